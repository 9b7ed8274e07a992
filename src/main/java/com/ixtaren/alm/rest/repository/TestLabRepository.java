/*
 * Declares the test lab operations: lookups by id or by parent and name, listings of children, and
 * create, update and delete for test set folders, test sets, test instances, runs and run steps,
 * plus attachments on runs and run steps. Lookups that may find nothing return Optional, and
 * listings return a List. The hierarchy runs from the root folder through folders and test sets to
 * test instances, runs and run steps. A caller walks it by passing each parent into the next call.
 */
package com.ixtaren.alm.rest.repository;

import com.ixtaren.alm.rest.dto.Attachment;
import com.ixtaren.alm.rest.dto.Run;
import com.ixtaren.alm.rest.dto.RunStep;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestConfig;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.dto.TestSet;
import com.ixtaren.alm.rest.dto.TestSetFolder;

import java.io.File;
import java.util.List;
import java.util.Optional;

public interface TestLabRepository
{
    Optional<Run> getRun(long id);

    Optional<Run> getRun(TestInstance parent, String name);

    Optional<Run> getLastRun(TestInstance testInstance);

    List<Run> getRuns(TestInstance parent);

    Optional<RunStep> getRunStep(Run parent, long id);

    Optional<RunStep> getRunStep(Run parent, String name);

    List<RunStep> getRunSteps(Run parent);

    Optional<TestSet> getTestSet(long id);

    Optional<TestSet> getTestSet(TestSetFolder parent, String name);

    List<TestSet> getTestSets(TestSetFolder parent);

    /**
     * Entry point of the folder hierarchy. Unlike the other lookups, it returns a plain value
     * instead of an Optional.
     */
    TestSetFolder getRootFolder();

    Optional<TestSetFolder> getTestSetFolder(long id);

    Optional<TestSetFolder> getTestSetFolder(TestSetFolder parent, String name);

    List<TestInstance> getTestInstances(Test parent);

    List<TestInstance> getTestInstances(TestSet parent);

    Optional<TestInstance> getTestInstance(TestSet parent, Test test);

    Optional<TestInstance> getTestInstance(long id);

    Run createRun(TestInstance parent, Run template);

    RunStep createRunStep(Run parent, RunStep runStep);

    TestSet createTestSet(TestSetFolder parent, TestSet testSet);

    TestSetFolder createTestSetFolder(TestSetFolder parent, String name);

    List<TestSetFolder> getTestSetFolders(TestSetFolder parent);

    TestInstance createTestInstance(TestSet parent, Test test, TestInstance template);

    /**
     * Same as the three-argument form, with a test configuration added.
     */
    TestInstance createTestInstance(TestSet parent, Test test, TestInstance template, TestConfig testConfiguration);

    void updateRun(Run run);

    /**
     * Run step updates and deletes take the parent run as well as the step.
     */
    void updateRunStep(Run parent, RunStep runStep);

    void updateTestSet(TestSet testSet);

    void updateTestSetFolder(TestSetFolder folder);

    void updateTestInstance(TestInstance testInstance);

    void deleteRun(Run run);

    void deleteRunStep(Run parent, RunStep runStep);

    void deleteTestSet(TestSet testSet);

    void deleteTestSetFolder(TestSetFolder folder);

    void deleteTestInstance(TestInstance testInstance);

    /**
     * Uploads take the attachment name apart from the file, so the stored name need not match the
     * file name.
     */
    Attachment uploadAttachmentForRun(Run parent, String attachmentName, File file);

    Optional<Attachment> getAttachmentForRun(Run parent, String attachmentName);

    Attachment uploadAttachmentForRunStep(RunStep runStep, String attachmentName, File file);

    Optional<Attachment> getAttachmentForRunStep(RunStep runStep, String attachmentName);

    List<Attachment> getAttachmentsForRun(Run parent);

    List<Attachment> getAttachmentsForRunStep(RunStep runStep);
}
