/*
 * Links one test to one requirement: both ids are stored as decimal text in a wrapped entity of
 * type REQUIREMENT_COVEGARE and parsed back to long on read.
 */
package com.ixtaren.alm.rest.dto;

public class RequirementCoverage extends AbstractEntityWrapper {

    private static final String TEST_ID = "test-id";
    private static final String REQUIREMENT_ID = "requirement-id";

    public RequirementCoverage() {
        super(EntityType.REQUIREMENT_COVEGARE);
    }

    public RequirementCoverage(Entity entity) {
        super(entity, EntityType.REQUIREMENT_COVEGARE);
    }

    public long getTestId() {
        return getFieldValueAsLong(TEST_ID);
    }

    /**
     * setTestId(12) stores "12"; nothing checks that the test exists.
     */
    public void setTestId(long testId) {
        addField(TEST_ID, String.valueOf(testId));
    }

    public long getRequirementId() {
        return getFieldValueAsLong(REQUIREMENT_ID);
    }

    public void setRequirementId(long requirementId) {
        addField(REQUIREMENT_ID, String.valueOf(requirementId));
    }
}
