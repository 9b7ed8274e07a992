/*
 * Gathers the names of required fields whose values are null or empty into one comma-separated
 * message; call validate for each field, then hasErrors and getErrorString.
 */
package com.ixtaren.alm.rest.utils;

import org.apache.commons.lang3.StringUtils;

public class RequiredFieldsValidator {

    private final StringBuilder errorsBuilder;

    public RequiredFieldsValidator() {
        errorsBuilder = new StringBuilder();
    }

    public void validate(String fieldName, String value) {
        // Whitespace-only values such as " " count as provided, because only null and "" are
        // rejected.
        if (StringUtils.isNotEmpty(value)) {
            return;
        }
        if (errorsBuilder.length() > 0) {
            errorsBuilder.append(", ");
        }
        errorsBuilder.append(fieldName);
    }

    public boolean hasErrors() {
        return errorsBuilder.length() > 0;
    }

    public String getErrorString() {
        if (hasErrors()) {
            return "'" + errorsBuilder.toString() + "' should be provided!";
        }
        // Returns null when every field passed.
        return null;
    }

}
