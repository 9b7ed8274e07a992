/*
 * One named field of an entity in XML: the name is written as the required Name attribute, and
 * each value as a repeated Value child element.
 */
package com.ixtaren.alm.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * @see Entity
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Field {

    @XmlAttribute(name = "Name", required = true)
    private String name;

    @XmlElement(name = "Value")
    private List<String> values = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
