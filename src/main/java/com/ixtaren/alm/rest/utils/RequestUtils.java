/*
 * Checks the five connection settings together and throws a single ClientException that names
 * every missing one, for example "'domain, password' should be provided!" when only those two are
 * null or empty.
 */
package com.ixtaren.alm.rest.utils;

import com.ixtaren.alm.rest.exception.ClientException;

public final class RequestUtils {

    /**
     * The private constructor keeps this static helper class from being instantiated from outside.
     */
    private RequestUtils() {
    }

    public static void validateConfigParameters(String baseURL, String domain, String project, String username, String password) {
        RequiredFieldsValidator validator = new RequiredFieldsValidator();

        validator.validate("baseUrl", baseURL);
        validator.validate("domain", domain);
        validator.validate("project",project);
        validator.validate("username", username);
        validator.validate("password", password);

        if (validator.hasErrors()) {
            throw new ClientException(validator.getErrorString());
        }
    }
}
