/*
 * Reads, creates, updates and searches defects at the defects path. Creating a defect takes two
 * requests: first the defect, then a defect link from it to a test instance. The method returns
 * the defect from the first reply.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmClient;
import com.ixtaren.alm.rest.dto.Defect;
import com.ixtaren.alm.rest.dto.DefectLink;
import com.ixtaren.alm.rest.dto.Entity;
import com.ixtaren.alm.rest.dto.EntityType;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.http.HttpRequestExecutor;
import com.ixtaren.alm.rest.repository.DefectRepository;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;

public class DefectRepositoryImpl extends AbstractRepository implements DefectRepository
{
    private static final String DEFECTS = "defects";

    private static final String DEFECT_LINKS = "defect-links";

    public DefectRepositoryImpl(AlmClient almClient, HttpRequestExecutor httpRequestExecutor)
    {
        super(almClient, httpRequestExecutor);
    }

    @Override
    public Optional<Defect> getDefect(long id)
    {
        return getEntity(DEFECTS + "/" + id, Defect.class);
    }

    @Override
    public Defect createDefect(TestInstance parent, Defect defectTemplate)
    {
        // The parent must already exist on the server, since its id goes into the link. The
        // template is changed in place, getting today's date and the current user only where those
        // are missing.
        validateInput(parent);
        Objects.requireNonNull(defectTemplate, "Defect template is null");

        if (defectTemplate.getDetectionDate() == null)
        {
            defectTemplate.setDetectionDate(LocalDate.now());
        }

        if (StringUtils.isEmpty(defectTemplate.getDetectedBy()))
        {
            defectTemplate.setDetectedBy(getCurrentUserName());
        }

        // If the link request then fails, the defect has already been created and stays unlinked.
        Defect defect = postEntity(DEFECTS, defectTemplate, Defect.class);

        DefectLink newLink = new DefectLink();
        newLink.setFirstEndpointId(defect.getId());
        newLink.setSecondEndpointId(parent.getId());
        newLink.setSecondEndpointType(EntityType.TEST_INSTANCE.getName());
        postEntity(DEFECT_LINKS, newLink, DefectLink.class);

        return defect;
    }

    @Override
    public void updateDefect(Defect defect)
    {
        validateInput(defect);
        // The server's reply is merged back into the caller's object, so the caller sees the
        // stored values after the call.
        Entity updated = putEntity(DEFECTS + "/" + defect.getId(), defect);
        defect.update(updated);
    }

    @Override
    public List<Defect> findDefects(Map<String, String> queryFields, OrderByField... orderByFields)
    {
        // Ordering is optional. With no order fields, only the query parameter is sent.
        BasicNameValuePair orderBy = createOrderBy(orderByFields);

        if (orderBy != null)
        {
            return getEntities(DEFECTS, Defect.class, createQuery(queryFields), orderBy);
        } else
        {
            return getEntities(DEFECTS, Defect.class, createQuery(queryFields));

        }
    }
}
