/*
 * Checks that the customization repository lists the field names of the requirement entity type
 * after one requirement with a name and a priority is stored.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmServerTestBase;
import com.ixtaren.alm.rest.dto.CustomizationField;
import com.ixtaren.alm.rest.dto.EntityType;
import com.ixtaren.alm.rest.dto.Requirement;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CustomizationRepositoryImplTest extends AlmServerTestBase {

    @Test
    public void fieldsOfEntityType() {
        client.authenticate();
        Requirement requirement = new Requirement();
        requirement.setName("Security");
        requirement.setReqPriority("2-High");
        // A null parent creates the requirement with no parent folder given.
        plan.createRequirement(null, requirement);

        // The names are compared as an ordered list, so the repository must return them in the
        // order id, name, req-priority.
        assertEquals(asList("id", "name", "req-priority"), client.getCustomizationRepository().getFields(EntityType.REQUIREMENT)
                .stream().map(CustomizationField::getName).collect(toList()));
    }
}
