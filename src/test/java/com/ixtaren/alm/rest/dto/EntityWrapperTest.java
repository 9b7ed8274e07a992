/*
 * Unit tests of the entity wrappers with no server. They check that a wrapper refuses an Entity of
 * another type, that update refuses another id or type, that typed setters and getters convert
 * dates and times to field text and back, and that the status and type enums resolve from their
 * codes.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.exception.ClientException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class EntityWrapperTest {

    /**
     * The annotation is written out in full because Test in this package is the ALM test wrapper,
     * not JUnit's.
     */
    @org.junit.Test
    public void wrapperOfAnotherTypeIsRefused() {
        Entity runEntity = new Run("First", TestType.MANUAL).getEntity();

        // The run's Entity carries the run type, so wrapping it as a Test throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new Test(runEntity));
    }

    @org.junit.Test
    public void updateWithAnotherIdOrTypeIsRefused() {
        Test test = new Test("Password sign-in", TestType.MANUAL);
        test.setId(1);
        Test other = new Test("Password sign-in", TestType.MANUAL);
        other.setId(2);
        Run run = new Run("First", TestType.MANUAL);
        run.setId(1);

        // Ids 1 and 2 differ, and the Run shares id 1 but not the type; each mismatch throws
        // ClientException.
        assertThrows(ClientException.class, () -> test.update(other.getEntity()));
        assertThrows(ClientException.class, () -> test.update(run.getEntity()));
    }

    @org.junit.Test
    public void typedFieldValues() {
        Defect defect = new Defect();
        defect.setClosingDate(LocalDate.of(2026, 3, 1));
        defect.setLastModifiedDate(LocalDateTime.of(2026, 3, 1, 14, 5, 9));
        Run run = new Run("First", TestType.MANUAL);
        run.setExecutionTime(LocalTime.of(7, 30));

        // The raw field holds yyyy-MM-dd text, so 1 March 2026 is stored as "2026-03-01".
        assertEquals("2026-03-01", defect.getFieldValue(Defect.CLOSING_DATE));
        assertEquals(LocalDateTime.of(2026, 3, 1, 14, 5, 9), defect.getLastModifiedDate());
        assertEquals(LocalTime.of(7, 30), run.getExecutionTime());
        defect.setClosingDate(null);
        // Setting null clears the date, so the getter returns null instead of failing to parse.
        assertNull(defect.getClosingDate());
        defect.addField(Defect.ACTUAL_FIX_TIME, "two days");
        // Text that cannot be read as the getter's type makes the typed getter throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, defect::getActualFixTime);
    }

    @org.junit.Test
    public void statusAndTypesFromTheirCodes() {
        // "not completed" resolves to NOT_COMPLETED, so the lookup matches the code text rather
        // than the constant name; an unknown code throws.
        assertEquals(Status.NOT_COMPLETED, Status.getStatus("not completed"));
        assertThrows(IllegalArgumentException.class, () -> Status.getStatus("Unknown"));
        // The test type id "db-test" maps to VUGEN_SCRIPT, and the instance type id ending in
        // MANUAL maps to MANUAL.
        assertEquals(TestType.VUGEN_SCRIPT, TestType.fromTestTypeId("db-test"));
        assertEquals(TestType.MANUAL, TestType.fromTestInstanceTypeId("hp.qc.test-instance.MANUAL"));
        assertEquals("custom.run.LEANFT-TEST", TestType.LEANFT_TEST.getRunId());
        // An empty test type id gives NullPointerException, whereas an unknown instance type id
        // gives IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> TestType.fromTestTypeId(""));
        assertThrows(IllegalArgumentException.class, () -> TestType.fromTestInstanceTypeId("hp.qc.test-instance.UNKNOWN"));
        // Requirement type code 66 resolves to BUSINESS_MODEL, while an unknown code such as 7
        // falls back to UNDEFINED instead of throwing.
        assertEquals(Requirement.Type.BUSINESS_MODEL, Requirement.Type.getTypeFromCode(66));
        assertEquals(Requirement.Type.UNDEFINED, Requirement.Type.getTypeFromCode(7));
        // A Requirement created without a type cannot report one: its getter throws
        // ClientException.
        assertThrows(ClientException.class, () -> new Requirement().getRequirementType());
    }
}
