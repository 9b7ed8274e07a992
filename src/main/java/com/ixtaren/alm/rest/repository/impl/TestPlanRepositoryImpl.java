/*
 * Maps test-plan and requirement operations onto REST resource paths, and hands all HTTP calls,
 * query building and argument checks to the inherited repository helpers. Single lookups build
 * either a path of collection name plus id, such as "tests/42", or a query by parent and name.
 * List lookups query by a parent or by a linked id. Create methods stamp the parent's id onto the
 * caller's object before posting, while update methods and check-out feed the server's reply back
 * into that object. The only instance state is the Subject folder, found lazily and then cached
 * for the life of the repository.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmClient;
import com.ixtaren.alm.rest.dto.CheckInParameters;
import com.ixtaren.alm.rest.dto.CheckOutParameters;
import com.ixtaren.alm.rest.dto.DesignStep;
import com.ixtaren.alm.rest.dto.Entity;
import com.ixtaren.alm.rest.dto.Requirement;
import com.ixtaren.alm.rest.dto.RequirementCoverage;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestConfig;
import com.ixtaren.alm.rest.dto.TestFolder;
import com.ixtaren.alm.rest.http.HttpRequestExecutor;
import com.ixtaren.alm.rest.repository.TestPlanRepository;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class TestPlanRepositoryImpl extends AbstractRepository implements TestPlanRepository {

    /**
     * Collection path segments; each is used alone for queries and creates, or followed by "/" and
     * an entity id for single-item get, put and delete.
     */
    private static final String DESIGN_STEPS = "design-steps";
    private static final String TESTS = "tests";
    private static final String TEST_CONFIGS = "test-configs";
    private static final String TEST_FOLDERS = "test-folders";

    private static final String REQUIREMENTS = "requirements";
    private static final String REQUIREMENT_COVERAGES = "requirement-coverages";

    // Query that finds the root "Subject" test folder
    private static final Map<String, String> SUBJECT_QUERY_MAP;

    static {
        // Filled in a temporary map and then wrapped read-only, so the shared static query rejects
        // any later change.
        Map<String, String> tempMap = new HashMap<>(2);
        tempMap.put("name", "Subject");
        tempMap.put("parent-id", "0");
        SUBJECT_QUERY_MAP = Collections.unmodifiableMap(tempMap);

    }

    /**
     * Cached root folder, written only inside the synchronized getSubjectFolder; it stays null
     * until a lookup succeeds.
     */
    private TestFolder subjectFolder;

    public TestPlanRepositoryImpl(AlmClient almClient, HttpRequestExecutor httpRequestExecutor) {
        super(almClient, httpRequestExecutor);
    }


    @Override
    public Optional<DesignStep> getDesignStep(long id) {
        return getEntity(DESIGN_STEPS + "/" + id, DesignStep.class);
    }

    @Override
    public Optional<DesignStep> getDesignStep(Test parent, String designStepName) {
        validateInput(parent);
        if (StringUtils.isEmpty(designStepName)) {
            throw new IllegalArgumentException("Design step name is null or empty");
        }
        // The name is checked before the query is built, so an empty name fails with
        // IllegalArgumentException and no request is sent.
        return getEntity(DESIGN_STEPS, DesignStep.class, createFindByParentAndNameQuery(designStepName, parent));
    }

    @Override
    public List<DesignStep> getDesignSteps(Test test) {
        validateInput(test);
        HashMap<String, String> params = new HashMap<>();
        params.put("parent-id", String.valueOf(test.getId()));
        // Filters by parent-id only, so test 7 gives parent-id=7. It also passes the inherited
        // page-size parameter, which the other list lookups here do not.
        return getEntities(DESIGN_STEPS, DesignStep.class, createQuery(params), PAGE_SIZE_QUERY_PARAM);
    }

    @Override
    public Optional<Test> getTest(long id) {
        return getEntity(TESTS + "/" + id, Test.class);
    }

    @Override
    public Optional<Test> getTest(TestFolder parent, String testName) {
        validateInput(parent);
        if (StringUtils.isEmpty(testName)) {
            throw new IllegalArgumentException("Test name is null or empty");
        }
        return getEntity(TESTS, Test.class, createFindByParentAndNameQuery(testName, parent));
    }

    @Override
    public List<Test> getTests(TestFolder parent) {
        validateInput(parent);
        // A null name is passed here to list by parent, while getTest rejects an empty name before
        // it queries.
        return getEntities(TESTS, Test.class, createFindByParentAndNameQuery(null, parent));
    }

    @Override
    public Optional<TestConfig> getTestConfig(long id) {
        return getEntity(TEST_CONFIGS + "/" + id, TestConfig.class);
    }

    @Override
    public Optional<TestConfig> getTestConfig(Test parent, String testConfigName) {
        if (StringUtils.isEmpty(testConfigName)) {
            throw new IllegalArgumentException("Config name is null or empty");
        }
        return getEntity(TEST_CONFIGS, TestConfig.class, createFindByParentAndNameQuery(testConfigName, parent));
    }

    @Override
    public Optional<TestFolder> getTestFolder(long id) {
        return getEntity(TEST_FOLDERS + "/" + id, TestFolder.class);
    }

    @Override
    public Optional<TestFolder> getTestFolder(TestFolder parent, String folderName) {
        validateInput(parent);
        if (StringUtils.isEmpty(folderName)) {
            throw new IllegalArgumentException("Folder name is null or empty");
        }
        return getEntity(TEST_FOLDERS, TestFolder.class, createFindByParentAndNameQuery(folderName, parent));
    }

    @Override
    public List<TestFolder> getTestFolders(TestFolder parent) {
        return getEntities(TEST_FOLDERS, TestFolder.class, createFindByParentAndNameQuery(null, parent));
    }

    @Override
    public synchronized TestFolder getSubjectFolder() {
        if (subjectFolder == null) {
            // Looks for a folder named "Subject" with parent-id 0. If none is found, an
            // IllegalStateException is thrown and the field stays null, so the next call tries
            // again.
            subjectFolder = getEntity(TEST_FOLDERS, TestFolder.class, createQuery(SUBJECT_QUERY_MAP))
                    .orElseThrow(() -> new IllegalStateException("Could not find Subject folder"));
        }
        return subjectFolder;
    }

    @Override
    public DesignStep createDesignStep(Test test, DesignStep designStep) {
        validateInput(test);
        // Changes the caller's design step: its parent id is overwritten with the test's id before
        // the post.
        designStep.setParentId(test.getId());
        return postEntity(DESIGN_STEPS, designStep, DesignStep.class);
    }

    @Override
    public Test createTest(TestFolder parent, Test test) {
        validateInput(parent);
        test.setParentId(parent.getId());
        // The owner defaults to the current user name when it is null or empty; a non-empty owner
        // set by the caller is kept.
        if (StringUtils.isEmpty(test.getOwner())) {
            test.setOwner(getCurrentUserName());
        }
        return postEntity(TESTS, test, Test.class);
    }

    @Override
    public TestConfig createTestConfig(Test parent, TestConfig testConfig) {
        validateInput(parent);
        testConfig.setParentId(parent.getId());
        return postEntity(TEST_CONFIGS, testConfig, TestConfig.class);
    }

    @Override
    public TestFolder createTestFolder(TestFolder parent, String folderName) {
        validateInput(parent);
        // An empty name raises NullPointerException here, not the IllegalArgumentException that
        // the lookups use.
        if (StringUtils.isEmpty(folderName)) {
            throw new NullPointerException("Folder name is null or empty");
        }

        // The name is trimmed only after the empty check, so "  Smoke " is created as "Smoke", and
        // a whitespace-only name such as "   " passes the check and is trimmed to "".
        TestFolder testFolder = new TestFolder(StringUtils.trim(folderName));
        testFolder.setParentId(parent.getId());
        return postEntity(TEST_FOLDERS, testFolder, TestFolder.class);
    }

    @Override
    public void updateDesignStep(DesignStep designStep) {
        validateInput(designStep);
        // The put response is handed to update on the caller's object, so the caller keeps its own
        // reference and gets no new instance; the other update methods below follow the same
        // pattern.
        Entity updated = putEntity(DESIGN_STEPS + "/" + designStep.getId(), designStep);
        designStep.update(updated);
    }

    @Override
    public void updateTest(Test test) {
        validateInput(test);
        Entity updated = putEntity(TESTS + "/" + test.getId(), test);
        test.update(updated);
    }

    @Override
    public void updateTestConfig(TestConfig testConfig) {
        validateInput(testConfig);
        Entity updated = putEntity(TEST_CONFIGS + "/" + testConfig.getId(), testConfig);
        testConfig.update(updated);
    }

    @Override
    public void updateTestFolder(TestFolder testFolder) {
        validateInput(testFolder);
        Entity updated = putEntity(TEST_FOLDERS + "/" + testFolder.getId(), testFolder);
        testFolder.update(updated);
    }

    @Override
    public void deleteDesignStep(DesignStep designStep) {
        validateInput(designStep);
        // Deletes by path only; the caller's object is left as it was.
        deleteEntity(DESIGN_STEPS + "/" + designStep.getId());
    }

    @Override
    public void deleteTest(Test test) {
        validateInput(test);
        deleteEntity(TESTS + "/" + test.getId());
    }

    @Override
    public void deleteTestConfig(TestConfig testConfig) {
        validateInput(testConfig);
        deleteEntity(TEST_CONFIGS + "/" + testConfig.getId());
    }

    @Override
    public void deleteTestFolder(TestFolder testFolder) {
        validateInput(testFolder);
        deleteEntity(TEST_FOLDERS + "/" + testFolder.getId());
    }

    @Override
    public void checkOut(Test test, String comment) {
        validateInput(test);
        // Check-out answers with an entity, which is applied to the test the same way a put
        // response is.
        Entity update = post(TESTS + "/" + test.getId() + "/versions/check-out",
                new CheckOutParameters(comment),
                Entity.class);

        test.update(update);
    }

    @Override
    public void checkIn(Test test, String comment) {
        validateInput(test);
        // A null comment goes into the request parameters as it is, but is recorded locally as an
        // empty string.
        postWithoutResponseEntity(TESTS + "/" + test.getId() + "/versions/check-in",
                new CheckInParameters(comment));

        // check-in returns no entity, so reflect the new version state locally
        test.setVcComments(comment == null ? "" : comment);
        // The status and date are set locally, and the date comes from the client machine's clock,
        // not from the server.
        test.setVcStatus("Checked_In");
        test.setVcDate(LocalDate.now());
    }

    @Override
    public Optional<Requirement> getRequirement(long id) {
        return getEntity(REQUIREMENTS + "/" + id, Requirement.class);
    }

    @Override
    public List<Requirement> getRequirements(Requirement parent) {
        validateInput(parent);
        // Lists child requirements by parent with a null name, the same way getTests lists tests.
        return getEntities(REQUIREMENTS, Requirement.class, createFindByParentAndNameQuery(null, parent));
    }

    @Override
    public Requirement createRequirement(Requirement parent, Requirement requirement) {
        // A null parent, or one with id 0, leaves the requirement's parent id as the caller set
        // it; any other parent overwrites it with the parent's id.
        if ((parent != null) && (parent.getId() != 0)) {
            requirement.setParentId(parent.getId());
        }
        return postEntity(REQUIREMENTS, requirement, Requirement.class);
    }

    @Override
    public void updateRequirement(Requirement requirement) {
        validateInput(requirement);
        Entity updated = putEntity(REQUIREMENTS + "/" + requirement.getId(), requirement);
        requirement.update(updated);
    }

    @Override
    public void deleteRequirement(Requirement requirement) {
        validateInput(requirement);
        deleteEntity(REQUIREMENTS + "/" + requirement.getId());
    }

    @Override
    public Optional<RequirementCoverage> getRequirementCoverage(long id) {
        return getEntity(REQUIREMENT_COVERAGES + "/" + id, RequirementCoverage.class);
    }

    @Override
    public List<RequirementCoverage> getRequirementCoverage(Test test) {
        validateInput(test);
        HashMap<String, String> params = new HashMap<>();
        // Coverage links are found from either side: by test-id here and by requirement-id in the
        // overload below, so test 42 gives test-id=42.
        params.put("test-id", String.valueOf(test.getId()));
        return getEntities(REQUIREMENT_COVERAGES, RequirementCoverage.class, createQuery(params));
    }

    @Override
    public List<RequirementCoverage> getRequirementCoverage(Requirement requirement) {
        validateInput(requirement);
        HashMap<String, String> params = new HashMap<>();
        params.put("requirement-id", String.valueOf(requirement.getId()));
        return getEntities(REQUIREMENT_COVERAGES, RequirementCoverage.class, createQuery(params));
    }

    @Override
    public RequirementCoverage createRequirementCoverage(RequirementCoverage requirementCoverage) {
        // Posted exactly as given; unlike the other create methods, no parent id is stamped and no
        // argument is checked.
        return postEntity(REQUIREMENT_COVERAGES, requirementCoverage, RequirementCoverage.class);
    }

    @Override
    public void updateRequirementCoverage(RequirementCoverage requirementCoverage) {
        validateInput(requirementCoverage);
        Entity updated = putEntity(REQUIREMENT_COVERAGES + "/" + requirementCoverage.getId(), requirementCoverage);
        requirementCoverage.update(updated);
    }

    @Override
    public void deleteRequirementCoverage(RequirementCoverage requirementCoverage) {
        validateInput(requirementCoverage);
        deleteEntity(REQUIREMENT_COVERAGES + "/" + requirementCoverage.getId());
    }
}
