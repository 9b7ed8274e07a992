/*
 * Typed view of a defect-link entity, holding the ids of its first and second endpoints and the
 * type of the second endpoint.
 */
package com.ixtaren.alm.rest.dto;

/**
 * @see Entity
 */
public class DefectLink extends AbstractEntityWrapper {

    private static final String FIRST_ENDPOINT_ID = "first-endpoint-id";
    private static final String SECOND_ENDPOINT_ID = "second-endpoint-id";
    private static final String SECOND_ENDPOINT_TYPE = "second-endpoint-type";

    public DefectLink() {
        super(EntityType.DEFECT_LINK);
    }

    /**
     * Public, unlike the Defect wrapping constructor, so any caller can wrap an existing
     * DEFECT_LINK entity; any other type throws IllegalArgumentException.
     */
    public DefectLink(Entity entity) {
        super(entity, EntityType.DEFECT_LINK);
    }

    public long getFirstEndpointId() {
        return getFieldValueAsLong(FIRST_ENDPOINT_ID);
    }

    /**
     * Ids are stored as decimal strings, e.g. 15 becomes "15".
     */
    public void setFirstEndpointId(long firstEndpointId) {
        addField(FIRST_ENDPOINT_ID, String.valueOf(firstEndpointId));
    }

    public long getSecondEndpointId() {
        return getFieldValueAsLong(SECOND_ENDPOINT_ID);
    }

    public void setSecondEndpointId(long secondEndpointId) {
        addField(SECOND_ENDPOINT_ID, String.valueOf(secondEndpointId));
    }

    public String getSecondEndpointType() {
        return getFieldValue(SECOND_ENDPOINT_TYPE);
    }

    public void setSecondEndpointType(String secondEndpointType) {
        addField(SECOND_ENDPOINT_TYPE, secondEndpointType);
    }


}
