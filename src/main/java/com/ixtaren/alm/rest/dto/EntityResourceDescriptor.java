/*
 * Reads the SupportsVC flag of an entity resource description from XML; if the element is absent,
 * it stays at the primitive default of false.
 */
package com.ixtaren.alm.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EntityResourceDescriptor")
public class EntityResourceDescriptor {

    @XmlElement(name = "SupportsVC")
    private boolean supportsVCS;

    /**
     * Private, since only JAXB creates instances.
     */
    private EntityResourceDescriptor() {
    }

    public boolean isSupportsVCS() {
        return supportsVCS;
    }
}
