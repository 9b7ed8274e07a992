/*
 * Maps an Entities XML root to the list of its Entity child elements, in document order.
 */
package com.ixtaren.alm.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @see Entity
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Entities")
public class Entities {

    @XmlElement(name = "Entity")
    private List<Entity> entities;

    private Entities() {
    }

    /**
     * The list is created on first access because the field starts null and stays null when no
     * Entity element was read. Callers get the live list, so adding to it changes what is
     * marshalled.
     */
    public List<Entity> getEntities() {
        if (entities == null) {
            entities = new ArrayList<>();
        }

        return entities;
    }
}
