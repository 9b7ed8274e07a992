/*
 * Exercises the test plan repository in the inherited plan field, with one entity kind per test
 * method: test folders, tests, design steps, test configurations, version control of a test,
 * requirements and requirement coverage. Most methods follow one round trip. They create an
 * entity, read it back by id and by parent and name, change one field and update it, then read it
 * again to see the change stored. Last they delete it and check that a lookup by id comes back
 * empty. Single lookups give optional results, read with get() and isPresent().
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmServerTestBase;
import com.ixtaren.alm.rest.dto.DesignStep;
import com.ixtaren.alm.rest.dto.Requirement;
import com.ixtaren.alm.rest.dto.RequirementCoverage;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestConfig;
import com.ixtaren.alm.rest.dto.TestFolder;
import com.ixtaren.alm.rest.dto.TestType;

import static java.util.Collections.singletonList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;

public class TestPlanRepositoryImplTest extends AlmServerTestBase {

    /**
     * Runs before every test method, so each starts with a signed-in client; the test methods
     * never sign in themselves.
     */
    @Before
    public void authenticate() {
        client.authenticate();
    }

    /**
     * Fully qualified because the imported dto class Test takes the simple name Test in this file.
     */
    @org.junit.Test
    public void testFolders() {
        TestFolder subject = plan.getSubjectFolder();
        // The name is given with spaces around it, and the next line expects "Login", so the test
        // requires that surrounding whitespace be trimmed on create.
        TestFolder folder = plan.createTestFolder(subject, " Login ");

        assertEquals("Login", plan.getTestFolder(folder.getId()).get().getName());
        assertEquals(folder.getId(), plan.getTestFolder(subject, "Login").get().getId());
        // A singleton list means Subject must hold only this folder, so the test fails if folders
        // from other runs are left under it.
        assertEquals(singletonList(folder.getId()), plan.getTestFolders(subject).stream().map(TestFolder::getId).collect(toList()));
        folder.setDescription("Sign-in tests");
        plan.updateTestFolder(folder);
        assertEquals("Sign-in tests", plan.getTestFolder(folder.getId()).get().getDescription());
        plan.deleteTestFolder(folder);
        // A deleted folder gives an empty result here rather than an exception.
        assertFalse(plan.getTestFolder(folder.getId()).isPresent());
    }

    @org.junit.Test
    public void tests() {
        TestFolder folder = plan.createTestFolder(plan.getSubjectFolder(), "Login");
        Test test = plan.createTest(folder, new Test("Password sign-in", TestType.MANUAL));

        // The owner is never set by the test, so this checks that the created test comes back
        // owned by the signed-in user.
        assertEquals(USER, test.getOwner());
        // The type passed to the constructor is read back as the subtype.
        assertEquals(TestType.MANUAL, plan.getTest(test.getId()).get().getSubtype());
        assertEquals(test.getId(), plan.getTest(folder, "Password sign-in").get().getId());
        assertEquals(1, plan.getTests(folder).size());
        test.setStatus("Ready");
        plan.updateTest(test);
        assertEquals("Ready", plan.getTest(test.getId()).get().getStatus());
        plan.deleteTest(test);
        assertFalse(plan.getTest(test.getId()).isPresent());
    }

    @org.junit.Test
    public void designSteps() {
        Test test = createTest();
        DesignStep step = plan.createDesignStep(test, new DesignStep("Open the page"));
        // The second step is only counted, by getDesignSteps below.
        plan.createDesignStep(test, new DesignStep("Type the password"));

        assertEquals("Open the page", plan.getDesignStep(step.getId()).get().getName());
        assertEquals(step.getId(), plan.getDesignStep(test, "Open the page").get().getId());
        assertEquals(2, plan.getDesignSteps(test).size());
        step.setExpected("The page is shown");
        plan.updateDesignStep(step);
        assertEquals("The page is shown", plan.getDesignStep(step.getId()).get().getExpected());
        plan.deleteDesignStep(step);
        assertFalse(plan.getDesignStep(step.getId()).isPresent());
    }

    @org.junit.Test
    public void testConfigs() {
        Test test = createTest();
        TestConfig template = new TestConfig();
        template.setName("Chrome");
        // The template has no id; the returned config is the stored one, and its id is used from
        // here on.
        TestConfig config = plan.createTestConfig(test, template);

        assertEquals("Chrome", plan.getTestConfig(config.getId()).get().getName());
        assertEquals(config.getId(), plan.getTestConfig(test, "Chrome").get().getId());
        config.setDataFiltering("browser=chrome");
        plan.updateTestConfig(config);
        assertEquals("browser=chrome", plan.getTestConfig(config.getId()).get().getDataFiltering());
        plan.deleteTestConfig(config);
        assertFalse(plan.getTestConfig(config.getId()).isPresent());
    }

    @org.junit.Test
    public void versionControlOfTests() {
        Test test = createTest();
        // Precondition for the check-out below: version control must be reported as enabled.
        assertTrue(client.getCustomizationRepository().isVersionControlEnabled());

        plan.checkOut(test, "editing");
        // The assertions read the same test object without fetching it again, so checkOut must
        // update the object passed in.
        assertTrue(test.isCheckedOut());
        assertEquals(USER, test.getVcUserName());
        plan.checkIn(test, "done");
        assertEquals("Checked_In", test.getVcStatus());
        Test stored = plan.getTest(test.getId()).get();
        assertEquals("Checked_In", stored.getVcStatus());
        // The first check-in gives version number 1.
        assertEquals(1, stored.getVcVersionNumber());
        assertEquals("done", stored.getVcComments());
    }

    @org.junit.Test
    public void requirements() {
        // A null parent creates a top-level requirement.
        Requirement top = plan.createRequirement(null, requirement("Security"));
        Requirement child = plan.createRequirement(top, requirement("Password policy"));

        assertEquals(top.getId(), child.getParentId());
        assertEquals("Security", plan.getRequirement(top.getId()).get().getName());
        // Lists the direct children of top, which should be only the child.
        assertEquals(singletonList(child.getId()), plan.getRequirements(top).stream().map(Requirement::getId).collect(toList()));
        child.setRequirementType(Requirement.Type.FUNCTIONAL);
        plan.updateRequirement(child);
        assertEquals(Requirement.Type.FUNCTIONAL, plan.getRequirement(child.getId()).get().getRequirementType());
        // Only the child is deleted; top stays stored.
        plan.deleteRequirement(child);
        assertFalse(plan.getRequirement(child.getId()).isPresent());
    }

    @org.junit.Test
    public void requirementCoverage() {
        Test test = createTest();
        Requirement requirement = plan.createRequirement(null, requirement("Security"));
        RequirementCoverage template = new RequirementCoverage();
        template.setTestId(test.getId());
        template.setRequirementId(requirement.getId());
        // The coverage ties the test to the requirement through the two ids set on the template.
        RequirementCoverage coverage = plan.createRequirementCoverage(template);

        assertEquals(requirement.getId(), plan.getRequirementCoverage(coverage.getId()).get().getRequirementId());
        // The coverage can be found from either end, by test or by requirement; get(0) takes the
        // first link, which should be the only one.
        assertEquals(coverage.getId(), plan.getRequirementCoverage(test).get(0).getId());
        assertEquals(coverage.getId(), plan.getRequirementCoverage(requirement).get(0).getId());
        coverage.setDescription("full");
        plan.updateRequirementCoverage(coverage);
        assertEquals("full", plan.getRequirementCoverage(coverage.getId()).get().getDescription());
        plan.deleteRequirementCoverage(coverage);
        // With its only link deleted, the test's coverage list is empty rather than null.
        assertTrue(plan.getRequirementCoverage(test).isEmpty());
    }

    /**
     * Builds an unsaved requirement that carries only a name.
     */
    private static Requirement requirement(String name) {
        Requirement requirement = new Requirement();
        requirement.setName(name);
        return requirement;
    }
}
