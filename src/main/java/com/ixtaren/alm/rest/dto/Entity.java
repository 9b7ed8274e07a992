/*
 * Maps one XML Entity element, with its Type attribute, its named multi-valued fields and its
 * optional related entities, onto plain Java lists that JAXB fills directly. Every lookup goes
 * through getField, a linear search by name. getFieldValue takes the first value of the field it
 * finds, and each typed getter parses that single string. A missing or empty value gives 0 for the
 * long getter and null for the date and time getters. addField either overwrites the values of the
 * field it finds or appends a new field, so code building an entity never gets duplicate names.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Entity")
public class Entity {


    @XmlElementWrapper(name = "Fields")
    @XmlElement(name = "Field", required = true)
    private List<Field> fields = new ArrayList<>();

    @XmlAttribute(name = "Type", required = true)
    private String type;

    @XmlElementWrapper(name = "RelatedEntities", required = false)
    @XmlElement(name = "Relation", required = false)
    private List<Relation> relations = new ArrayList<>();

    /**
     * JAXB needs a no-argument constructor when it builds instances from XML; it leaves type unset
     * until the attribute is read.
     */
    private Entity() {
    }

    /**
     * Only the type's name is stored, so getType rebuilds the enum from the string through
     * EntityType.fromName on every call.
     */
    Entity(EntityType entityType) {
        if (entityType == null) {
            throw new NullPointerException("Entity type is null");
        }
        this.type = entityType.getName();
    }


    public List<Field> getFields() {
        return fields;
    }

    public EntityType getType() {
        return EntityType.fromName(type);
    }

    public String getFieldValue(String fieldName) {
        List<String> values = getFieldValues(fieldName);
        // Null when the field is absent or holds no values; any value after the first is ignored.
        return values.isEmpty() ? null : values.get(0);
    }

    public List<String> getFieldValues(String fieldName) {
        Field field = getField(fieldName);
        return field != null ? field.getValues() : Collections.emptyList();
    }

    public long getFieldValueAsLong(String fieldName) {
        String fieldValue = getFieldValue(fieldName);
        // A null or "" value gives 0, so callers cannot tell an absent value from a real zero.
        if (StringUtils.isEmpty(fieldValue)) {
            return 0L;
        } else {
            try {
                // For example "42" gives 42L, while "4.2" or "abc" leads to an
                // IllegalArgumentException that names both the value and the field.
                return Long.parseLong(fieldValue);
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Cannot convert value '" + fieldValue + "' to long for field '" + fieldName + "'", ex);
            }
        }
    }

    public LocalDate getFieldValueAsDate(String fieldName) {
        String fieldValue = getFieldValue(fieldName);
        if (StringUtils.isEmpty(fieldValue)) {
            return null;
        } else {
            try {
                return DateUtils.parseDate(fieldValue);
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Cannot convert value '" + fieldValue + "' to LocalDate for field '" + fieldName + "'", ex);
            }
        }
    }

    public LocalDateTime getFieldValueAsDateTime(String fieldName) {
        String fieldValue = getFieldValue(fieldName);
        if (StringUtils.isEmpty(fieldValue)) {
            return null;
        } else {
            try {
                return DateUtils.parseDateTime(fieldValue);
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Cannot convert value '" + fieldValue + "' to LocalDateTime for field '" + fieldName + "'", ex);
            }
        }
    }

    public LocalTime getFieldValueAsTime(String fieldName) {
        String fieldValue = getFieldValue(fieldName);
        if (StringUtils.isEmpty(fieldValue)) {
            return null;
        } else {
            try {
                return DateUtils.parseTime(fieldValue);
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Cannot convert value '" + fieldValue + "' to LocalTime for field '" + fieldName + "'", ex);
            }
        }
    }

    /**
     * Existing values are replaced, not appended to. For example, addField("status", "Open", null)
     * stores ["Open", ""].
     */
    public void addField(String fieldName, String... values) {
        Field field = getField(fieldName);
        if (field == null) {
            // Recreates the list if fields has been set to null, so the add below cannot fail.
            if (fields == null) {
                fields = new ArrayList<>();
            }
            field = new Field();
            field.setName(fieldName);
            fields.add(field);
        }
        if (values == null || values.length == 0) {
            // With no values given, a single "" is stored, so getFieldValue later returns ""
            // rather than null.
            field.setValues(new ArrayList<>(Arrays.asList("")));
        }else{
            List<String> checkedValues = new ArrayList<>(values.length);
            for(String string : values){
                checkedValues.add(string != null? string: "");
            }
            field.setValues(checkedValues);
        }
    }

    public List<Entity> getRelatedEntities() {
        if(relations==null){
            return Collections.emptyList();
        }
        // Gives one entry per relation, in order; the aliases are dropped, and a relation without
        // an Entity element yields a null entry.
        return relations.stream()
                .map(r -> r.getEntity())
                .collect(Collectors.toList());
    }

    void setRelatedEntities(List<Relation> relations) {
        // Keeps the caller's list reference as is, so later changes to that list show through
        // getRelatedEntities.
        this.relations = relations;
    }

    private Field getField(String fieldName) {
        // An empty name or an empty field list gives null right away; when names repeat, the first
        // match wins.
        if(fields == null || StringUtils.isEmpty(fieldName) || fields.isEmpty()){
            return null;
        }
        return fields.stream().filter(f -> fieldName.equals(f.getName())).findFirst().orElse(null);
    }
}
