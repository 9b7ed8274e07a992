/*
 * JAXB root for a Fields document, holding its Field children as a list.
 */
package com.ixtaren.alm.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @see CustomizationField
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Fields")
public class CustomizationFields {
    @XmlElement(name = "Field")
    private List<CustomizationField> fields;

    /**
     * A private no-arg constructor, usable by JAXB but not by other code.
     */
    private CustomizationFields() {
    }

    public List<CustomizationField> getFields() {
        // The list is created lazily, so getFields never returns null, even when no Field element
        // was present.
        if (fields == null) {
            fields = new ArrayList<>();
        }

        return fields;
    }
}
