/*
 * Gives a typed view of an entity of kind TEST on top of the inherited field storage. It reads
 * each field by its hyphenated key, converting text to a long, LocalDate or LocalDateTime on the
 * way out, and converts values back to text on the way in. A test is built from a name and a
 * TestType, or wraps an existing Entity. Besides plain accessors, it derives two things from
 * stored text: whether the test is checked out, from vc-status, and its TestType, from subtype-id.
 * toString shows only the id and name.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Test extends AbstractEntityWrapper {

    /**
     * OWNER and SUBTYPE_ID are public so callers can refer to these keys, which also appear in
     * DEFAULT_REQUIRED_FIELDS.
     */
    public static final String OWNER = "owner";
    public static final String SUBTYPE_ID = "subtype-id";

    private static final String BASE_TEST_ID = "base-test-id";
    private static final String VC_STATUS = "vc-status";
    private static final String VC_VERSION_NUMBER = "vc-version-number";
    private static final String STORAGE_PATH = "storage-path";
    private static final String TEMPLATE = "template";
    private static final String EXEC_STATUS = "exec-status";
    private static final String ESTIMATE_DEVTIME = "estimate-devtime";
    private static final String PROTOCOL_TYPE = "protocol-type";
    private static final String VC_DATE = "vc-date";
    private static final String VC_START_AUDIT_ACTION_ID = "vc-start-audit-action-id";
    private static final String CREATION_TIME = "creation-time";
    private static final String WORKING_MODE = "working-mode";
    private static final String BPTA_CHANGE_DETECTED = "bpta-change-detected";
    private static final String TIMEOUT = "timeout";
    private static final String TEXT_SYNC = "text-sync";
    private static final String STEPS = "steps";
    private static final String VC_TIME = "vc-time";
    private static final String STATUS = "status";
    private static final String VC_END_AUDIT_ACTION_ID = "vc-end-audit-action-id";
    private static final String VC_USER_NAME = "vc-user-name";
    private static final String STEP_PARAM = "step-param";
    private static final String TEST_VER_STAMP = "test-ver-stamp";
    private static final String DEV_COMMENTS = "dev-comments";
    private static final String RUNTIME_DATA = "runtime-data";
    private static final String VC_COMMENTS = "vc-comments";

    /**
     * Compared against the vc-status value without regard to case; it is a field value, not a
     * field key like the constants above.
     */
    private static final String CHECKED_OUT_VC_STATUS = "Checked_Out";

    /**
     * Read-only set of keys for this kind; adding or removing throws
     * UnsupportedOperationException. NAME and PARENT_ID come from the parent class.
     */
    public static final Set<String> DEFAULT_REQUIRED_FIELDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            NAME,
            SUBTYPE_ID,
            PARENT_ID,
            OWNER
    )));

    public Test(Entity entity) {
        super(entity, EntityType.TEST);
    }

    /**
     * Stores the name first, then the subtype; a null type throws NullPointerException inside
     * setSubtype, after the name is already set.
     */
    public Test(String name, TestType type) {
        super(EntityType.TEST);
        setName(name);
        setSubtype(type);
    }

    /**
     * True only when vc-status equals "Checked_Out" ignoring case, so "checked_out" also counts;
     * equalsIgnoreCase returns false for null, so a null status gives false rather than an error.
     */
    public boolean isCheckedOut() {
        return CHECKED_OUT_VC_STATUS.equalsIgnoreCase(getVcStatus());
    }

    public long getBaseTestId() {
        return getFieldValueAsLong(BASE_TEST_ID);
    }

    /**
     * Numeric fields such as base-test-id are stored as decimal text, so setBaseTestId(15) writes
     * "15", and getFieldValueAsLong converts back on read.
     */
    public void setBaseTestId(long baseTestId) {
        addField(BASE_TEST_ID, String.valueOf(baseTestId));
    }

    public String getVcStatus() {
        return getFieldValue(VC_STATUS);
    }

    public void setVcStatus(String vcStatus) {
        addField(VC_STATUS, vcStatus);
    }

    public long getVcVersionNumber() {
        return getFieldValueAsLong(VC_VERSION_NUMBER);
    }

    public void setVcVersionNumber(long vcVersionNumber) {
        addField(VC_VERSION_NUMBER, String.valueOf(vcVersionNumber));
    }

    public String getStoragePath() {
        return getFieldValue(STORAGE_PATH);
    }

    public void setStoragePath(String storagePath) {
        addField(STORAGE_PATH, storagePath);
    }

    public String getTemplate() {
        return getFieldValue(TEMPLATE);
    }

    public void setTemplate(String template) {
        addField(TEMPLATE, template);
    }

    public String getExecStatus() {
        return getFieldValue(EXEC_STATUS);
    }

    public void setExecStatus(String execStatus) {
        addField(EXEC_STATUS, execStatus);
    }

    public long getEstimateDevtime() {
        return getFieldValueAsLong(ESTIMATE_DEVTIME);
    }

    public void setEstimateDevtime(long estimateDevtime) {
        addField(ESTIMATE_DEVTIME, String.valueOf(estimateDevtime));
    }

    public long getProtocolType() {
        return getFieldValueAsLong(PROTOCOL_TYPE);
    }

    public void setProtocolType(long protocolType) {
        addField(PROTOCOL_TYPE, String.valueOf(protocolType));
    }

    public LocalDate getVcDate() {
        return getFieldValueAsDate(VC_DATE);
    }

    public void setVcDate(LocalDate vcDate) {
        addField(VC_DATE, DateUtils.dateToString(vcDate));
    }

    public long getVcStartAuditActionId() {
        return getFieldValueAsLong(VC_START_AUDIT_ACTION_ID);
    }

    public void setVcStartAuditActionId(long vcStartAuditActionId) {
        addField(VC_START_AUDIT_ACTION_ID, String.valueOf(vcStartAuditActionId));
    }

    /**
     * Stored and returned as a LocalDate through DateUtils.dateToString, so this accessor carries
     * no time of day.
     */
    public LocalDate getCreationTime() {
        return getFieldValueAsDate(CREATION_TIME);
    }

    public void setCreationTime(LocalDate creationTime) {
        addField(CREATION_TIME, DateUtils.dateToString(creationTime));
    }

    public String getWorkingMode() {
        return getFieldValue(WORKING_MODE);
    }

    public void setWorkingMode(String workingMode) {
        addField(WORKING_MODE, workingMode);
    }

    public String getBptaChangeDetected() {
        return getFieldValue(BPTA_CHANGE_DETECTED);
    }

    public void setBptaChangeDetected(String bptaChangeDetected) {
        addField(BPTA_CHANGE_DETECTED, bptaChangeDetected);
    }

    public long getTimeout() {
        return getFieldValueAsLong(TIMEOUT);
    }

    public void setTimeout(long timeout) {
        addField(TIMEOUT, String.valueOf(timeout));
    }

    public String getTextSync() {
        return getFieldValue(TEXT_SYNC);
    }

    public void setTextSync(String textSync) {
        addField(TEXT_SYNC, textSync);
    }

    public String getOwner() {
        return getFieldValue(OWNER);
    }

    public void setOwner(String owner) {
        addField(OWNER, owner);
    }

    public long getSteps() {
        return getFieldValueAsLong(STEPS);
    }

    public void setSteps(long steps) {
        addField(STEPS, String.valueOf(steps));
    }

    /**
     * Unlike vc-date, this field carries both a date and a time, through
     * DateUtils.dateTimeToString on write and the date-time helper on read.
     */
    public LocalDateTime getVcTime() {
        return getFieldValueAsDateTime(VC_TIME);
    }

    public void setVcTime(LocalDateTime vcTime) {
        addField(VC_TIME, DateUtils.dateTimeToString(vcTime));
    }

    /**
     * Kept as raw text here, not mapped to the Status enum as runs and run steps are, so any
     * stored value is returned without a lookup that could throw.
     */
    public String getStatus() {
        return getFieldValue(STATUS);
    }

    public void setStatus(String status) {
        addField(STATUS, status);
    }

    /**
     * Maps the stored subtype-id back to a TestType through TestType.fromTestTypeId; the run
     * wrapper fills the same key from getRunId instead, so the two kinds store different ids for
     * one type.
     */
    public TestType getSubtype() { return TestType.fromTestTypeId(getFieldValue(SUBTYPE_ID)); }

    /**
     * Writes the id that the TestType gives for tests, not the run id.
     */
    public void setSubtype(TestType subtype) { addField(SUBTYPE_ID, subtype.getTestId()); }

    public long getVcEndAuditActionId() {
        return getFieldValueAsLong(VC_END_AUDIT_ACTION_ID);
    }

    public void setVcEndAuditActionId(long vcEndAuditActionId) {
        addField(VC_END_AUDIT_ACTION_ID, String.valueOf(vcEndAuditActionId));
    }

    public String getVcUserName() {
        return getFieldValue(VC_USER_NAME);
    }

    public void setVcUserName(String vcUserName) {
        addField(VC_USER_NAME, vcUserName);
    }

    public long getStepParam() {
        return getFieldValueAsLong(STEP_PARAM);
    }

    public void setStepParam(long stepParam) {
        addField(STEP_PARAM, String.valueOf(stepParam));
    }

    public long getTestVerStamp() {
        return getFieldValueAsLong(TEST_VER_STAMP);
    }

    public void setTestVerStamp(long testVerStamp) {
        addField(TEST_VER_STAMP, String.valueOf(testVerStamp));
    }

    public String getDevComments() {
        return getFieldValue(DEV_COMMENTS);
    }

    public void setDevComments(String devComments) {
        addField(DEV_COMMENTS, devComments);
    }

    public String getRuntimeData() {
        return getFieldValue(RUNTIME_DATA);
    }

    public void setRuntimeData(String runtimeData) {
        addField(RUNTIME_DATA, runtimeData);
    }

    public String getVcComments() {
        return getFieldValue(VC_COMMENTS);
    }

    public void setVcComments(String vcComments) {
        addField(VC_COMMENTS, vcComments);
    }

    @Override
    public String toString() {
        // Shows only the id and name, for example "Test: ID: 7; name: Login"; all other fields are
        // left out.
        return "Test: ID: " + getId() + "; name: " + getName();
    }
}
