/*
 * Maps test-lab operations on runs, run steps, test sets, test set folders, test instances and
 * attachments onto relative resource paths and query filters, and hands them to the inherited
 * getEntity, getEntities, postEntity, putEntity, deleteEntity and uploadEntity helpers. Each
 * method builds its path from the constants below plus entity ids, and where it filters, fills a
 * map that createQuery turns into a query. Create methods copy parent ids onto the caller's object
 * before posting it, and update methods copy the returned entity back into the caller's object.
 * The only mutable state is the root folder, cached on the first getRootFolder call under the
 * instance lock.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmClient;
import com.ixtaren.alm.rest.dto.Attachment;
import com.ixtaren.alm.rest.dto.Entity;
import com.ixtaren.alm.rest.dto.Run;
import com.ixtaren.alm.rest.dto.RunStep;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestConfig;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.dto.TestSet;
import com.ixtaren.alm.rest.dto.TestSetFolder;
import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.http.HttpRequestExecutor;
import com.ixtaren.alm.rest.repository.TestLabRepository;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * {@link TestLabRepository} implementation
 */
public class TestLabRepositoryImpl extends AbstractRepository implements TestLabRepository {

    private static final String RUNS = "runs";
    /**
     * Format template whose %s takes the run id, so run 42 gives "runs/42/run-steps"; RUN_STEP
     * instead addresses a step directly by its own id in the attachment paths.
     */
    private static final String RUN_STEPS = "runs/%s/run-steps";
    private static final String RUN_STEP = "run-steps";
    private static final String TEST_SETS = "test-sets";
    private static final String TEST_SET_FOLDERS = "test-set-folders";
    private static final String TEST_INSTANCES = "test-instances";
    /**
     * Starts with a slash because it is appended right after an id, so run 42 gives
     * "runs/42/attachments".
     */
    private static final String ATTACHMENTS = "/attachments";
    /**
     * Hierarchical path that marks the root folder; it is used both in the root lookup filter and
     * to recognise a root parent in the folder queries.
     */
    private static final String HIERARCHY_ROOT_PATH = "AAA";


    /**
     * Filter for the root folder by name and hierarchical path; it is wrapped as unmodifiable
     * because one static instance is shared by every repository.
     */
    private static final Map<String, String> ROOT_QUERY_MAP;

    static {
        Map<String, String> tempMap = new HashMap<>(2);
        tempMap.put("name", "Root");
        tempMap.put("hierarchical-path", HIERARCHY_ROOT_PATH);
        ROOT_QUERY_MAP = Collections.unmodifiableMap(tempMap);
    }

    /**
     * Cached root folder, null until getRootFolder first succeeds; no shown method resets it.
     */
    private TestSetFolder rootFolder;

    public TestLabRepositoryImpl(AlmClient almClient, HttpRequestExecutor httpRequestExecutor) {
        super(almClient, httpRequestExecutor);
    }

    @Override
    public Optional<Run> getRun(long id) {
        return getEntity(RUNS + '/' + id, Run.class);
    }

    @Override
    public Optional<Run> getRun(TestInstance testInstance, String runName) {
        validateInput(testInstance);
        if (StringUtils.isEmpty(runName)) {
            throw new IllegalArgumentException("Run name is null or empty");
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("testcycl-id", String.valueOf(testInstance.getId()));
        // The name is trimmed and quoted for the filter, so "  smoke " is sent as "'smoke'".
        params.put("name", StringUtils.wrap(StringUtils.trim(runName), "'"));
        return getEntity(RUNS, Run.class, createQuery(params));
    }

    @Override
    public List<Run> getRuns(TestInstance testInstance) {
        validateInput(testInstance);
        final HashMap<String, String> params = new HashMap<>();
        params.put("testcycl-id", String.valueOf(testInstance.getId()));
        // Ordering by id descending returns the newest runs, by id, first.
        return getEntities(RUNS, Run.class, createQuery(params), PAGE_SIZE_QUERY_PARAM, new BasicNameValuePair("order-by", "{id[DESC]}"));
    }

    @Override
    public Optional<Run> getLastRun(TestInstance testInstance) {
        validateInput(testInstance);
        final Map<String, String> params = new HashMap<>();
        params.put("testcycl-id", String.valueOf(testInstance.getId()));
        // A page size of 1 combined with descending id order means only the run with the highest
        // id for this instance comes back.
        return getEntity(RUNS, Run.class, createQuery(params), new BasicNameValuePair("page-size", "1"), new BasicNameValuePair("order-by", "{id[DESC]}"));
    }


    @Override
    public Optional<RunStep> getRunStep(Run run, long id) {
        validateInput(run);
        // Step ids are nested under their run, so run 42 and step 7 give "runs/42/run-steps/7".
        return getEntity(String.format(RUN_STEPS, run.getId()) + '/' + id, RunStep.class);
    }

    @Override
    public Optional<RunStep> getRunStep(Run run, String runStepName) {
        validateInput(run);
        return getEntity(String.format(RUN_STEPS, run.getId()), RunStep.class, createFindByParentAndNameQuery(runStepName, run));
    }

    @Override
    public List<RunStep> getRunSteps(Run run) {
        validateInput(run);
        // Same query helper as the single-step lookup, but called with a null name and the run as
        // parent.
        return getEntities(String.format(RUN_STEPS, run.getId()), RunStep.class, createFindByParentAndNameQuery(null, run), PAGE_SIZE_QUERY_PARAM);
    }

    @Override
    public Optional<TestSet> getTestSet(long id) {
        return getEntity(TEST_SETS + '/' + id, TestSet.class);
    }

    @Override
    public Optional<TestSet> getTestSet(TestSetFolder parent, String setName) {
        return getEntity(TEST_SETS, TestSet.class, createFindByParentAndNameQuery(setName, parent));
    }

    @Override
    public List<TestSet> getTestSets(TestSetFolder parent) {
        return getEntities(TEST_SETS, TestSet.class, createFindByParentAndNameQuery(null, parent));
    }

    @Override
    public synchronized TestSetFolder getRootFolder() {
        if (rootFolder == null) {
            rootFolder = getEntity(TEST_SET_FOLDERS, TestSetFolder.class, createQuery(ROOT_QUERY_MAP)).orElseThrow(() -> new IllegalStateException("Could not find Root folder"));
        }
        return rootFolder;
    }

    @Override
    public Optional<TestSetFolder> getTestSetFolder(long id) {
        return getEntity(TEST_SET_FOLDERS + '/' + id, TestSetFolder.class);
    }

    @Override
    public Optional<TestSetFolder> getTestSetFolder(TestSetFolder parent, String folderName) {
        // Checked explicitly because parent.getHierarchicalPath() is read below.
        if (parent == null) {
            throw new NullPointerException("Parent folder is null");
        }
        if (StringUtils.isEmpty(folderName)) {
            throw new IllegalArgumentException("TestSetFolder name is null or empty");
        }
        Map<String, String> queryParams = new HashMap<>(2);
        // Children of the root folder are queried with parent-id "0" rather than the root's own
        // id; any other parent is matched by its id.
        if (HIERARCHY_ROOT_PATH.equals(parent.getHierarchicalPath())) {
            queryParams.put("parent-id", "0"); // root
        } else {
            queryParams.put("parent-id", String.valueOf(parent.getId()));
        }
        queryParams.put("name", StringUtils.wrap(StringUtils.trim(folderName), "'"));
        return getEntity(TEST_SET_FOLDERS, TestSetFolder.class, createQuery(queryParams));
    }

    @Override
    public List<TestSetFolder> getTestSetFolders(TestSetFolder parent) {
        if (parent == null) {
            throw new NullPointerException("Parent folder is null");
        }
        Map<String, String> queryParams = new HashMap<>(1);
        // Same root rule as the single-folder lookup: a root parent maps to parent-id "0".
        if (HIERARCHY_ROOT_PATH.equals(parent.getHierarchicalPath())) {
            queryParams.put("parent-id", "0"); // root
        } else {
            queryParams.put("parent-id", String.valueOf(parent.getId()));
        }
        return getEntities(TEST_SET_FOLDERS, TestSetFolder.class, createQuery(queryParams));
    }

    @Override
    public List<TestInstance> getTestInstances(Test test) {
        validateInput(test);
        HashMap<String, String> params = new HashMap<>();
        params.put("test-id", String.valueOf(test.getId()));
        return getEntities(TEST_INSTANCES, TestInstance.class, createQuery(params));
    }

    @Override
    public List<TestInstance> getTestInstances(TestSet testSet) {
        validateInput(testSet);
        HashMap<String, String> params = new HashMap<>();
        params.put("cycle-id", String.valueOf(testSet.getId()));
        return getEntities(TEST_INSTANCES, TestInstance.class, createQuery(params));
    }

    @Override
    public Optional<TestInstance> getTestInstance(TestSet parentSet, Test test) {
        validateInput(parentSet);
        validateInput(test);
        Map<String, String> params = new HashMap<>();
        params.put("cycle-id", String.valueOf(parentSet.getId()));
        params.put("test-id", String.valueOf(test.getId()));
        // All instances matching both the set id and the test id are fetched, and only the first
        // in the returned list is used; an empty list gives an empty Optional.
        List<TestInstance> testInstances = getEntities(TEST_INSTANCES, TestInstance.class, createQuery(params));
        if (testInstances.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(testInstances.get(0));
    }

    @Override
    public Optional<TestInstance> getTestInstance(long id) {
        return getEntity(TEST_INSTANCES + '/' + id, TestInstance.class);
    }

    @Override
    public Run createRun(TestInstance testInstance, Run run) {
        validateInput(testInstance);
        run.setTestInstance(testInstance.getId());
        run.setCycleId(testInstance.getCycleId());
        run.setTestId(testInstance.getTestId());
        run.setTestcyclId(testInstance.getId());
        if (StringUtils.isEmpty(run.getOwner())) {
            // An owner left null or empty defaults to the current user name.
            run.setOwner(getCurrentUserName());
        }
        return postEntity(RUNS, run, Run.class);
    }

    @Override
    public RunStep createRunStep(Run run, RunStep runStep) {
        validateInput(run);
        // The parent id in the body is set to the run id, matching the run id in the path.
        runStep.setParentId(run.getId());
        return postEntity(String.format(RUN_STEPS, run.getId()), runStep, RunStep.class);
    }

    @Override
    public TestSet createTestSet(TestSetFolder parent, TestSet testSet) {
        validateInput(parent);
        testSet.setParentId(parent.getId());
        return postEntity(TEST_SETS, testSet, TestSet.class);
    }

    @Override
    public TestSetFolder createTestSetFolder(TestSetFolder parent, String testSetFolderName) {
        TestSetFolder testSetFolder = new TestSetFolder(testSetFolderName);
        // The parent is not validated here, so a null parent fails with a NullPointerException at
        // parent.getId().
        testSetFolder.setParentId(parent.getId());
        return postEntity(TEST_SET_FOLDERS, testSetFolder, TestSetFolder.class);
    }

    @Override
    public TestInstance createTestInstance(TestSet parent, Test test, TestInstance instanceTemplate) {
        // Passing a null config means no test config id is set on the template.
        return createTestInstance(parent, test, instanceTemplate, null);
    }

    @Override
    public TestInstance createTestInstance(TestSet parent, Test test, TestInstance instanceTemplate, TestConfig testConfig) {
        validateInput(parent);
        validateInput(test);
        // Mutates the template: the owner defaults to the current user, and the set id, test id
        // and test subtype are copied onto it.
        if (StringUtils.isEmpty(instanceTemplate.getOwner())) {
            instanceTemplate.setOwner(getCurrentUserName());
        }
        instanceTemplate.setCycleId(parent.getId());
        instanceTemplate.setTestId(test.getId());
        instanceTemplate.setSubtype(test.getSubtype());
        if (testConfig != null) {
            long configId = testConfig.getId();
            // A config id of zero or below, such as one not yet saved, is rejected with
            // ClientException before any request is made.
            if (configId <= 0) {
                throw new ClientException("TestConfig has invalid ID: " + configId);
            }
            instanceTemplate.setTestConfigId(configId);
        }
        return postEntity(TEST_INSTANCES, instanceTemplate, TestInstance.class);
    }

    @Override
    public void updateRun(Run run) {
        validateInput(run);
        // The server's returned entity is copied into the caller's run through update, which is
        // why these update methods return nothing.
        Entity updated = putEntity(RUNS + '/' + run.getId(), run);
        run.update(updated);
    }

    @Override
    public void updateRunStep(Run run, RunStep runStep) {
        validateInput(run);
        validateInput(runStep);
        // The step path needs both ids: run 42 and step 7 give "runs/42/run-steps/7".
        Entity updated = putEntity(String.format(RUN_STEPS, run.getId()) + '/' + runStep.getId(), runStep);
        runStep.update(updated);
    }

    @Override
    public void updateTestSet(TestSet testSet) {
        validateInput(testSet);
        Entity updated = putEntity(TEST_SETS + '/' + testSet.getId(), testSet);
        testSet.update(updated);
    }

    @Override
    public void updateTestSetFolder(TestSetFolder testSetFolder) {
        validateInput(testSetFolder);
        Entity updated = putEntity(TEST_SET_FOLDERS + '/' + testSetFolder.getId(), testSetFolder);
        testSetFolder.update(updated);
    }

    @Override
    public void updateTestInstance(TestInstance testInstance) {
        validateInput(testInstance);
        Entity updated = putEntity(TEST_INSTANCES + '/' + testInstance.getId(), testInstance);
        testInstance.update(updated);
    }

    @Override
    public void deleteRun(Run run) {
        validateInput(run);
        // Deletion is addressed by id alone, so only the run's id has to be set.
        deleteEntity(RUNS + '/' + run.getId());
    }

    @Override
    public void deleteRunStep(Run run, RunStep runStep) {
        validateInput(run);
        validateInput(runStep);
        // The step is deleted under its run's path, so both objects are validated first.
        deleteEntity(String.format(RUN_STEPS, run.getId()) + '/' + runStep.getId());
    }

    @Override
    public void deleteTestSet(TestSet testSet) {
        validateInput(testSet);
        deleteEntity(TEST_SETS + '/' + testSet.getId());
    }

    @Override
    public void deleteTestSetFolder(TestSetFolder testSetFolder) {
        validateInput(testSetFolder);
        deleteEntity(TEST_SET_FOLDERS + '/' + testSetFolder.getId());
    }

    @Override
    public void deleteTestInstance(TestInstance testInstance) {
        validateInput(testInstance);
        deleteEntity(TEST_INSTANCES + '/' + testInstance.getId());
    }

    @Override
    public Attachment uploadAttachmentForRun(Run run, String fileName, File file) {
        validateInput(run);
        // The file is checked locally before the upload; fileName is passed separately, so the
        // stored name can differ from the file's own name.
        if (!file.exists()) {
            throw new ClientException("File " + file.getAbsolutePath() + " does not exist");
        }
        return uploadEntity(RUNS + '/' + run.getId() + ATTACHMENTS, Attachment.class, fileName, file);
    }

    @Override
    public Optional<Attachment> getAttachmentForRun(Run run, String attachmentName) {
        validateInput(run);
        HashMap<String, String> params = new HashMap<>();
        params.put("name", StringUtils.wrap(StringUtils.trim(attachmentName), "'"));
        return getEntity(RUNS + '/' + run.getId() + ATTACHMENTS, Attachment.class, createQuery(params));
    }

    @Override
    public Attachment uploadAttachmentForRunStep(RunStep runStep, String fileName, File file) {
        // Step attachments are addressed as "run-steps/{id}/attachments" without the run id, but
        // both the step id and its parent id must be non-zero, or a ClientException is thrown.
        if (runStep.getId() == 0 || runStep.getParentId() == 0) {
            throw new ClientException("RunStep id and parent_id can't be 0");
        }
        if (!file.exists()) {
            throw new ClientException("File " + file.getAbsolutePath() + " does not exist");
        }
        // With step id 7 the upload goes to "run-steps/7/attachments".
        return uploadEntity(RUN_STEP + '/' + runStep.getId() + ATTACHMENTS, Attachment.class, fileName, file);
    }

    @Override
    public Optional<Attachment> getAttachmentForRunStep(RunStep runStep, String attachmentName) {
        // Same non-zero id and parent id rule as the step upload, checked before any request.
        if (runStep.getId() == 0 || runStep.getParentId() == 0) {
            throw new ClientException("RunStep id and parent_id can't be 0");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", StringUtils.wrap(StringUtils.trim(attachmentName), "'"));
        // The attachment name is trimmed and quoted in the same way as run names.
        return getEntity(RUN_STEP + '/' + runStep.getId() + ATTACHMENTS, Attachment.class, createQuery(params));
    }

    @Override
    public List<Attachment> getAttachmentsForRun(Run run) {
        validateInput(run);
        // Lists every attachment under the run's attachment path with no name filter.
        return getEntities(RUNS + '/' + run.getId() + ATTACHMENTS, Attachment.class);
    }

    @Override
    public List<Attachment> getAttachmentsForRunStep(RunStep runStep) {
        // This listing uses validateInput instead of the explicit id and parent id check used by
        // the other step attachment methods.
        validateInput(runStep);
        return getEntities(RUN_STEP + '/' + runStep.getId() + ATTACHMENTS, Attachment.class);
    }

}
