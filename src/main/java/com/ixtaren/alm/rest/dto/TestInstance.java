/*
 * Wraps a test-instance entity and maps each field key to a typed accessor over the inherited
 * field store. Setters turn their input into the stored string form: numbers through
 * String.valueOf, dates and times through DateUtils, and the subtype through its TestType
 * test-instance ID. Getters reverse this with the wrapper's long, date and time readers or a
 * TestType lookup. The public key constants and DEFAULT_REQUIRED_FIELDS let other code name these
 * fields, while the other keys are used only inside the accessors.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TestInstance extends AbstractEntityWrapper {

	/**
	 * Only the test, cycle, test-instance and iterations keys are public; the rest are reachable
	 * only through the accessors below.
	 */
	public static final String TEST_ID = "test-id";
	public static final String CYCLE_ID = "cycle-id";
	private static final String STEP_PARAMS_DATA = "step-params-data";
	public static final String TEST_INSTANCE = "test-instance";
	private static final String EPARAMS = "eparams";
	private static final String TESTCYCLE_VER_STAMP = "testcycle-ver-stamp";
	private static final String PLAN_SCHEDULING_TIME = "plan-scheduling-time";
	private static final String PLAN_SCHEDULING_DATE = "plan-scheduling-date";
	private static final String OS_CONFIG = "os-config";
	private static final String HOST_NAME = "host-name";
	private static final String TEST_CONFIG_ID = "test-config-id";
	private static final String DATA_OBJ = "data-obj";
	private static final String PINNED_BASELINE = "pinned-baseline";
	private static final String EXEC_DATE = "exec-date";
	private static final String CYCLE = "cycle";
	private static final String ASSIGN_RCYC = "assign-rcyc";
	private static final String EXEC_TIME = "exec-time";
	private static final String STATUS = "status";
	public static final String ITERATIONS = "iterations";
	private static final String LINKAGE = "linkage";
	private static final String ACTUAL_TESTER = "actual-tester";
	private static final String EXEC_EVENT_HANDLE = "exec-event-handle";
	private static final String SUBTYPE_ID = "subtype-id";
	private static final String TEST_ORDER = "test-order";
	private static final String OWNER = "owner";
	private static final String BPTA_CHANGE_AWARENESS = "bpta-change-awareness";

    /**
     * Seven field names, two of them (NAME, PARENT_ID) inherited from the wrapper; the set is
     * unmodifiable, so add or remove throws UnsupportedOperationException and callers must copy it
     * to extend it.
     */
    public static final Set<String> DEFAULT_REQUIRED_FIELDS = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList(NAME, SUBTYPE_ID, PARENT_ID, OWNER, CYCLE_ID, TEST_ID, TEST_CONFIG_ID))
    );

	/**
	 * Starts a test-instance entity with no fields set; unlike the test-set and folder wrappers it
	 * takes no name, so setName must be called separately.
	 */
	public TestInstance() {
		super(EntityType.TEST_INSTANCE);
	}

	public TestInstance(Entity entity) {
		super(entity, EntityType.TEST_INSTANCE);
	}

	public String getStepParamsData() {
		return getFieldValue(STEP_PARAMS_DATA);
	}

	public void setStepParamsData(String stepParamsData) {
		addField(STEP_PARAMS_DATA, stepParamsData);
	}

	/**
	 * Reads this entity's own ID under the test-instance key, which is separate from the test ID
	 * and cycle ID read further down.
	 */
	public long getTestInstanceId() {
		return getFieldValueAsLong(TEST_INSTANCE);
	}

	public void setTestInstanceId(long testInstanceId) {
		addField(TEST_INSTANCE, String.valueOf(testInstanceId));
	}

	public String getEparams() {
		return getFieldValue(EPARAMS);
	}

	public void setEparams(String eparams) {
		addField(EPARAMS, eparams);
	}


	public long getTestcycleVerStamp() {
		return getFieldValueAsLong(TESTCYCLE_VER_STAMP);
	}

	public void setTestcycleVerStamp(long testcycleVerStamp) {
		addField(TESTCYCLE_VER_STAMP, String.valueOf(testcycleVerStamp));
	}

	/**
	 * Time fields are written by DateUtils.timeToString and read by getFieldValueAsTime, so the
	 * two must agree on format; the date fields pair dateToString with getFieldValueAsDate in the
	 * same way.
	 */
	public LocalTime getPlanSchedulingTime() {
		return getFieldValueAsTime(PLAN_SCHEDULING_TIME);
	}

	public void setPlanSchedulingTime(LocalTime planSchedulingTime) {
		addField(PLAN_SCHEDULING_TIME, DateUtils.timeToString(planSchedulingTime));
	}

	public LocalDate getPlanSchedulingDate() {
		return getFieldValueAsDate(PLAN_SCHEDULING_DATE);
	}

	public void setPlanSchedulingDate(LocalDate planSchedulingDate) {
		addField(PLAN_SCHEDULING_DATE, DateUtils.dateToString(planSchedulingDate));
	}

	public String getOsConfig() {
		return getFieldValue(OS_CONFIG);
	}

	public void setOsConfig(String osConfig) {
		addField(OS_CONFIG, osConfig);
	}

	public String getHostName() {
		return getFieldValue(HOST_NAME);
	}

	public void setHostName(String hostName) {
		addField(HOST_NAME, hostName);
	}

	public long getTestConfigId() {
		return getFieldValueAsLong(TEST_CONFIG_ID);
	}

	public void setTestConfigId(long testConfigId) {
		addField(TEST_CONFIG_ID, String.valueOf(testConfigId));
	}

	public String getDataObject() {
		return getFieldValue(DATA_OBJ);
	}

	public void setDataObject(String dataObject) {
		addField(DATA_OBJ, dataObject);
	}

	public String getPinnedBaseline() {
		return getFieldValue(PINNED_BASELINE);
	}

	public void setPinnedBaseline(String pinnedBaseline) {
		addField(PINNED_BASELINE, pinnedBaseline);
	}

	public LocalDate getExecDate() {
		return getFieldValueAsDate(EXEC_DATE);
	}

	public void setExecDate(LocalDate execDate) {
		addField(EXEC_DATE, DateUtils.dateToString(execDate));
	}

	public String getCycle() {
		return getFieldValue(CYCLE);
	}

	public void setCycle(String cycle) {
		addField(CYCLE, cycle);
	}

	public String getAssignRcyc() {
		return getFieldValue(ASSIGN_RCYC);
	}

	public void setAssignRcyc(String assignRcyc) {
		addField(ASSIGN_RCYC, assignRcyc);
	}

	public LocalTime getExecTime() {
		return getFieldValueAsTime(EXEC_TIME);
	}

	public void setExecTime(LocalTime execTime) {
		addField(EXEC_TIME, DateUtils.timeToString(execTime));
	}

	public String getStatus() {
		return getFieldValue(STATUS);
	}

	public void setStatus(String status) {
		addField(STATUS, status);
	}

	public String getIterations() {
		return getFieldValue(ITERATIONS);
	}

	public void setIterations(String iterations) {
		addField(ITERATIONS, iterations);
	}

	public String getLinkage() {
		return getFieldValue(LINKAGE);
	}

	public void setLinkage(String linkage) {
		addField(LINKAGE, linkage);
	}

	public String getActualTester() {
		return getFieldValue(ACTUAL_TESTER);
	}

	public void setActualTester(String actualTester) {
		addField(ACTUAL_TESTER, actualTester);
	}

	public String getExecEventHandle() {
		return getFieldValue(EXEC_EVENT_HANDLE);
	}

	public void setExecEventHandle(String execEventHandle) {
		addField(EXEC_EVENT_HANDLE, execEventHandle);
	}

	public long getTestId() {
		return getFieldValueAsLong(TEST_ID);
	}

	/**
	 * Numeric IDs are stored as decimal strings, e.g. 42 becomes '42', and are read back as long
	 * through getFieldValueAsLong.
	 */
	public void setTestId(long testId) {
		addField(TEST_ID, String.valueOf(testId));
	}
	
	/**
	 * Returns null only when the subtype field is absent; a stored value is matched
	 * case-insensitively against each TestType's test-instance ID, so 'hp.qc.test-instance.MANUAL'
	 * gives MANUAL, an unknown value throws IllegalArgumentException and an empty string throws
	 * NullPointerException.
	 */
	public TestType getSubtype() {
		final String typeId = getFieldValue(SUBTYPE_ID);
		return typeId != null
			? TestType.fromTestInstanceTypeId(typeId)
			: null;
	}
	
	/**
	 * Stores the full test-instance ID, not the short test ID, e.g. LEANFT_TEST becomes
	 * 'custom.test-instance.LEANFT-TEST'; a null subtype throws NullPointerException.
	 */
	public void setSubtype(TestType subtype) {
		addField(SUBTYPE_ID, subtype.getTestInstanceId());
	}

	public long getTestOrder() {
		return getFieldValueAsLong(TEST_ORDER);
	}

	public void setTestOrder(long testOrder) {
		addField(TEST_ORDER, String.valueOf(testOrder));
	}

	public String getOwner() {
		return getFieldValue(OWNER);
	}

	public void setOwner(String owner) {
		addField(OWNER, owner);
	}

	public String getBptaChangeAwareness() {
		return getFieldValue(BPTA_CHANGE_AWARENESS);
	}

	public void setBptaChangeAwareness(String bptaChangeAwareness) {
		addField(BPTA_CHANGE_AWARENESS, bptaChangeAwareness);
	}

	/**
	 * The cycle ID is listed in DEFAULT_REQUIRED_FIELDS alongside the test ID and test config ID.
	 */
	public long getCycleId() {
		return getFieldValueAsLong(CYCLE_ID);
	}

	public void setCycleId(long cycleId) {
		addField(CYCLE_ID, String.valueOf(cycleId));
	}

}
