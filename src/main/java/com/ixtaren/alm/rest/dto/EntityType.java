/*
 * Pairs each constant with its lowercase, hyphenated ALM name. getName turns a constant into that
 * name, and fromName looks the constant up from it.
 */
package com.ixtaren.alm.rest.dto;

/**
 * ALM entity types, by the name that ALM gives them
 */
public enum EntityType {
    DESIGN_STEP("design-step"),
    TEST("test"),
    TEST_CONFIG("test-config"),
    TEST_FOLDER("test-folder"),
    TEST_SET("test-set"),
    TEST_SET_FOLDER("test-set-folder"),
    TEST_INSTANCE("test-instance"),
    RUN("run"),
    RUN_STEP("run-step"),
    ATTACHMENT("attachment"),
    REQUIREMENT("requirement"),
    REQUIREMENT_COVEGARE("requirement-coverage"),
    DEFECT("defect"),
    DEFECT_LINK("defect-link");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans every constant and compares the stored name exactly and case-sensitively. "test" gives
     * TEST, but "Test", an unknown name or null matches nothing and throws
     * IllegalArgumentException; it never returns null.
     */
    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Cannot find EntityType for name: " + name);
    }
}
