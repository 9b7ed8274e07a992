/*
 * Gives a typed view of an entity of kind RUN_STEP, following the same pattern as the run wrapper.
 * Each getter reads one field by key from the inherited storage and converts the text to a long,
 * LocalDate, LocalTime or Status; each setter converts back to text and calls addField. A step is
 * either built fresh from a name or wraps an existing Entity. All field keys declared here are
 * private, so outside code reaches them only through these accessors; DEFAULT_REQUIRED_FIELDS
 * holds only the inherited NAME and PARENT_ID.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RunStep extends AbstractEntityWrapper {

    private static final String COMPONENT_DATA = "component-data";
    private static final String OBJ_ID = "obj-id";
    private static final String STATUS = "status";
    private static final String DESSTEP_ID = "desstep-id";
    private static final String EXECUTION_DATE = "execution-date";
    private static final String LINE_NO = "line-no";
    private static final String TEST_ID = "test-id";
    private static final String EXTENDED_REFERENCE = "extended-reference";
    private static final String REL_OBJ_ID = "rel-obj-id";
    private static final String EXPECTED = "expected";
    private static final String BPTA_CONDITION = "bpta-condition";
    private static final String LEVEL = "level";
    private static final String HAS_LINKAGE = "has-linkage";
    private static final String PATH = "path";
    private static final String ACTUAL = "actual";
    private static final String EXECUTION_TIME = "execution-time";
    private static final String STEP_ORDER = "step-order";

    /**
     * Holds only two keys, both inherited from the parent class, and no setter in this class
     * writes PARENT_ID.
     */
    public static final Set<String> DEFAULT_REQUIRED_FIELDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            NAME,
            PARENT_ID
    )));

    /**
     * Sets only the kind and the name; every other field, including status and the parent link,
     * stays unset until a setter is called.
     */
    public RunStep(String name) {
        super(EntityType.RUN_STEP);
        setName(name);
    }

    public RunStep(Entity entity) {
        super(entity, EntityType.RUN_STEP);
    }

    public String getComponentData() {
        return getFieldValue(COMPONENT_DATA);
    }

    public void setComponentData(String componentData) {
        addField(COMPONENT_DATA, componentData);
    }

    public long getObjId() {
        return getFieldValueAsLong(OBJ_ID);
    }

    public void setObjId(long objId) {
        addField(OBJ_ID, String.valueOf(objId));
    }

    /**
     * Same lookup as the run status: case is ignored, and an unknown or null stored value makes
     * Status.getStatus throw IllegalArgumentException.
     */
    public Status getStatus() {
        return Status.getStatus(getFieldValue(STATUS));
    }

    /**
     * Writes the label, for example FAILED as "Failed"; a null argument throws
     * NullPointerException.
     */
    public void setStatus(Status status) {
        addField(STATUS, status.getValue());
    }

    public String getDesstepId() {
        return getFieldValue(DESSTEP_ID);
    }

    /**
     * Unlike obj-id and test-id, this id is kept and returned as raw text with no numeric
     * conversion.
     */
    public void setDesstepId(String desstepId) {
        addField(DESSTEP_ID, desstepId);
    }

    public LocalDate getExecutionDate() {
        return getFieldValueAsDate(EXECUTION_DATE);
    }

    public void setExecutionDate(LocalDate executionDate) {
        addField(EXECUTION_DATE, DateUtils.dateToString(executionDate));
    }

    public long getLineNo() {
        return getFieldValueAsLong(LINE_NO);
    }

    /**
     * Line number, level and step order are all longs stored as decimal text, so setStepOrder(3)
     * writes "3".
     */
    public void setLineNo(long lineNo) {
        addField(LINE_NO, String.valueOf(lineNo));
    }

    public long getTestId() {
        return getFieldValueAsLong(TEST_ID);
    }

    public void setTestId(long testId) {
        addField(TEST_ID, String.valueOf(testId));
    }

    public String getExtendedReference() {
        return getFieldValue(EXTENDED_REFERENCE);
    }

    public void setExtendedReference(String extendedReference) {
        addField(EXTENDED_REFERENCE, extendedReference);
    }

    public String getRelObjId() {
        return getFieldValue(REL_OBJ_ID);
    }

    public void setRelObjId(String relObjId) {
        addField(REL_OBJ_ID, relObjId);
    }

    public String getExpected() {
        return getFieldValue(EXPECTED);
    }

    public void setExpected(String expected) {
        addField(EXPECTED, expected);
    }

    public String getBptaCondition() {
        return getFieldValue(BPTA_CONDITION);
    }

    public void setBptaCondition(String bptaCondition) {
        addField(BPTA_CONDITION, bptaCondition);
    }

    public long getLevel() {
        return getFieldValueAsLong(LEVEL);
    }

    public void setLevel(long level) {
        addField(LEVEL, String.valueOf(level));
    }

    public String getHasLinkage() {
        return getFieldValue(HAS_LINKAGE);
    }

    public void setHasLinkage(String hasLinkage) {
        addField(HAS_LINKAGE, hasLinkage);
    }

    public String getPath() {
        return getFieldValue(PATH);
    }

    public void setPath(String path) {
        addField(PATH, path);
    }

    public String getActual() {
        return getFieldValue(ACTUAL);
    }

    public void setActual(String actual) {
        addField(ACTUAL, actual);
    }

    public LocalTime getExecutionTime() {
        return getFieldValueAsTime(EXECUTION_TIME);
    }

    /**
     * Time of day only; the date is held separately under execution-date, and both use the
     * DateUtils text form.
     */
    public void setExecutionTime(LocalTime executionTime) {
        addField(EXECUTION_TIME, DateUtils.timeToString(executionTime));
    }

    public long getStepOrder() {
        return getFieldValueAsLong(STEP_ORDER);
    }

    public void setStepOrder(long stepOrder) {
        addField(STEP_ORDER, String.valueOf(stepOrder));
    }
}
