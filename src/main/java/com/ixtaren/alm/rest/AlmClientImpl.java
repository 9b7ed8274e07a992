/*
 * Implements the client on top of one HttpRequestExecutor that is shared with every repository it
 * creates. The constructor derives a site base URI and a project URI, then hands itself and the
 * executor to the four repositories. authenticate opens a session, using API-key login when both
 * clientId and secret are set and the username/password flow otherwise. close logs out only when
 * the server reports a live session, and it closes the executor on every path.
 */
package com.ixtaren.alm.rest;

import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.http.HttpCustomResponse;
import com.ixtaren.alm.rest.http.HttpRequestExecutor;
import com.ixtaren.alm.rest.http.ProxySettings;
import com.ixtaren.alm.rest.http.impl.HttpRequestExecutorImpl;
import com.ixtaren.alm.rest.repository.CustomizationRepository;
import com.ixtaren.alm.rest.repository.DefectRepository;
import com.ixtaren.alm.rest.repository.TestLabRepository;
import com.ixtaren.alm.rest.repository.TestPlanRepository;
import com.ixtaren.alm.rest.repository.impl.CustomizationRepositoryImpl;
import com.ixtaren.alm.rest.repository.impl.DefectRepositoryImpl;
import com.ixtaren.alm.rest.repository.impl.TestLabRepositoryImpl;
import com.ixtaren.alm.rest.repository.impl.TestPlanRepositoryImpl;

import java.net.URISyntaxException;
import java.util.Arrays;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main REST UC ALM client
 */
public class AlmClientImpl implements AlmClient {

    private static final Logger LOG = LoggerFactory.getLogger(AlmClientImpl.class);
    public static final String REST_API_IS_AUTHENTICATED = "rest/is-authenticated";

    public static final String REST_API_AUTHENTICATE = "authentication-point/authenticate";
    public static final String REST_API_SITE_SESSION = "rest/site-session";

    public static final String REST_API_LOGIN = "rest/oauth2/login";
    public static final String REST_API_LOGOUT = "authentication-point/logout";


    /**
     * The same instance is passed to all four repositories and is closed in close.
     */
    private final HttpRequestExecutor httpRequestExecutor;
    private final TestPlanRepository testPlanRepository;
    private final TestLabRepository testLabRepository;
    private final CustomizationRepository customizationRepository;
    private final DefectRepository defectRepository;
    private final String baseUri;
    private final String projectUri;
    private final String userName;
    /**
     * API-key login is used only when both this and secret are non-null; otherwise authenticate
     * runs the username/password flow.
     */
    private final String clientId;
    private final String secret;

    /**
     * Both public constructors build the HTTP executor from username and password. Only the user
     * name is kept on this object, and the password goes only to the executor.
     */
    public AlmClientImpl(String baseURL, String domain, String project, String username, String password, String clientId, String secret, int connectionTimeoutSec, ProxySettings proxySettings) {
        this(new HttpRequestExecutorImpl(username, password, connectionTimeoutSec, proxySettings), baseURL, domain, project, username, clientId, secret);
    }

    public AlmClientImpl(String baseURL, String domain, String project, String username, String password, String clientId, String secret) {
        this(new HttpRequestExecutorImpl(username, password), baseURL, domain, project, username, clientId, secret);
    }

    AlmClientImpl(HttpRequestExecutor httpRequestExecutor, String baseURL, String domain, String project, String userName, String clientId, String secret) {
        LOG.debug("AlmClient initialization: URL: " + baseURL + ", domain: " + domain + ", project: " + project + ", user: " + userName);
        this.httpRequestExecutor = httpRequestExecutor;
        try {
            this.baseUri = new URIBuilder(baseURL).setPath("qcbin/").build().toString();
            // domain and project are placed into the path, e.g. domain D and project P give
            // qcbin/rest/domains/D/projects/P/ on the same host; createUrl appends to this.
            this.projectUri = new URIBuilder(baseURL).setPath("qcbin/rest/domains/" + domain + "/projects/" + project + "/").build().toString();
            this.userName = userName;
        } catch (URISyntaxException ex) {
            throw new ClientException("Could not build URL for path: " + project, ex);
        }
        this.clientId = clientId;
        this.secret = secret;
        // Repositories are created after every other field is assigned; each one receives this
        // client and the same executor.
        this.testPlanRepository = new TestPlanRepositoryImpl(this, httpRequestExecutor);
        this.testLabRepository = new TestLabRepositoryImpl(this, httpRequestExecutor);
        this.customizationRepository = new CustomizationRepositoryImpl(this, httpRequestExecutor);
        this.defectRepository = new DefectRepositoryImpl(this, httpRequestExecutor);
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void authenticate() {
        LOG.debug("Authenticate user: " + this.userName + " on " + this.baseUri);

        // API-key mode needs both values, and if only one of them is set the username/password
        // branch runs.
        if (this.clientId != null && this.secret != null) {
            LOG.debug("Authenticating using API key");
            String body = "{\"clientId\":\"" + this.clientId + "\", \"secret\":\"" + this.secret + "\"}";
            // Only a 200 counts as success and any other status throws. Unlike the other branch,
            // no is-authenticated check comes before this request.
            HttpCustomResponse response = httpRequestExecutor.jsonPostRequest(baseUri + REST_API_LOGIN, body);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                LOG.debug("Authentication done");
            } else {
                throw new ClientException("Authentication failed: " + response.getStatusLine());
            }

            LOG.debug("Session has been obtained");

        } else {
            HttpCustomResponse response = httpRequestExecutor.doGetRequest(baseUri + REST_API_IS_AUTHENTICATED, true);
            int statusCode = response.getStatusLine().getStatusCode();
            // A 200 means a session already exists, so the method returns without logging in
            // again. A 401 falls through to login, and any other status is an error.
            if (HttpStatus.SC_OK == statusCode) {
                LOG.debug("You are already authenticated");
                return;
            } else if (HttpStatus.SC_UNAUTHORIZED != statusCode) {
                throw new ClientException("Unexpected server response for " + REST_API_IS_AUTHENTICATED + " method: " + response.getStatusLine());
            }

            LOG.debug("Authenticating using username/password");
            // Login and session creation run in this order: the site-session POST runs only after
            // the authenticate GET returns 200, and it must itself return 201 Created, not 200.
            response = httpRequestExecutor.doGetRequest(baseUri + REST_API_AUTHENTICATE, false);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                LOG.debug("Authentication done");
            } else {
                throw new ClientException("Authentication failed: " + response.getStatusLine());
            }

            response = httpRequestExecutor.doPostRequest(baseUri + REST_API_SITE_SESSION);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CREATED) {
                LOG.debug("Session has been obtained");
            } else {
                throw new ClientException("Session creation failed: " + response.getStatusLine());
            }
        }
    }

    @Override
    public TestPlanRepository getTestPlanRepository() {
        return this.testPlanRepository;
    }

    @Override
    public TestLabRepository getTestLabRepository() {
        return this.testLabRepository;
    }

    @Override
    public CustomizationRepository getCustomizationRepository() {
        return this.customizationRepository;
    }

    /**
     * The path is concatenated straight onto projectUri, which already ends in a slash, so a
     * leading slash in path yields a double slash. For example, path tests with parameter query=x
     * gives projectUri followed by tests?query=x, with values encoded by URIBuilder.
     */
    @Override
    public String createUrl(String path, NameValuePair... queryParameters) {
        try {
            URIBuilder url = new URIBuilder(this.projectUri + path);
            // A call with no parameters passes an empty array rather than null; only an explicit
            // null array skips this step.
            if (queryParameters != null) {
                // The result of build() is discarded here; the call only surfaces
                // URISyntaxException, and the returned string comes from url.toString().
                url.addParameters(Arrays.asList(queryParameters)).build();
            }
            return url.toString();
        } catch (URISyntaxException ex) {
            throw new ClientException("Could not build URL for path: " + path, ex);
        }
    }

    /**
     * Asks the server whether a session exists before logging out. A 401 means there is nothing to
     * do, a 200 triggers the logout GET, and anything else throws ClientException.
     */
    @Override
    public void close() {
        try {
            LOG.debug("Logging out session for: " + this.userName);
            HttpCustomResponse response = httpRequestExecutor.doGetRequest(baseUri + REST_API_IS_AUTHENTICATED, true);
            int statusCode = response.getStatusLine().getStatusCode();
            if (HttpStatus.SC_UNAUTHORIZED == statusCode) {
                LOG.debug("Logout is not needed as there is no authorized session");
                // Returning here still runs the finally block, so the executor is closed in this
                // case too.
                return;
            }
            if (HttpStatus.SC_OK == statusCode) {
                httpRequestExecutor.doGetRequest(baseUri + REST_API_LOGOUT, false);
                LOG.debug("User: " + this.userName + " logged out.");
            } else {
                throw new ClientException("Unexpected server response for " + REST_API_IS_AUTHENTICATED + " method: " + response.getStatusLine());
            }
        } finally {
            // A failure to close the executor is logged, not rethrown, so it cannot replace an
            // exception thrown by the logout check.
            try {
                httpRequestExecutor.close();
            } catch (Exception ex) {
                LOG.error("Could not close http executor properly: " + ex.getMessage(), ex);
            }
        }
    }

    @Override
    public DefectRepository getDefectRepository() {
        return defectRepository;
    }
}
