/*
 * Gives a typed view of an entity of kind RUN on top of the generic field storage in
 * AbstractEntityWrapper. Every getter reads one field by its hyphenated key. Where needed, the
 * inherited helpers turn that text into a long, LocalDate or LocalTime, and getStatus maps it to a
 * Status through Status.getStatus. Every setter turns its argument back into text and stores it
 * with addField. A Run is either built fresh from a name and a TestType, or wraps an Entity that
 * already exists, in which case the getters read that entity's fields. DEFAULT_REQUIRED_FIELDS
 * gives callers a fixed set of field keys for this kind.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Run extends AbstractEntityWrapper {

    /**
     * These three keys are public, unlike the rest, so code outside the class can name the same
     * fields; NAME, used in the set below, comes from the parent class.
     */
    public static final String TESTCYCL_ID = "testcycl-id";
    public static final String OWNER = "owner";
    public static final String STATUS = "status";

    private static final String TEST_INSTANCE = "test-instance";
    private static final String EXECUTION_DATE = "execution-date";
    private static final String STATE = "state";
    private static final String VC_LOKEDBY = "vc-lokedby";

    private static final String OS_CONFIG = "os-config";
    private static final String TEST_CONFIG_ID = "test-config-id";
    private static final String PATH = "path";
    private static final String VC_STATUS = "vc-status";
    private static final String PINNED_BASELINE = "pinned-baseline";
    private static final String RUN_VER_STAMP = "run-ver-stamp";
    private static final String VC_VERSION_NUMBER = "vc-version-number";
    private static final String OS_BUILD = "os-build";

    private static final String CYCLE_ID = "cycle-id";
    private static final String CYCLE = "cycle";
    private static final String HOST = "host";
    private static final String ASSIGN_RCYC = "assign-rcyc";
    private static final String OS_NAME = "os-name";
    private static final String ITERS_PARAMS_VALUES = "iters-params-values";
    private static final String TEST_ID = "test-id";
    private static final String SUBTYPE_ID = "subtype-id";
    private static final String DRAFT = "draft";
    private static final String ITERS_SUM_STATUS = "iters-sum-status";
    private static final String DURATION = "duration";
    private static final String TEXT_SYNC = "text-sync";
    private static final String BPTA_CHANGE_DETECTED = "bpta-change-detected";
    private static final String EXECUTION_TIME = "execution-time";
    private static final String BPTA_CHANGE_AWARENESS = "bpta-change-awareness";
    private static final String COMMENTS = "comments";
    private static final String OS_SP = "os-sp";

    /**
     * Built once from the key constants and wrapped as unmodifiable, so callers can read it and
     * pass it around, but any add or remove throws UnsupportedOperationException; the HashSet
     * keeps no order of the keys.
     */
    public static final Set<String> DEFAULT_REQUIRED_FIELDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        NAME,
        OWNER,
        TESTCYCL_ID,
        STATUS,
        TEST_INSTANCE,
        CYCLE_ID,
        TEST_ID,
        DURATION
    )));

    /**
     * Creates a new run: the parent is told the kind is RUN, then the name is stored, then
     * subtype-id gets the run id that the given TestType supplies; a null type throws
     * NullPointerException at getRunId, after the name is already stored.
     */
    public Run(String name, TestType type) {
        super(EntityType.RUN);
        setName(name);
        setSubtypeId(type.getRunId());
    }

    /**
     * Wraps an existing Entity as a RUN, so the getters below read whatever fields that entity
     * already carries.
     */
    public Run(Entity entity) {
        super(entity, EntityType.RUN);
    }

    /**
     * Numeric fields are kept as text: the setters write with String.valueOf and
     * getFieldValueAsLong converts on read, so setTestInstance(42) stores "42".
     */
    public long getTestInstance() {
        return getFieldValueAsLong(TEST_INSTANCE);
    }

    public void setTestInstance(long testInstance) {
        addField(TEST_INSTANCE, String.valueOf(testInstance));
    }

    public LocalDate getExecutionDate() {
        return getFieldValueAsDate(EXECUTION_DATE);
    }

    /**
     * Dates and times are written in whatever text form DateUtils produces and read back by the
     * matching inherited helper, so both sides must agree on that format.
     */
    public void setExecutionDate(LocalDate executionDate) {
        addField(EXECUTION_DATE, DateUtils.dateToString(executionDate));
    }

    public String getState() {
        return getFieldValue(STATE);
    }

    public void setState(String state) {
        addField(STATE, state);
    }

    public String getVcLokedby() {
        return getFieldValue(VC_LOKEDBY);
    }

    public void setVcLokedby(String vcLokedby) {
        addField(VC_LOKEDBY, vcLokedby);
    }

    public String getOsConfig() {
        return getFieldValue(OS_CONFIG);
    }

    public void setOsConfig(String osConfig) {
        addField(OS_CONFIG, osConfig);
    }

    public long getTestConfigId() {
        return getFieldValueAsLong(TEST_CONFIG_ID);
    }

    public void setTestConfigId(long testConfigId) {
        addField(TEST_CONFIG_ID, String.valueOf(testConfigId));
    }

    public String getPath() {
        return getFieldValue(PATH);
    }

    public void setPath(String path) {
        addField(PATH, path);
    }

    public String getVcStatus() {
        return getFieldValue(VC_STATUS);
    }

    public void setVcStatus(String vcStatus) {
        addField(VC_STATUS, vcStatus);
    }

    public String getPinnedBaseline() {
        return getFieldValue(PINNED_BASELINE);
    }

    public void setPinnedBaseline(String pinnedBaseline) {
        addField(PINNED_BASELINE, pinnedBaseline);
    }

    public long getRunVerStamp() {
        return getFieldValueAsLong(RUN_VER_STAMP);
    }

    public void setRunVerStamp(long runVerStamp) {
        addField(RUN_VER_STAMP, String.valueOf(runVerStamp));
    }

    public long getVcVersionNumber() {
        return getFieldValueAsLong(VC_VERSION_NUMBER);
    }

    public void setVcVersionNumber(long vcVersionNumber) {
        addField(VC_VERSION_NUMBER, String.valueOf(vcVersionNumber));
    }

    public String getOsBuild() {
        return getFieldValue(OS_BUILD);
    }

    public void setOsBuild(String osBuild) {
        addField(OS_BUILD, osBuild);
    }

    public long getTestCyclId() {
        return getFieldValueAsLong(TESTCYCL_ID);
    }

    public void setTestcyclId(long testcyclId) {
        addField(TESTCYCL_ID, String.valueOf(testcyclId));
    }

    public long getCycleId() {
        return getFieldValueAsLong(CYCLE_ID);
    }

    public void setCycleId(long cycleId) {
        addField(CYCLE_ID, String.valueOf(cycleId));
    }

    public String getCycle() {
        return getFieldValue(CYCLE);
    }

    public void setCycle(String cycle) {
        addField(CYCLE, cycle);
    }

    public String getHost() {
        return getFieldValue(HOST);
    }

    public void setHost(String host) {
        addField(HOST, host);
    }

    public String getAssignRcyc() {
        return getFieldValue(ASSIGN_RCYC);
    }

    public void setAssignRcyc(String assignRcyc) {
        addField(ASSIGN_RCYC, assignRcyc);
    }

    /**
     * Looks up the enum by its label, ignoring case, so a stored "passed" gives PASSED; a stored
     * value that matches no label, null included, makes Status.getStatus throw
     * IllegalArgumentException.
     */
    public Status getStatus() {
        return Status.getStatus(getFieldValue(STATUS));
    }

    /**
     * Stores the label, not the enum constant's name: NOT_COMPLETED is written as "Not Completed";
     * a null status throws NullPointerException.
     */
    public void setStatus(Status status) {
        addField(STATUS, status.getValue());
    }

    public String getOsName() {
        return getFieldValue(OS_NAME);
    }

    public void setOsName(String osName) {
        addField(OS_NAME, osName);
    }

    public String getItersParamsValues() {
        return getFieldValue(ITERS_PARAMS_VALUES);
    }

    public void setItersParamsValues(String itersParamsValues) {
        addField(ITERS_PARAMS_VALUES, itersParamsValues);
    }

    public long getTestId() {
        return getFieldValueAsLong(TEST_ID);
    }

    public void setTestId(long testId) {
        addField(TEST_ID, String.valueOf(testId));
    }

    public String getSubtypeId() {
        return getFieldValue(SUBTYPE_ID);
    }

    /**
     * The constructor fills this key from TestType.getRunId, so calling this later replaces the
     * subtype chosen at construction.
     */
    public void setSubtypeId(String subtypeId) {
        addField(SUBTYPE_ID, subtypeId);
    }

    public String getDraft() {
        return getFieldValue(DRAFT);
    }

    public void setDraft(String draft) {
        addField(DRAFT, draft);
    }

    public String getItersSumStatus() {
        return getFieldValue(ITERS_SUM_STATUS);
    }

    public void setItersSumStatus(String itersSumStatus) {
        addField(ITERS_SUM_STATUS, itersSumStatus);
    }

    public long getDuration() {
        return getFieldValueAsLong(DURATION);
    }

    /**
     * Stored as a plain whole number in decimal text, for example setDuration(90) writes "90".
     */
    public void setDuration(long duration) {
        addField(DURATION, String.valueOf(duration));
    }

    public String getOwner() {
        return getFieldValue(OWNER);
    }

    public void setOwner(String owner) {
        addField(OWNER, owner);
    }

    public String getTextSync() {
        return getFieldValue(TEXT_SYNC);
    }

    public void setTextSync(String textSync) {
        addField(TEXT_SYNC, textSync);
    }

    public String getBptaChangeDetected() {
        return getFieldValue(BPTA_CHANGE_DETECTED);
    }

    public void setBptaChangeDetected(String bptaChangeDetected) {
        addField(BPTA_CHANGE_DETECTED, bptaChangeDetected);
    }

    public LocalTime getExecutionTime() {
        return getFieldValueAsTime(EXECUTION_TIME);
    }

    /**
     * Goes through DateUtils.timeToString, so this field holds only a time of day; the date part
     * is kept separately under execution-date.
     */
    public void setExecutionTime(LocalTime executionTime) {
        addField(EXECUTION_TIME, DateUtils.timeToString(executionTime));
    }

    public String getBptaChangeAwareness() {
        return getFieldValue(BPTA_CHANGE_AWARENESS);
    }

    public void setBptaChangeAwareness(String bptaChangeAwareness) {
        addField(BPTA_CHANGE_AWARENESS, bptaChangeAwareness);
    }

    public String getComments() {
        return getFieldValue(COMMENTS);
    }

    public void setComments(String comments) {
        addField(COMMENTS, comments);
    }

    public String getOsSp() {
        return getFieldValue(OS_SP);
    }

    public void setOsSp(String osSp) {
        addField(OS_SP, osSp);
    }
}
