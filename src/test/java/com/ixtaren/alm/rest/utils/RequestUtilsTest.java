/*
 * Checks RequestUtils.validateConfigParameters: five filled values pass, while an empty domain and
 * a null password raise a ClientException whose message names both.
 */
package com.ixtaren.alm.rest.utils;

import com.ixtaren.alm.rest.exception.ClientException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RequestUtilsTest {

    @Test
    public void validateConfigParameters() {
        RequestUtils.validateConfigParameters("http://alm.example", "DEFAULT", "DEMO", "alice", "secret");

        ClientException missing = assertThrows(ClientException.class,
                () -> RequestUtils.validateConfigParameters("http://alm.example", "", "DEMO", "alice", null));
        // Empty and null count alike as missing.
        assertEquals("'domain, password' should be provided!", missing.getMessage());
    }
}
