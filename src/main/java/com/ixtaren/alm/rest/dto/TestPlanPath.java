/*
 * Test plan path whose first segment must be "subject", ignoring case.
 */
package com.ixtaren.alm.rest.dto;

public class TestPlanPath extends TestFolderPath {

	private static final String SUBJECT = "subject";

	public TestPlanPath(final String testPath) {
		super(SUBJECT, testPath);
	}

}
