/*
 * JAXB body that carries one Comment element for a test's check-in. The public constructor sets
 * the comment; the private no-argument constructor is the one JAXB uses to create instances.
 */
package com.ixtaren.alm.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Body of a test's check-in
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "CheckInParameters")
public class CheckInParameters {

    @XmlElement(name = "Comment")
    private String comment;

    /**
     * JAXB needs a no-argument constructor. Keeping it private leaves the comment constructor as
     * the only public way to build a body.
     */
    private CheckInParameters() {
    }

    public CheckInParameters(String comment) {
        this.comment = comment;
    }
}
