/*
 * Checks sign-in and sign-out of AlmClientImpl against the test server. Password and API-key
 * sign-in each open one session. Close ends the session and blocks later use. A proxy with a
 * timeout carries the whole exchange. Wrong credentials open no session, a repeated authenticate
 * keeps one session, and close without a session still succeeds.
 */
package com.ixtaren.alm.rest;

import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.http.ProxySettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class AlmClientImplTest extends AlmServerTestBase {

    @Test
    public void signsInWithUserNameAndPassword() {
        client.authenticate();

        assertEquals(1, server.sessionCount());
        assertEquals("Subject", client.getTestPlanRepository().getSubjectFolder().getName());
    }

    @Test
    public void signsInWithApiKey() {
        // A null password with a client id and secret selects API-key sign-in. The base-class
        // client is not authenticated in this test, so the single session counted belongs to this
        // client.
        try (AlmClientImpl apiKeyClient = newClient(null, CLIENT_ID, SECRET)) {
            apiKeyClient.authenticate();

            assertEquals(1, server.sessionCount());
            assertEquals("Root", apiKeyClient.getTestLabRepository().getRootFolder().getName());
        }
    }

    @Test
    public void closeSignsOutAndReleasesTheConnection() {
        AlmClientImpl signedIn = newClient(PASSWORD, null, null);
        signedIn.authenticate();
        signedIn.close();

        assertEquals(0, server.sessionCount());
        // After close, using a repository fails with IllegalStateException instead of reaching the
        // server.
        assertThrows(IllegalStateException.class, () -> signedIn.getTestPlanRepository().getSubjectFolder());
    }

    @Test
    public void connectsThroughProxyWithTimeout() {
        // the host does not exist: only the proxy, played by the stand-in, can reach the server
        try (AlmClientImpl proxied = new AlmClientImpl("http://alm.invalid:8080", DOMAIN, project(), USER, PASSWORD, null, null,
                5, new ProxySettings("127.0.0.1", server.getPort()))) {
            proxied.authenticate();

            // The folder read also has to go through the proxy, so a result shows that sign-in and
            // data calls both used it.
            assertEquals("Subject", proxied.getTestPlanRepository().getSubjectFolder().getName());
        }
    }

    @Test
    public void wrongPasswordOrSecretFails() {
        AlmClientImpl wrongPassword = newClient("wrong", null, null);
        AlmClientImpl wrongSecret = newClient(null, CLIENT_ID, "wrong");

        // Both refusals surface as ClientException, for the password form and the API-key form
        // alike.
        assertThrows(ClientException.class, wrongPassword::authenticate);
        assertThrows(ClientException.class, wrongSecret::authenticate);
        assertEquals(0, server.sessionCount());
    }

    @Test
    public void authenticateOnLiveSessionKeepsIt() {
        client.authenticate();
        // The second call leaves the count at one rather than two.
        client.authenticate();

        assertEquals(1, server.sessionCount());
    }

    @Test
    public void closeWithoutSessionSkipsLogout() {
        // the stand-in refuses a logout with no session, so a logout here would fail
        newClient(PASSWORD, null, null).close();

        // A count of zero, with no exception from close, shows that close made no logout call.
        assertEquals(0, server.sessionCount());
    }
}
