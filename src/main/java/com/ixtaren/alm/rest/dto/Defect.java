/*
 * Typed view of a defect entity covering status, severity, comments, detection and closing dates,
 * actual fix time and detected-by. Each value is stored as a field on the wrapped Entity.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @see Entity
 */
public class Defect extends AbstractEntityWrapper {

    /**
     * Some Java names differ from the field names: the detection date maps to creation-time and
     * comments map to dev-comments.
     */
    public static final String DETECTION_DATE = "creation-time";
    public static final String STATUS = "status";
    public static final String SEVERITY = "severity";
    public static final String COMMENTS = "dev-comments";
    public static final String ACTUAL_FIX_TIME = "actual-fix-time";
    public static final String CLOSING_DATE = "closing-date";
    public static final String DETECTED_BY = "detected-by";

    /**
     * An unmodifiable set of five field names (name, detected-by, parent-id, creation-time and
     * severity); adding or removing throws UnsupportedOperationException.
     */
    public static final Set<String> DEFAULT_REQUIRED_FIELDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(NAME, DETECTED_BY, PARENT_ID, DETECTION_DATE, SEVERITY)));

    public Defect() {
        super(EntityType.DEFECT);
    }

    /**
     * The base constructor rejects any entity whose type is not DEFECT.
     */
    protected Defect(Entity entity) {
        super(entity, EntityType.DEFECT);
    }

    public void setStatus(String status) {
        addField(STATUS, status);
    }

    public String getStatus() {
        return getFieldValue(STATUS);
    }

    public String getSeverity() {
        return getFieldValue(SEVERITY);
    }

    public void setSeverity(String severity) {
        addField(SEVERITY, severity);
    }

    public LocalDate getDetectionDate() {
        return getFieldValueAsDate(DETECTION_DATE);
    }

    public void setDetectionDate(LocalDate detectionDate) {
        // Dates are written in the text form produced by DateUtils.dateToString and read back by
        // the Entity's date getter.
        addField(DETECTION_DATE, DateUtils.dateToString(detectionDate));
    }

    public String getComments() {
        return getFieldValue(COMMENTS);
    }

    public void setComments(String comments) {
        addField(COMMENTS, comments);
    }

    /**
     * @param fixTimeDays if fixTimeDays is null fix time will be deleted; fix time must be measured in days
     */
    public void setActualFixTime(Long fixTimeDays) {
        // A null argument is passed to addField as null rather than as a string; a value of 3 is
        // stored as "3".
        addField(ACTUAL_FIX_TIME, fixTimeDays != null ? String.valueOf(fixTimeDays) : null);
    }

    public long getActualFixTime() {
        return getFieldValueAsLong(ACTUAL_FIX_TIME);
    }

    public LocalDate getClosingDate() {
        return getFieldValueAsDate(CLOSING_DATE);
    }

    public void setClosingDate(LocalDate closingDate) {
        addField(CLOSING_DATE, DateUtils.dateToString(closingDate));
    }


    public String getDetectedBy() {
        return getFieldValue(DETECTED_BY);
    }

    public void setDetectedBy(String detectedBy) {
        addField(DETECTED_BY, detectedBy);
    }


}
