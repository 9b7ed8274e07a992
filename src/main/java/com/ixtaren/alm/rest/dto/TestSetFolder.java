/*
 * Wraps a test-set-folder entity and maps its key constants to typed accessors over the inherited
 * field store. Counts, stamps and order values are written as decimal strings through
 * String.valueOf and read back as long, while the text fields pass through unchanged. The name
 * constructor starts a new folder entity that holds only its name.
 */
package com.ixtaren.alm.rest.dto;

public class TestSetFolder extends AbstractEntityWrapper {

	public static final String NO_OF_SONS = "no-of-sons";
	public static final String VER_STAMP = "ver-stamp";
	public static final String ASSIGN_RCYC = "assign-rcyc";
	public static final String HIERARCHICAL_PATH = "hierarchical-path";
	public static final String VIEW_ORDER = "view-order";
	public static final String WORKFLOW = "workflow";

	public TestSetFolder(Entity entity) {
		super(entity, EntityType.TEST_SET_FOLDER);
	}

	public TestSetFolder(String name) {
		super(EntityType.TEST_SET_FOLDER);
		setName(name);
	}

	/**
	 * Value kept under no-of-sons; 3 is stored as '3' and returned as 3L by getFieldValueAsLong.
	 */
	public long getNoOfSons() {
		return getFieldValueAsLong(NO_OF_SONS);
	}

	public void setNoOfSons(long noOfSons) {
		addField(NO_OF_SONS, String.valueOf(noOfSons));
	}

	public long getVerStamp() {
		return getFieldValueAsLong(VER_STAMP);
	}

	public void setVerStamp(long verStamp) {
		addField(VER_STAMP, String.valueOf(verStamp));
	}

	public String getAssignRcyc() {
		return getFieldValue(ASSIGN_RCYC);
	}

	public void setAssignRcyc(String assignRcyc) {
		addField(ASSIGN_RCYC, assignRcyc);
	}

	public String getHierarchicalPath() {
		return getFieldValue(HIERARCHICAL_PATH);
	}

	public void setHierarchicalPath(String hierarchicalPath) {
		addField(HIERARCHICAL_PATH, hierarchicalPath);
	}

	public long getViewOrder() {
		return getFieldValueAsLong(VIEW_ORDER);
	}

	public void setViewOrder(long viewOrder) {
		addField(VIEW_ORDER, String.valueOf(viewOrder));
	}

	public String getWorkflow() {
		return getFieldValue(WORKFLOW);
	}

	public void setWorkflow(String workflow) {
		addField(WORKFLOW, workflow);
	}
}
