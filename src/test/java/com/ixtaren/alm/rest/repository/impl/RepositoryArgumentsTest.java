/*
 * Checks that repository calls refuse bad arguments: a null entity, an entity never stored, empty
 * names, an unstored test config, a missing upload file and an unstored run step.
 */
package com.ixtaren.alm.rest.repository.impl;

import com.ixtaren.alm.rest.AlmServerTestBase;
import com.ixtaren.alm.rest.dto.AbstractEntityWrapper;
import com.ixtaren.alm.rest.dto.Run;
import com.ixtaren.alm.rest.dto.RunStep;
import com.ixtaren.alm.rest.dto.Test;
import com.ixtaren.alm.rest.dto.TestConfig;
import com.ixtaren.alm.rest.dto.TestFolder;
import com.ixtaren.alm.rest.dto.TestInstance;
import com.ixtaren.alm.rest.dto.TestSet;
import com.ixtaren.alm.rest.dto.TestType;
import com.ixtaren.alm.rest.exception.ClientException;

import java.io.File;

import static org.junit.Assert.assertThrows;

import org.junit.Before;

public class RepositoryArgumentsTest extends AlmServerTestBase {

    @Before
    public void authenticate() {
        client.authenticate();
    }

    @org.junit.Test
    public void nullEntityZeroIdAndEmptyNameAreRefused() {
        TestFolder subject = plan.getSubjectFolder();

        // A null entity gives NullPointerException.
        assertThrows(NullPointerException.class, () -> plan.updateTest(null));
        // A folder that was never stored has no id, so listing its tests throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> plan.getTests(new TestFolder("not stored")));
        assertThrows(IllegalArgumentException.class, () -> plan.getTest(subject, ""));
        // An empty name gives NullPointerException when creating a folder but
        // IllegalArgumentException when looking up a test, test set folder or run, so the
        // exception type depends on the method.
        assertThrows(NullPointerException.class, () -> plan.createTestFolder(subject, ""));
        assertThrows(IllegalArgumentException.class, () -> lab.getTestSetFolder(lab.getRootFolder(), ""));
        // stored gives the instance an id, so only the empty run name is at fault.
        assertThrows(IllegalArgumentException.class, () -> lab.getRun(stored(new TestInstance()), ""));
    }

    @org.junit.Test
    public void testInstanceWithUnstoredConfigIsRefused() {
        Test test = createTest();
        TestSet testSet = createTestSet();

        // The config was never created and has no id, and createTestInstance throws
        // ClientException for it.
        assertThrows(ClientException.class, () -> lab.createTestInstance(testSet, test, new TestInstance(), new TestConfig()));
    }

    @org.junit.Test
    public void attachmentOfMissingFileOrUnstoredRunStepIsRefused() {
        File missing = new File("no-such-file.txt");

        // The file does not exist, and the upload ends in ClientException.
        assertThrows(ClientException.class, () -> lab.uploadAttachmentForRun(stored(new Run("First", TestType.MANUAL)), "log.txt", missing));
        // The run step was never stored, and the lookup throws ClientException instead of
        // returning an empty Optional.
        assertThrows(ClientException.class, () -> lab.getAttachmentForRunStep(new RunStep("Open the page"), "page.png"));
    }

    /**
     * Gives the entity id 999999, so it passes as stored without ever being created on the server.
     */
    private static <T extends AbstractEntityWrapper> T stored(T entity) {
        entity.setId(999999);
        return entity;
    }
}
