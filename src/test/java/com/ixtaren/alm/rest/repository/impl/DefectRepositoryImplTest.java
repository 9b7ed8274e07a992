/*
 * Exercises the defect repository against the test server. Defects are created for a test
 * instance, one is read back with the values it was given on creation, and the defect-link record
 * joining defect and instance is checked. The status is then updated, and the defects are searched
 * by field with ordering.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmServerTestBase;
import com.ixtaren.alm.rest.dto.Defect;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.repository.DefectRepository;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;

import org.junit.Before;

public class DefectRepositoryImplTest extends AlmServerTestBase {

    private DefectRepository defects;

    @Before
    public void authenticate() {
        client.authenticate();
        defects = client.getDefectRepository();
    }

    @org.junit.Test
    public void defects() {
        TestInstance instance = createTestInstance();
        // Three defects, two of them with severity 2-Medium, so the search below has two matches
        // to order.
        Defect defect = defects.createDefect(instance, defect("Login button missing", "2-Medium"));
        defects.createDefect(instance, defect("Typo on page", "1-Low"));
        defects.createDefect(instance, defect("Crash on sign-in", "2-Medium"));

        Defect stored = defects.getDefect(defect.getId()).get();
        // Detection date and detected-by were never set in the test, yet they come back as today
        // and the signed-in user.
        assertEquals(LocalDate.now(), stored.getDetectionDate());
        assertEquals(USER, stored.getDetectedBy());
        // Reads the server's raw records. The first defect-link has the defect as its first
        // endpoint and the instance as its second, with the second endpoint's type given as
        // test-instance.
        Map<String, List<String>> link = server.entities(DOMAIN, project(), "defect-link").get(0);
        assertEquals(singletonList(String.valueOf(defect.getId())), link.get("first-endpoint-id"));
        assertEquals(singletonList(String.valueOf(instance.getId())), link.get("second-endpoint-id"));
        assertEquals(singletonList("test-instance"), link.get("second-endpoint-type"));
        defect.setStatus("Fixed");
        defects.updateDefect(defect);
        assertEquals("Fixed", defects.getDefect(defect.getId()).get().getStatus());
        // The filter is severity equal to 2-Medium. Ordering by name descending puts Login button
        // missing before Crash on sign-in, because L sorts after C.
        List<Defect> found = defects.findDefects(singletonMap("severity", "2-Medium"),
                new AbstractRepository.OrderByField("name", AbstractRepository.SortOrder.DESC));
        assertEquals(asList("Login button missing", "Crash on sign-in"), found.stream().map(Defect::getName).collect(toList()));
    }

    /**
     * Builds an unstored defect with only a name and a severity set.
     */
    private static Defect defect(String name, String severity) {
        Defect defect = new Defect();
        defect.setName(name);
        defect.setSeverity(severity);
        return defect;
    }
}
