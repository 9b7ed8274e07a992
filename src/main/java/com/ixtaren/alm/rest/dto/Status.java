/*
 * Maps each status to the text label used in stored fields, and maps a label back to its status.
 */
package com.ixtaren.alm.rest.dto;

public enum Status {
    BLOCKED("Blocked"),
    PASSED("Passed"),
    FAILED("Failed"),
    NOT_COMPLETED("Not Completed"),
    NO_RUN("No Run"),
    N_A("N/A");

    private final String value;

    Status(String strValue) {
        this.value = strValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares labels case-insensitively in declaration order; null or an unknown label throws
     * IllegalArgumentException.
     */
    public static Status getStatus(String value) {
        for (Status testCaseStatus : values()) {
            if (testCaseStatus.getValue().equalsIgnoreCase(value)) {
                return testCaseStatus;
            }
        }

        throw new IllegalArgumentException("Cannot find Status instance for string value: " + value);
    }

    /**
     * Prints the label, for example "No Run".
     */
    @Override
    public String toString() {
        return getValue();
    }
}
