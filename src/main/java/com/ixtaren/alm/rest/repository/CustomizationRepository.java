/*
 * Reads server customization: whether version control is enabled, and the field definitions of an
 * entity type.
 */
package com.ixtaren.alm.rest.repository;

import com.ixtaren.alm.rest.dto.CustomizationField;
import com.ixtaren.alm.rest.dto.EntityType;

import java.util.List;

public interface CustomizationRepository
{
    boolean isVersionControlEnabled();

    List<CustomizationField> getFields(EntityType entityType);
}
