/*
 * Runs the test lab repository through create, read, list, update and delete against the test
 * server. This covers test set folders, test sets, test instances, runs and run steps, and then
 * the upload and lookup of attachments on a run and a run step. Each test signs in first, builds
 * its own entities, partly through the base-class helpers, and checks changes by reading them back
 * through the repository.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmServerTestBase;
import com.ixtaren.alm.rest.dto.Attachment;
import com.ixtaren.alm.rest.dto.Run;
import com.ixtaren.alm.rest.dto.RunStep;
import com.ixtaren.alm.rest.dto.Status;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestConfig;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.dto.TestSet;
import com.ixtaren.alm.rest.dto.TestSetFolder;
import com.ixtaren.alm.rest.dto.TestType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public class TestLabRepositoryImplTest extends AlmServerTestBase {

    @Rule
    public final TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Before
    public void authenticate() {
        client.authenticate();
    }

    @org.junit.Test
    public void testSetFolders() {
        TestSetFolder root = lab.getRootFolder();
        TestSetFolder folder = lab.createTestSetFolder(root, "Sprint 1");
        // A nested folder under Sprint 1 lets the test check that listing the root returns only
        // its direct child, not Nightly.
        lab.createTestSetFolder(folder, "Nightly");

        assertEquals("Sprint 1", lab.getTestSetFolder(folder.getId()).get().getName());
        // Lookup by parent and name must return the same id as the folder that was created.
        assertEquals(folder.getId(), lab.getTestSetFolder(root, "Sprint 1").get().getId());
        assertEquals(singletonList(folder.getId()), lab.getTestSetFolders(root).stream().map(TestSetFolder::getId).collect(toList()));
        assertEquals("Nightly", lab.getTestSetFolders(folder).get(0).getName());
        folder.setDescription("two weeks");
        lab.updateTestSetFolder(folder);
        // Reading the description back by id shows that the update reached the server.
        assertEquals("two weeks", lab.getTestSetFolder(folder.getId()).get().getDescription());
        lab.deleteTestSetFolder(folder);
        // After delete, lookup by id gives an empty Optional rather than throwing.
        assertFalse(lab.getTestSetFolder(folder.getId()).isPresent());
    }

    @org.junit.Test
    public void testSets() {
        TestSetFolder folder = lab.createTestSetFolder(lab.getRootFolder(), "Sprint 1");
        TestSet testSet = lab.createTestSet(folder, new TestSet("Smoke"));

        assertEquals("Smoke", lab.getTestSet(testSet.getId()).get().getName());
        // Lookup by folder and name returns the created set, and the folder holds exactly that one
        // set.
        assertEquals(testSet.getId(), lab.getTestSet(folder, "Smoke").get().getId());
        assertEquals(1, lab.getTestSets(folder).size());
        // A test set status is free text here, whereas runs and run steps take the Status enum.
        testSet.setStatus("Closed");
        lab.updateTestSet(testSet);
        assertEquals("Closed", lab.getTestSet(testSet.getId()).get().getStatus());
        lab.deleteTestSet(testSet);
        assertFalse(lab.getTestSet(testSet.getId()).isPresent());
    }

    @org.junit.Test
    public void testInstances() {
        Test test = createTest();
        TestSet testSet = createTestSet();
        TestConfig template = new TestConfig();
        template.setName("Chrome");
        // createTestConfig returns a stored config with an id, which the second instance needs; an
        // unstored config is refused, as RepositoryArgumentsTest shows.
        TestConfig config = plan.createTestConfig(test, template);
        TestInstance instance = lab.createTestInstance(testSet, test, new TestInstance());
        TestInstance configured = lab.createTestInstance(testSet, test, new TestInstance(), config);

        // The instance was created without a subtype, yet it reads back as MANUAL, the same as the
        // manual test it was made from.
        assertEquals(TestType.MANUAL, lab.getTestInstance(instance.getId()).get().getSubtype());
        // The owner is set to the signed-in user on the returned object.
        assertEquals(USER, instance.getOwner());
        // The configured instance points at the config through its test config id.
        assertEquals(config.getId(), configured.getTestConfigId());
        // With two instances of the same test in the set, lookup by set and test returns the first
        // one created.
        assertEquals(instance.getId(), lab.getTestInstance(testSet, test).get().getId());
        // Both instances belong to this set and to this test, so both listings count 2.
        assertEquals(2, lab.getTestInstances(testSet).size());
        assertEquals(2, lab.getTestInstances(test).size());
        instance.setStatus("Passed");
        lab.updateTestInstance(instance);
        assertEquals("Passed", lab.getTestInstance(instance.getId()).get().getStatus());
        lab.deleteTestInstance(instance);
        assertFalse(lab.getTestInstance(instance.getId()).isPresent());
    }

    @org.junit.Test
    public void runs() {
        TestInstance instance = createTestInstance();
        Run first = lab.createRun(instance, run("First"));
        Run second = lab.createRun(instance, run("Second"));

        // The run carries the same test id as its instance.
        assertEquals(instance.getTestId(), first.getTestId());
        assertEquals("First", lab.getRun(first.getId()).get().getName());
        assertEquals(first.getId(), lab.getRun(instance, "First").get().getId());
        // The last run is the second one created, and getRuns lists the newest first: second, then
        // first.
        assertEquals(second.getId(), lab.getLastRun(instance).get().getId());
        assertEquals(asList(second.getId(), first.getId()), lab.getRuns(instance).stream().map(Run::getId).collect(toList()));
        // Run status is the Status enum, unlike the free-text status of test sets and instances.
        first.setStatus(Status.FAILED);
        lab.updateRun(first);
        assertEquals(Status.FAILED, lab.getRun(first.getId()).get().getStatus());
        lab.deleteRun(first);
        assertFalse(lab.getRun(first.getId()).isPresent());
    }

    @org.junit.Test
    public void runSteps() {
        Run run = lab.createRun(createTestInstance(), run("First"));
        RunStep step = lab.createRunStep(run, new RunStep("Open the page"));
        lab.createRunStep(run, new RunStep("Type the password"));

        // Run steps are reached through their run, by id or by name.
        assertEquals("Open the page", lab.getRunStep(run, step.getId()).get().getName());
        assertEquals(step.getId(), lab.getRunStep(run, "Open the page").get().getId());
        assertEquals(2, lab.getRunSteps(run).size());
        step.setStatus(Status.PASSED);
        // updateRunStep and deleteRunStep also take the run, so the step's parent is always given.
        lab.updateRunStep(run, step);
        assertEquals(Status.PASSED, lab.getRunStep(run, step.getId()).get().getStatus());
        lab.deleteRunStep(run, step);
        assertFalse(lab.getRunStep(run, step.getId()).isPresent());
    }

    @org.junit.Test
    public void attachmentsOfRunsAndRunSteps() throws IOException {
        Run run = lab.createRun(createTestInstance(), run("First"));
        RunStep step = lab.createRunStep(run, new RunStep("Open the page"));
        File file = temporaryFolder.newFile();
        // The file holds the 10 bytes of "screenshot", which the file size check below expects.
        Files.write(file.toPath(), "screenshot".getBytes(StandardCharsets.UTF_8));

        // The same file is uploaded under two names; lookups match the name given here, not the
        // temporary file's own name.
        Attachment ofRun = lab.uploadAttachmentForRun(run, "log.txt", file);
        Attachment ofStep = lab.uploadAttachmentForRunStep(step, "page.png", file);

        assertEquals(10, ofRun.getFileSize());
        assertEquals(ofRun.getId(), lab.getAttachmentForRun(run, "log.txt").get().getId());
        assertEquals(ofStep.getId(), lab.getAttachmentForRunStep(step, "page.png").get().getId());
        // Run and run-step attachments are kept apart: page.png belongs to the step, so the run
        // has no attachment by that name.
        assertFalse(lab.getAttachmentForRun(run, "page.png").isPresent());
        assertEquals(singletonList("log.txt"), names(lab.getAttachmentsForRun(run)));
        assertEquals(singletonList("page.png"), names(lab.getAttachmentsForRunStep(step)));
    }

    /**
     * Every run built here is manual and starts as PASSED.
     */
    private static Run run(String name) {
        Run run = new Run(name, TestType.MANUAL);
        run.setStatus(Status.PASSED);
        return run;
    }

    /**
     * Reduces attachments to their names, in the order the repository returns them.
     */
    private static List<String> names(List<Attachment> attachments) {
        return attachments.stream().map(Attachment::getName).collect(toList());
    }
}
