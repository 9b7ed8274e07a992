/*
 * JAXB-bound bean for one Field element of a customization response. Name, PhysicalName and Label
 * are read from XML attributes, and the rest from child elements.
 */
package com.ixtaren.alm.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * @see CustomizationFields
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CustomizationField {
    /**
     * FIELD access means JAXB reads and writes these private fields directly, so the setters below
     * are not needed for unmarshalling.
     */
    @XmlAttribute(name = "Name")
    private String name;
    @XmlAttribute(name = "PhysicalName")
    private String physicalName;
    @XmlAttribute(name = "Label")
    private String label;
    /**
     * These are primitive fields, so a missing element leaves the default: an absent Size or
     * List-Id reads as 0, and an absent Required, System or Active reads as false.
     */
    @XmlElement(name = "Size")
    private long size;
    @XmlElement(name = "Required")
    private boolean required;
    @XmlElement(name = "System")
    private boolean system;
    /**
     * Kept as the raw text of the Type element, with no conversion applied.
     */
    @XmlElement(name = "Type")
    private String type;
    @XmlElement(name = "Active")
    private boolean active;
    @XmlElement(name = "List-Id")
    private long listId;

    public String getName() {
        return name;
    }

    public String getPhysicalName() {
        return physicalName;
    }

    public String getLabel() {
        return label;
    }

    public long getSize() {
        return size;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSystem() {
        return system;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public long getListId() {
        return listId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhysicalName(String physicalName) {
        this.physicalName = physicalName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }
}
