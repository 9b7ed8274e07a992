/*
 * Contract for a client of the server's REST API covering authentication, the user name, four
 * repositories and project-relative URLs; as an AutoCloseable it can be used in
 * try-with-resources.
 */
package com.ixtaren.alm.rest;

import com.ixtaren.alm.rest.repository.CustomizationRepository;
import com.ixtaren.alm.rest.repository.DefectRepository;
import com.ixtaren.alm.rest.repository.TestLabRepository;
import com.ixtaren.alm.rest.repository.TestPlanRepository;

import org.apache.http.NameValuePair;

public interface AlmClient extends AutoCloseable {

    String getUserName();

    void authenticate();

    TestPlanRepository getTestPlanRepository();

    TestLabRepository getTestLabRepository();

    CustomizationRepository getCustomizationRepository();

    DefectRepository getDefectRepository();

    /**
     * Builds a project-relative URL carrying the given query parameters.
     */
    String createUrl(String path, final NameValuePair... queryParameters);


}
