/*
 * Test lab path whose first segment must be "root", ignoring case.
 */
package com.ixtaren.alm.rest.dto;

public class TestLabPath extends TestFolderPath {

	private static final String ROOT = "root";

	public TestLabPath(final String testLabPath) {
		super(ROOT, testLabPath);
	}

}
