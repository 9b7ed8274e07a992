/*
 * Typed view of an attachment entity that maps the ref-, vc-, parent-type and file-size fields
 * onto the wrapped Entity.
 */
package com.ixtaren.alm.rest.dto;

/**
 * @see Entity
 */
public class Attachment extends AbstractEntityWrapper {

    private static final String REF_SUBTYPE = "ref-subtype";
    private static final String VC_USER_NAME = "vc-user-name";
    private static final String REF_CKOUT_PATH = "ref-ckout-path";
    private static final String VC_CUR_VER = "vc-cur-ver";
    private static final String REF_TYPE = "ref-type";
    private static final String PARENT_TYPE = "parent-type";
    private static final String FILE_SIZE = "file-size";

    /**
     * Starts a new attachment with an empty ATTACHMENT entity.
     */
    public Attachment() {
        super(EntityType.ATTACHMENT);
    }

    /**
     * Wraps an existing entity, and the base constructor throws unless its type is ATTACHMENT.
     * Being protected, it is reachable only from this package and from subclasses.
     */
    protected Attachment(Entity entity) {
        super(entity, EntityType.ATTACHMENT);
    }

    public long getRefSubtype() {
        return getFieldValueAsLong(REF_SUBTYPE);
    }

    /**
     * Long setters store decimal strings, e.g. setRefSubtype(3) writes "3", and the getters parse
     * them back through the Entity.
     */
    public void setRefSubtype(long refSubtype) {
        addField(REF_SUBTYPE, String.valueOf(refSubtype));
    }

    public String getVcUserName() {
        return getFieldValue(VC_USER_NAME);
    }

    public void setVcUserName(String vcUserName) {
        addField(VC_USER_NAME, vcUserName);
    }

    public String getRefCkoutPath() {
        return getFieldValue(REF_CKOUT_PATH);
    }

    public void setRefCkoutPath(String refCkoutPath) {
        addField(REF_CKOUT_PATH, refCkoutPath);
    }

    public String getVcCurVer() {
        return getFieldValue(VC_CUR_VER);
    }

    public void setVcCurVer(String vcCurVer) {
        addField(VC_CUR_VER, vcCurVer);
    }

    public String getRefType() {
        return getFieldValue(REF_TYPE);
    }

    public void setRefType(String refType) {
        addField(REF_TYPE, refType);
    }

    public String getParentType() {
        return getFieldValue(PARENT_TYPE);
    }

    public void setParentType(String parentType) {
        addField(PARENT_TYPE, parentType);
    }

    public long getFileSize() {
        return getFieldValueAsLong(FILE_SIZE);
    }

    /**
     * For example, setFileSize(2048) stores "2048" under file-size.
     */
    public void setFileSize(long fileSize) {
        addField(FILE_SIZE, String.valueOf(fileSize));
    }
}
