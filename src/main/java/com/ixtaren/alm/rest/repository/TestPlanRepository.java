/*
 * Declares the test plan operations: lookups, create, update and delete for test folders, tests,
 * design steps, test configurations, requirements and requirement coverage. It also declares
 * check-out and check-in of tests with a version comment. Single lookups return Optional and
 * listings return a List. The subject folder is the top of the test folder tree and is returned
 * directly.
 */
package com.ixtaren.alm.rest.repository;

import com.ixtaren.alm.rest.dto.DesignStep;
import com.ixtaren.alm.rest.dto.Requirement;
import com.ixtaren.alm.rest.dto.RequirementCoverage;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestConfig;
import com.ixtaren.alm.rest.dto.TestFolder;

import java.util.List;
import java.util.Optional;

public interface TestPlanRepository
{
    Optional<DesignStep> getDesignStep(long id);

    Optional<DesignStep> getDesignStep(Test parent, String name);

    List<DesignStep> getDesignSteps(Test parent);

    Optional<Test> getTest(long id);

    Optional<Test> getTest(TestFolder parent, String name);

    List<Test> getTests(TestFolder parent);

    Optional<TestConfig> getTestConfig(long id);

    Optional<TestConfig> getTestConfig(Test parent, String name);

    Optional<TestFolder> getTestFolder(long id);

    Optional<TestFolder> getTestFolder(TestFolder parent, String name);

    List<TestFolder> getTestFolders(TestFolder parent);

    TestFolder getSubjectFolder();

    DesignStep createDesignStep(Test parent, DesignStep designStep);

    Test createTest(TestFolder parent, Test test);

    TestConfig createTestConfig(Test parent, TestConfig testConfig);

    TestFolder createTestFolder(TestFolder parent, String name);

    void updateDesignStep(DesignStep step);

    void updateTest(Test test);

    void updateTestConfig(TestConfig testConfig);

    void updateTestFolder(TestFolder folder);

    void deleteDesignStep(DesignStep step);

    void deleteTest(Test test);

    void deleteTestConfig(TestConfig testConfig);

    void deleteTestFolder(TestFolder folder);

    /**
     * Check-out and check-in take a version comment.
     * CustomizationRepository.isVersionControlEnabled reports whether the test entity supports
     * version control.
     */
    void checkOut(Test test, String versionComment);

    void checkIn(Test test, String versionComment);

    Optional<Requirement> getRequirement(long id);

    List<Requirement> getRequirements(Requirement parent);

    Requirement createRequirement(Requirement parent, Requirement requirement);

    void updateRequirement(Requirement requirement);

    void deleteRequirement(Requirement requirement);

    Optional<RequirementCoverage> getRequirementCoverage(long id);

    /**
     * Coverage can be listed from either side of the link: by test or by requirement.
     */
    List<RequirementCoverage> getRequirementCoverage(Test test);

    List<RequirementCoverage> getRequirementCoverage(Requirement requirement);

    /**
     * Unlike the other create methods, no parent argument is passed.
     */
    RequirementCoverage createRequirementCoverage(RequirementCoverage requirementCoverage);

    void updateRequirementCoverage(RequirementCoverage requirementCoverage);

    void deleteRequirementCoverage(RequirementCoverage requirementCoverage);
}
