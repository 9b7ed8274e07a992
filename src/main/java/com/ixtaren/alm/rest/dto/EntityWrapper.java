/*
 * Typed view over an Entity: field reads as raw strings or as parsed long, date and time values,
 * its related entities, its type, and field writes through addField.
 */
package com.ixtaren.alm.rest.dto;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

public interface EntityWrapper {


    List<Field> getFields();

    List<String> getFieldValues(String field);

    String getFieldValue(String field);

    long getFieldValueAsLong(String field);

    LocalDate getFieldValueAsDate(String field);

    LocalDateTime getFieldValueAsDateTime(String field);

    LocalTime getFieldValueAsTime(String field);

    List<Entity> getRelatedEntities();

    EntityType getType();

    void addField(String fieldName, String... values);
}
