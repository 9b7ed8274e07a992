/*
 * Holds one entry of an entity's RelatedEntities list: the nested Entity element and its Alias
 * attribute, both bound by JAXB through the fields. Entity.getRelatedEntities reads only the
 * entity and ignores the alias.
 */
package com.ixtaren.alm.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Relation {

    public static final String RELATION = "Relation";

    @XmlElement(name = "Entity")
    private Entity entity;

    @XmlAttribute(name = "Alias")
    private String alias;

    /**
     * Package-private, so outside code cannot create relations; JAXB and code in this package
     * still can.
     */
    Relation() {
    }

    public Entity getEntity() {
        return entity;
    }

    public String getAlias() {
        return alias;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
