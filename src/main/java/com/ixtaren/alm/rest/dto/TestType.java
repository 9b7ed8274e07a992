/*
 * Enumerates test types by their short test ID and derives from it the test-instance and run
 * subtype IDs used by entity fields. Both static lookups scan values() in declaration order and
 * compare case-insensitively, one against the short ID and one against the derived test-instance
 * ID. Each lookup throws on empty or unmatched input.
 */
package com.ixtaren.alm.rest.dto;

import org.apache.commons.lang3.StringUtils;

public enum TestType {

    MANUAL("MANUAL"),

    VAPI_XP_TEST("VAPI-XP-TEST"),

    BUSINESS_PROCESS("BUSINESS-PROCESS"),

    FLOW("FLOW"),

    QUICKTEST_TEST("QUICKTEST_TEST"),

    WR_AUTOMATED("WR-AUTOMATED"),

    LR_SCENARIO("LR-SCENARIO"),

    /**
     * The constant name and its ID differ here, and lookups match only on the ID, so 'DB-TEST'
     * resolves to VUGEN_SCRIPT.
     */
    VUGEN_SCRIPT("DB-TEST"),

    QTSAP_TESTCASE("QTSAP-TESTCASE"),

    SYSTEM_TEST("SYSTEM-TEST"),

    XR_TEST("XR-TEST"),

    ALT_TEST("ALT-TEST"),

    ALT_SCENARIO("ALT-SCENARIO"),

    WR_BATCH("WR-BATCH"),

    QAINSPECT_TEST("QAINSPECT-TEST"),

    SERVICE_TEST("SERVICE-TEST"),

    EXTERNAL_TEST("EXTERNAL-TEST"),

    /**
     * Only this constant passes false for vcsEnabled; every other one uses the one-argument
     * constructor, which passes true.
     */
    LEANFT_TEST("LEANFT-TEST", false);

	private final String id;
	private final String testInstanceId;
	private final String runId;
	private final boolean vcsEnabled;

	TestType(String id, boolean vcsEnabled) {
		this.id = id;

        // LeanFT types live under the custom namespace, all others under hp.qc
        final String prefix = StringUtils.equalsIgnoreCase("LEANFT-TEST", id) ? "custom." : "hp.qc.";
		// For MANUAL this yields 'hp.qc.test-instance.MANUAL' and 'hp.qc.run.MANUAL'; for
		// LEANFT-TEST the prefix is 'custom.'.
		this.testInstanceId = prefix + "test-instance." + id;
		this.runId = prefix + "run." + id;
		this.vcsEnabled = vcsEnabled;
	}

	TestType(String id) {
	    this(id, true);
    }

	public String getTestId() {
		return id;
	}

	public String getTestInstanceId() {
		return testInstanceId;
	}

	public String getRunId() {
		return runId;
	}

	public boolean isVcsEnabled() {
		return vcsEnabled;
	}

	public static TestType fromTestTypeId(final String typeId) {
		if (StringUtils.isEmpty(typeId)) {
			throw new NullPointerException("Test type ID is null or empty");
		}

		for (TestType type : values()) {
			if (type.id.equalsIgnoreCase(typeId)) {
				return type;
			}
		}

		throw new IllegalArgumentException("Cannot find TestType for ID: " + typeId);
	}

	public static TestType fromTestInstanceTypeId(final String testInstanceTypeId) {
		if (StringUtils.isEmpty(testInstanceTypeId)) {
			throw new NullPointerException("Test instance type ID is null or empty");
		}

		for (TestType type : values()) {
			if (type.testInstanceId.equalsIgnoreCase(testInstanceTypeId)) {
				return type;
			}
		}

		throw new IllegalArgumentException("Cannot find TestType for test instance ID: " + testInstanceTypeId);
	}

}
