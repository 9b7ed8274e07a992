/*
 * Wraps a test-set entity and maps its field keys to typed accessors over the inherited field
 * store, converting dates through DateUtils and the version stamp through String.valueOf. The name
 * constructor builds a new test set that already holds two of its three DEFAULT_REQUIRED_FIELDS,
 * the name and the default subtype ID, so only the parent ID is left to set. The entity
 * constructor adopts existing data unchanged.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TestSet extends AbstractEntityWrapper {

    /**
     * Default subtype ID written by the name constructor; it is not applied when wrapping an
     * existing entity.
     */
    private static final String TYPE_ID = "hp.qc.test-set.default";
	private static final String CLOSE_DATE = "close-date";
	private static final String ASSIGN_RCYC = "assign-rcyc";
	private static final String STATUS = "status";
	private static final String CYCLE_CONFIG = "cycle-config";
	private static final String REQUEST_ID = "request-id";
	private static final String LINKAGE = "linkage";
	private static final String EXEC_EVENT_HANDLE = "exec-event-handle";
	private static final String OPEN_DATE = "open-date";
	private static final String MAIL_SETTINGS = "mail-settings";
	private static final String SUBTYPE_ID = "subtype-id";
	private static final String OS_CONFIG = "os-config";
	private static final String CYCLE_VER_STAMP = "cycle-ver-stamp";
	private static final String PINNED_BASELINE = "pinned-baseline";
	private static final String REPORT_SETTINGS = "report-settings";
	private static final String COMMENT = "comment";

	/**
	 * Unmodifiable set of three field names, with NAME and PARENT_ID inherited from the wrapper;
	 * mutating it throws UnsupportedOperationException.
	 */
	public static final Set<String> DEFAULT_REQUIRED_FIELDS = Collections.unmodifiableSet(
		new HashSet<>(Arrays.asList(NAME, PARENT_ID, SUBTYPE_ID))
	);

	public TestSet(String name) {
		super(EntityType.TEST_SET);
		setName(name);
        setSubtypeId(TYPE_ID);
	}

	/**
	 * Wraps existing entity data without setting a name or subtype, so those values come only from
	 * the entity.
	 */
	public TestSet(Entity entity) {
		super(entity, EntityType.TEST_SET);
	}

	public LocalDate getCloseDate() {
		return getFieldValueAsDate(CLOSE_DATE);
	}

	/**
	 * Close and open dates are written through DateUtils.dateToString and read back through
	 * getFieldValueAsDate, so both rely on the same date format.
	 */
	public void setCloseDate(LocalDate closeDate) {
		addField(CLOSE_DATE, DateUtils.dateToString(closeDate));
	}

	public String getAssignRcyc() {
		return getFieldValue(ASSIGN_RCYC);
	}

	public void setAssignRcyc(String assignRcyc) {
		addField(ASSIGN_RCYC, assignRcyc);
	}

	public String getStatus() {
		return getFieldValue(STATUS);
	}

	public void setStatus(String status) {
		addField(STATUS, status);
	}

	public String getCycleConfig() {
		return getFieldValue(CYCLE_CONFIG);
	}

	public void setCycleConfig(String cycleConfig) {
		addField(CYCLE_CONFIG, cycleConfig);
	}

	public String getRequestId() {
		return getFieldValue(REQUEST_ID);
	}

	public void setRequestId(String requestId) {
		addField(REQUEST_ID, requestId);
	}

	public String getLinkage() {
		return getFieldValue(LINKAGE);
	}

	public void setLinkage(String linkage) {
		addField(LINKAGE, linkage);
	}

	public String getExecEventHandle() {
		return getFieldValue(EXEC_EVENT_HANDLE);
	}

	public void setExecEventHandle(String execEventHandle) {
		addField(EXEC_EVENT_HANDLE, execEventHandle);
	}

	public LocalDate getOpenDate() {
		return getFieldValueAsDate(OPEN_DATE);
	}

	public void setOpenDate(LocalDate openDate) {
		addField(OPEN_DATE, DateUtils.dateToString(openDate));
	}

	public String getMailSettings() {
		return getFieldValue(MAIL_SETTINGS);
	}

	public void setMailSettings(String mailSettings) {
		addField(MAIL_SETTINGS, mailSettings);
	}

	/**
	 * Returns the raw subtype string rather than a TestType, unlike the test-instance wrapper; a
	 * test set built with the name constructor holds TYPE_ID here.
	 */
	public String getSubtypeId() {
		return getFieldValue(SUBTYPE_ID);
	}

	public void setSubtypeId(String subtypeId) {
		addField(SUBTYPE_ID, subtypeId);
	}

	public String getOsConfig() {
		return getFieldValue(OS_CONFIG);
	}

	public void setOsConfig(String osConfig) {
		addField(OS_CONFIG, osConfig);
	}

	public long getCycleVerStamp() {
		return getFieldValueAsLong(CYCLE_VER_STAMP);
	}

	/**
	 * Stored as the decimal string of the number, e.g. 7 becomes '7', and read back with
	 * getFieldValueAsLong.
	 */
	public void setCycleVerStamp(long cycleVerStamp) {
		addField(CYCLE_VER_STAMP, String.valueOf(cycleVerStamp));
	}

	public String getPinnedBaseline() {
		return getFieldValue(PINNED_BASELINE);
	}

	public void setPinnedBaseline(String pinnedBaseline) {
		addField(PINNED_BASELINE, pinnedBaseline);
	}

	public String getReportSettings() {
		return getFieldValue(REPORT_SETTINGS);
	}

	public void setReportSettings(String reportSettings) {
		addField(REPORT_SETTINGS, reportSettings);
	}

	public String getComment() {
		return getFieldValue(COMMENT);
	}

	public void setComment(String comment) {
		addField(COMMENT, comment);
	}

}
