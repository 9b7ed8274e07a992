/*
 * Base for typed views over one Entity. Every getter and setter delegates to the wrapped Entity,
 * so subclasses add only field-name constants and typed accessors. Numbers and dates are stored as
 * strings: they are converted on write by String.valueOf or DateUtils and on read by the Entity's
 * typed getters. A wrapper either creates an empty Entity of its type or wraps an existing one
 * after a type check, and update later swaps in a newer copy of the same entity.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for service entities like Test plan folder, Test Plan folder, etc
 */
public abstract class AbstractEntityWrapper implements EntityWrapper {

    /**
     * Field names common to all entity types; subclasses add their own.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String PARENT_ID = "parent-id";
    public static final String LAST_MODIFIED = "last-modified";
    public static final String DESCRIPTION = "description";
    public static final String ATTACHMENT = "attachment";

    /**
     * Not final because update replaces it with a newer copy.
     */
    private Entity entity;

    protected AbstractEntityWrapper(Entity entity, EntityType type) {
        // The null checks come first so the type comparison below never runs on a null entity.
        if (entity == null || type == null) {
            throw new NullPointerException("Entity or entity type is null");
        }
        final EntityType entityType = entity.getType();
        // For example, wrapping a DEFECT entity as an Attachment throws IllegalArgumentException.
        if (entityType != type) {
            throw new IllegalArgumentException("Entity of wrong type: " + entityType + ", it must be of type: " + type);
        }
        this.entity = entity;
    }

    /**
     * Used by subclass constructors that build a new entity rather than wrap an existing one.
     */
    protected AbstractEntityWrapper(EntityType entityType) {
        this.entity = new Entity(entityType);

    }

    @Override
    public List<Field> getFields() {
        return entity.getFields();
    }

    @Override
    public EntityType getType() {
        return entity.getType();
    }

    @Override
    public String getFieldValue(String fieldName) {
        return entity.getFieldValue(fieldName);
    }

    @Override
    public List<String> getFieldValues(String fieldName) {
        return entity.getFieldValues(fieldName);
    }

    @Override
    public long getFieldValueAsLong(String fieldName) {
        return entity.getFieldValueAsLong(fieldName);
    }

    @Override
    public LocalDate getFieldValueAsDate(String fieldName) {
        return entity.getFieldValueAsDate(fieldName);
    }

    @Override
    public LocalDateTime getFieldValueAsDateTime(String fieldName) {
        return entity.getFieldValueAsDateTime(fieldName);
    }

    @Override
    public LocalTime getFieldValueAsTime(String fieldName) {
        return entity.getFieldValueAsTime(fieldName);
    }

    @Override
    public void addField(String fieldName, String... values) {
        entity.addField(fieldName, values);
    }

    @Override
    public List<Entity> getRelatedEntities() {
        return entity.getRelatedEntities();
    }

    public long getId() {
        return getFieldValueAsLong(ID);
    }

    /**
     * Long values are written as decimal strings, e.g. setId(42) stores "42" under id.
     */
    public void setId(long id) {
        addField(ID, String.valueOf(id));
    }

    public long getParentId() {
        return getFieldValueAsLong(PARENT_ID);
    }

    public void setParentId(long parentId) {
        addField(PARENT_ID, String.valueOf(parentId));
    }

    public String getDescription() {
        return getFieldValue(DESCRIPTION);
    }

    public void setDescription(String description) {
        addField(DESCRIPTION, description);
    }

    public String getName() {
        return getFieldValue(NAME);
    }

    public void setName(String name) {
        addField(NAME, name);
    }

    public String getAttachment() {
        return getFieldValue(ATTACHMENT);
    }

    public void setAttachment(String attachment) {
        addField(ATTACHMENT, attachment);
    }

    public LocalDateTime getLastModifiedDate() {
        return getFieldValueAsDateTime(LAST_MODIFIED);
    }

    public void setLastModifiedDate(LocalDateTime lastModifiedDate) {
        addField(LAST_MODIFIED, DateUtils.dateTimeToString(lastModifiedDate));
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Accepts only an entity of the same type whose id field matches as text: current id 7 and
     * update id 7 pass, while 7 and 8 throw. StringUtils.equals treats two null ids as equal, so
     * two entities without an id can also be swapped. On success the old Entity is dropped and the
     * wrapper holds the update object itself.
     */
    public void update(final Entity update) {
        if (this.entity.getType() != update.getType()) {
            throw new ClientException("Cannot update entity of type: " + this.entity.getType() + ", with entity of type: " + update.getType());
        }
        final String currentId = this.entity.getFieldValue(ID);
        final String updateId = update.getFieldValue(ID);
        if (!StringUtils.equals(currentId, updateId)) {
            throw new ClientException("Cannot update entity with ID: " + currentId + ", with entity with different ID: " + updateId);
        }
        this.entity = update;
    }
}
