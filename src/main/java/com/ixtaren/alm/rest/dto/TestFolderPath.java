package com.ixtaren.alm.rest.dto;

import org.apache.commons.lang3.tuple.Pair;

public abstract class TestFolderPath {

	private static final String ALM_PATH_DELIMITER = "\\";

	private final String path;
	private final String effectivePath;
	private final String folderPath;
	private final String lastName;

	public TestFolderPath(final String rootPath, final String testPath) {
		// An empty path is rejected with the same NullPointerException as null.
		if (testPath == null || testPath.isEmpty())
			throw new NullPointerException("Folder path is null or empty");

		// The root is matched against the lower-cased path, so rootPath must be lower case. The
		// added delimiter keeps "Subjects\x" from matching root "subject", while "Subject" and
		// "SUBJECT\A" both match.
		if (!(testPath.toLowerCase() + ALM_PATH_DELIMITER).startsWith(rootPath + ALM_PATH_DELIMITER))
			throw new IllegalArgumentException("Folder path must start with '" + rootPath + "', but it is '" + testPath + "'");

		this.path = testPath;
		// Drops only the first segment. "Subject\A\B" gives "A\B", and the root by itself gives
		// "".
		this.effectivePath = testPath.equalsIgnoreCase(rootPath)
			? ""
			: testPath.split("\\\\", 2)[1];

		Pair<String, String> pathParts = parsePath(path);
		this.folderPath = pathParts.getKey();
		this.lastName = pathParts.getValue();
	}

	/**
	 * Returns path to the current folder without root node.<p>
	 * Example, if {@link #getPath()} returns 'Root\test\test-child',
	 * then this function will return 'test\test-child'.
	 */
	public String getEffectivePath() {
		return effectivePath;
	}

	/**
	 * Returns full path to the current folder including root node.<p>
	 * Example, if test is located in 'Root\test\test-child',
	 * then this function will return 'Root\test\test-child' too.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Returns parent folder path.<p>
	 * Example, if this entity path is 'Root\test\test-child\my-test',
	 * then this method will return 'Root\test\test-child'.
	 */
	public String getFolderPath() {
		return folderPath;
	}

	/**
	 * Returns the last name in path.<p>
	 * Example, if this entity path is 'Root\test\test-child\my-test',
	 * then this method will return 'my-test'.
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Splits at the last delimiter, so "Subject\A\B" gives ("Subject\A", "B"). With no delimiter
	 * the whole path is the folder and the name is "".
	 */
	private Pair<String, String> parsePath(final String allPath) {
		final int idx = allPath.lastIndexOf(ALM_PATH_DELIMITER);
		if (idx < 0) {
			return Pair.of(allPath, "");
		}

		final String folderPath = allPath.substring(0, idx);
		final String name = idx >= allPath.length()
			? ""
			: allPath.substring(idx + 1);
		return Pair.of(folderPath, name);
	}

	@Override
	public String toString() {
		return path;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((effectivePath == null) ? 0 : effectivePath.hashCode());
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		TestFolderPath other = (TestFolderPath) obj;
		if (effectivePath == null) {
			if (other.effectivePath != null)
				return false;
		} else if (!effectivePath.equals(other.effectivePath))
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}

}
