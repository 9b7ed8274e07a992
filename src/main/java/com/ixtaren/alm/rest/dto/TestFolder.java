/*
 * Wraps a test-folder entity and maps each field key constant to a typed getter and setter over
 * the inherited field store. Numeric setters write the number as its decimal string through
 * String.valueOf, and the matching getters parse it back through getFieldValueAsLong, so both
 * sides use the same key. The entity constructor adopts existing data, while the name constructor
 * starts a new test-folder entity and sets only its name.
 */
package com.ixtaren.alm.rest.dto;

public class TestFolder extends AbstractEntityWrapper {

	public static final String ITEM_VERSION = "item-version";
	public static final String VER_STAMP = "ver-stamp";
	public static final String SYSTEM = "system";
	public static final String HIERARCHICAL_PATH = "hierarchical-path";
	public static final String VIEW_ORDER = "view-order";
	
	public TestFolder(Entity entity) {
		super(entity, EntityType.TEST_FOLDER);
	}

	public TestFolder(String name) {
		super(EntityType.TEST_FOLDER);
		setName(name);
	}
	
	public long getItemVersion() {
		return getFieldValueAsLong(ITEM_VERSION);
	}
	
	public void setItemVersion(long itemVersion) {
		addField(ITEM_VERSION, String.valueOf(itemVersion));
	}
	
	public long getVerStamp() {
		return getFieldValueAsLong(VER_STAMP);
	}
	
	public void setVerStamp(long verStamp) {
		addField(VER_STAMP, String.valueOf(verStamp));
	}
	
	public String getSystem() {
		return getFieldValue(SYSTEM);
	}
	
	public void setSystem(String system) {
		addField(SYSTEM, system);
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
}
