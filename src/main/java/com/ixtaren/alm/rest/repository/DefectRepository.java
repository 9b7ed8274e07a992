/*
 * Contract for reading, creating, updating and searching defects. DefectRepositoryImpl implements
 * it over REST, and its creation step links each new defect to a test instance.
 */
package com.ixtaren.alm.rest.repository;

import com.ixtaren.alm.rest.dto.Defect;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.repository.impl.AbstractRepository;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface DefectRepository
{
    Optional<Defect> getDefect(long id);

    Defect createDefect(TestInstance parent, Defect defectTemplate);

    void updateDefect(Defect defect);

    /**
     * Query fields map field names to filter values. Order fields are optional.
     */
    List<Defect> findDefects(Map<String, String> queryFields, AbstractRepository.OrderByField... orderByFields);
}
