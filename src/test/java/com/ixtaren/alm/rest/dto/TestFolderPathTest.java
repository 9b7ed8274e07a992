/*
 * Checks how TestPlanPath and TestLabPath split a backslash-separated path. The effective path
 * drops the root folder name, the folder path drops the last name, and a path under the wrong root
 * or an empty path is refused.
 */
package com.ixtaren.alm.rest.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TestFolderPathTest {

    @Test
    public void testPlanAndTestLabPaths() {
        // Each doubled backslash in the source is one separator, so the plan path has three parts
        // and the lab path two.
        TestPlanPath planPath = new TestPlanPath("Subject\\Login\\Password sign-in");
        TestLabPath labPath = new TestLabPath("Root\\Sprint 1");

        assertEquals("Subject\\Login\\Password sign-in", planPath.getPath());
        assertEquals("Login\\Password sign-in", planPath.getEffectivePath());
        assertEquals("Subject\\Login", planPath.getFolderPath());
        assertEquals("Password sign-in", planPath.getLastName());
        // A lab path with one part after Root gives that part as both the effective path and the
        // last name.
        assertEquals("Sprint 1", labPath.getEffectivePath());
        assertEquals("Sprint 1", labPath.getLastName());
    }

    @Test
    public void rootAloneHasEmptyEffectivePath() {
        TestPlanPath root = new TestPlanPath("Subject");

        // With the root alone, the effective path and the last name are empty, and the folder path
        // is the root itself rather than empty.
        assertEquals("", root.getEffectivePath());
        assertEquals("Subject", root.getFolderPath());
        assertEquals("", root.getLastName());
    }

    @Test
    public void pathOutsideRootOrEmptyIsRefused() {
        // A Subject path given to TestLabPath is refused with IllegalArgumentException, while an
        // empty plan path fails with NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new TestLabPath("Subject\\Login"));
        assertThrows(NullPointerException.class, () -> new TestPlanPath(""));
    }
}
