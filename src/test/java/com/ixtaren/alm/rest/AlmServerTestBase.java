/*
 * Shared JUnit fixture. One AlmServer per test class accepts fixed user, password, client id and
 * secret values. Before each test a fresh AlmClientImpl with password sign-in is built, not yet
 * authenticated, along with its plan and lab repositories; after each test it is closed. Helpers
 * build a folder with a manual test, a folder with a test set, and an instance linking the two.
 */
package com.ixtaren.alm.rest;

import almserver.AlmServer;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.dto.TestSet;
import com.ixtaren.alm.rest.dto.TestType;
import com.ixtaren.alm.rest.repository.TestLabRepository;
import com.ixtaren.alm.rest.repository.TestPlanRepository;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestName;

/**
 * Starts the ALM stand-in on a free loopback port, and builds a client with a project of each test's own
 */
public abstract class AlmServerTestBase {

    protected static final String DOMAIN = "DEFAULT";
    protected static final String USER = "alice";
    protected static final String PASSWORD = "secret";
    protected static final String CLIENT_ID = "ci-app";
    protected static final String SECRET = "api-secret";

    protected static AlmServer server;

    @Rule
    public final TestName testName = new TestName();

    protected AlmClientImpl client;
    protected TestPlanRepository plan;
    protected TestLabRepository lab;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 leaves the choice of port to the server. newClient builds the base URL from
        // getPort.
        server = new AlmServer(0, USER, PASSWORD, CLIENT_ID, SECRET);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void buildClient() {
        // The client is not authenticated here. Tests that need a session call authenticate
        // themselves, which lets the sign-in tests count sessions from zero.
        client = newClient(PASSWORD, null, null);
        plan = client.getTestPlanRepository();
        lab = client.getTestLabRepository();
    }

    @After
    public void closeClient() {
        // Closing after each test ends any session this client opened, so session counts do not
        // carry into the next test.
        client.close();
    }

    protected AlmClientImpl newClient(String password, String clientId, String secret) {
        // Passing a password with null client id and secret, or null password with a client id and
        // secret, chooses the sign-in form a test needs.
        return new AlmClientImpl("http://127.0.0.1:" + server.getPort(), DOMAIN, project(), USER, password, clientId, secret);
    }

    protected String project() {
        // For example, in signsInWithApiKey the project name is "signsInWithApiKey".
        return testName.getMethodName();
    }

    protected Test createTest() {
        // Each call creates a new Login folder under the subject folder and a manual test named
        // Password sign-in inside it.
        return plan.createTest(plan.createTestFolder(plan.getSubjectFolder(), "Login"), new Test("Password sign-in", TestType.MANUAL));
    }

    protected TestSet createTestSet() {
        return lab.createTestSet(lab.createTestSetFolder(lab.getRootFolder(), "Sprint 1"), new TestSet("Smoke"));
    }

    protected TestInstance createTestInstance() {
        // Calls both helpers above, so each call adds a new test set folder, test set, test folder
        // and test before linking them with one instance.
        return lab.createTestInstance(createTestSet(), createTest(), new TestInstance());
    }
}
