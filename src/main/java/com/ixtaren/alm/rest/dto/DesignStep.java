/*
 * Typed view of a design-step entity. Its accessors map step-order, expected, link-test,
 * has-params, ver-stamp, vts and vc-user-name fields onto the wrapped Entity.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @see Entity
 */
public class DesignStep extends AbstractEntityWrapper {

    private static final String VC_USER_NAME = "vc-user-name";
    private static final String VER_STAMP = "ver-stamp";
    private static final String EXPECTED = "expected";
    private static final String LINK_TEST = "link-test";
    private static final String HAS_PARAMS = "has-params";
    private static final String STEP_ORDER = "step-order";
    private static final String VTS = "vts";

    /**
     * An unmodifiable set of two field names, name and parent-id.
     */
    public static final Set<String> DEFAULT_REQUIRED_FIELDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(NAME, PARENT_ID)));

    /**
     * There is no no-arg constructor, so a newly built step always starts with a name field.
     * setName runs after super has created the empty DESIGN_STEP entity.
     */
    public DesignStep(String name) {
        super(EntityType.DESIGN_STEP);
        setName(name);
    }

    /**
     * A public wrapping constructor; the base class rejects any entity that is not of type
     * DESIGN_STEP.
     */
    public DesignStep(Entity entity) {
        super(entity, EntityType.DESIGN_STEP);
    }

    public String getVcUserName() {
        return getFieldValue(VC_USER_NAME);
    }

    public void setVcUserName(String vcUserName) {
        addField(VC_USER_NAME, vcUserName);
    }

    public long getVerStamp() {
        return getFieldValueAsLong(VER_STAMP);
    }

    public void setVerStamp(long verStamp) {
        addField(VER_STAMP, String.valueOf(verStamp));
    }

    public String getExpected() {
        return getFieldValue(EXPECTED);
    }

    public void setExpected(String expected) {
        addField(EXPECTED, expected);
    }

    public long getLinkTest() {
        return getFieldValueAsLong(LINK_TEST);
    }

    public void setLinkTest(long linkTest) {
        addField(LINK_TEST, String.valueOf(linkTest));
    }

    /**
     * has-params is returned as raw text, with no boolean conversion.
     */
    public String getHasParams() {
        return getFieldValue(HAS_PARAMS);
    }

    public void setHasParams(String hasParams) {
        addField(HAS_PARAMS, hasParams);
    }

    public long getStepOrder() {
        return getFieldValueAsLong(STEP_ORDER);
    }

    /**
     * The step order is stored as a decimal string, e.g. 2 becomes "2", and is parsed back as a
     * long.
     */
    public void setStepOrder(long stepOrder) {
        addField(STEP_ORDER, String.valueOf(stepOrder));
    }

    public LocalDateTime getVts() {
        return getFieldValueAsDateTime(VTS);
    }

    public void setVts(LocalDateTime vts) {
        // vts is written through DateUtils.dateTimeToString and read back as a LocalDateTime
        // through the Entity.
        addField(VTS, DateUtils.dateTimeToString(vts));
    }


}
