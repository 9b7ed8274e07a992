/*
 * Gives a typed view of an entity of kind TEST_CONFIG. Each getter reads one field by key from the
 * inherited storage, converting it to a long, LocalDate or LocalDateTime where needed, and each
 * setter writes text back with addField. An instance is either created empty through the
 * no-argument constructor or wraps an existing Entity. Unlike the test and run wrappers, this
 * class defines no set of default field keys.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class TestConfig extends AbstractEntityWrapper {

    private static final String VC_CHECKOUT_USER_NAME = "vc-checkout-user-name";
    private static final String DATA_FILTERING = "data-filtering";
    private static final String HAS_DEPENDENCIES = "has-dependencies";
    private static final String TEST_NAME = "test-name";
    private static final String VTS = "vts";
    private static final String EXEC_STATUS = "exec-status";
    private static final String DATA_STATE = "data-state";
    private static final String DATA_OBJ = "data-obj";
    private static final String OWNER = "owner";
    private static final String CREATION_TIME = "creation-time";

    /**
     * Only the kind is set; no name or other field is written, so every getter reads an unset
     * field until a setter runs.
     */
    public TestConfig() {
        super(EntityType.TEST_CONFIG);
    }

    public TestConfig(Entity entity) {
        super(entity, EntityType.TEST_CONFIG);
    }

    public String getVcCheckoutUserName() {
        return getFieldValue(VC_CHECKOUT_USER_NAME);
    }

    public void setVcCheckoutUserName(String vcCheckoutUserName) {
        addField(VC_CHECKOUT_USER_NAME, vcCheckoutUserName);
    }

    public String getDataFiltering() {
        return getFieldValue(DATA_FILTERING);
    }

    public void setDataFiltering(String dataFiltering) {
        addField(DATA_FILTERING, dataFiltering);
    }

    /**
     * Kept as a long stored in decimal text rather than a boolean, so setHasDependencies(1) writes
     * "1".
     */
    public long getHasDependencies() {
        return getFieldValueAsLong(HAS_DEPENDENCIES);
    }

    public void setHasDependencies(long hasDependencies) {
        addField(HAS_DEPENDENCIES, String.valueOf(hasDependencies));
    }

    public String getTestName() {
        return getFieldValue(TEST_NAME);
    }

    public void setTestName(String testName) {
        addField(TEST_NAME, testName);
    }

    public LocalDateTime getVts() {
        return getFieldValueAsDateTime(VTS);
    }

    /**
     * vts holds a full date and time through DateUtils.dateTimeToString, while creation-time below
     * keeps only a date.
     */
    public void setVts(LocalDateTime vts) {
        addField(VTS, DateUtils.dateTimeToString(vts));
    }

    public String getExecStatus() {
        return getFieldValue(EXEC_STATUS);
    }

    public void setExecStatus(String execStatus) {
        addField(EXEC_STATUS, execStatus);
    }

    public long getDataState() {
        return getFieldValueAsLong(DATA_STATE);
    }

    public void setDataState(long dataState) {
        addField(DATA_STATE, String.valueOf(dataState));
    }

    public String getDataObj() {
        return getFieldValue(DATA_OBJ);
    }

    public void setDataObj(String dataObj) {
        addField(DATA_OBJ, dataObj);
    }

    public String getOwner() {
        return getFieldValue(OWNER);
    }

    public void setOwner(String owner) {
        addField(OWNER, owner);
    }

    public LocalDate getCreationTime() {
        return getFieldValueAsDate(CREATION_TIME);
    }

    public void setCreationTime(LocalDate creationTime) {
        addField(CREATION_TIME, DateUtils.dateToString(creationTime));
    }
}
