/*
 * Reads customization data through the base class's get helper and caches the version-control flag
 * after its first lookup.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmClient;
import com.ixtaren.alm.rest.dto.CustomizationField;
import com.ixtaren.alm.rest.dto.CustomizationFields;
import com.ixtaren.alm.rest.dto.EntityResourceDescriptor;
import com.ixtaren.alm.rest.dto.EntityType;
import com.ixtaren.alm.rest.http.HttpRequestExecutor;
import com.ixtaren.alm.rest.repository.CustomizationRepository;

import java.util.List;

public class CustomizationRepositoryImpl extends AbstractRepository implements CustomizationRepository
{
    /**
     * Null means the flag has not been fetched yet. Once set, it is never refreshed.
     */
    private Boolean vcsEnabled;

    public CustomizationRepositoryImpl(AlmClient almClient, HttpRequestExecutor httpRequestExecutor)
    {
        super(almClient, httpRequestExecutor);
    }

    @Override
    public boolean isVersionControlEnabled()
    {
        if (vcsEnabled == null)
        {
            // The flag comes from the descriptor of the test entity, so it reflects whether tests
            // support version control.
            EntityResourceDescriptor descriptor = get("customization/entities/test", EntityResourceDescriptor.class, false);
            vcsEnabled = descriptor.isSupportsVCS();
        }

        return vcsEnabled;
    }

    @Override
    public List<CustomizationField> getFields(EntityType type)
    {
        // Nothing is cached here: each call requests the fields of the given type again.
        CustomizationFields fields = get("customization/entities/" + type.getName() + "/fields", CustomizationFields.class, false);
        return fields.getFields();
    }
}
