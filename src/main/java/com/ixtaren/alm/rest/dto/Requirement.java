/*
 * Typed accessors over a generic entity that represents a requirement. Every getter reads one
 * named field from the wrapped entity through the inherited getFieldValue family, and every setter
 * writes one through addField, so all state lives in the superclass and this class adds only key
 * names and conversions. Numbers go in as decimal text via String.valueOf, dates and times via
 * DateUtils, and strings pass through unchanged. The requirement type is the one field with extra
 * logic: its numeric code is parsed and mapped to the nested Type enum, and codes not listed fall
 * back to UNDEFINED.
 */
package com.ixtaren.alm.rest.dto;

import com.ixtaren.alm.rest.exception.ClientException;
import com.ixtaren.alm.rest.utils.DateUtils;

import java.time.LocalDate;
import java.time.LocalTime;

/**
 * Holds no instance fields of its own; every declared field is a static key constant, and each
 * accessor goes through the inherited field methods.
 */
public class Requirement extends AbstractEntityWrapper {

    /**
     * Starts a requirement from scratch, tagged REQUIREMENT; fields are then filled in one by one
     * through the setters below.
     */
    public Requirement() {
        super(EntityType.REQUIREMENT);
    }

    /**
     * Wraps an Entity that already exists, so the getters return whatever fields it carries; like
     * the no-arg constructor it passes REQUIREMENT as the type.
     */
    public Requirement(Entity entity) {
        super(entity, EntityType.REQUIREMENT);
    }

    /**
     * Field names as stored in the wrapped entity. Each constant is used by one getter and its
     * matching setter, so a value written by a setter is read back by its partner under the same
     * key; editing a string renames the field for both.
     */
    private static final String  VC_CHECKOUT_COMMENTS = "vc-checkout-comments";
    private static final String RBT_ANALYSIS_SETUP_DATA = "rbt-analysis-setup-data";
    private static final String COUNT = "count";
    private static final String VC_CHECKIN_TIME = "vc-checkin-time";
    private static final String VC_CHECKOUT_USER_NAME = "vc-checkout-user-name";
    private static final String RBT_CUSTOM_TESTING_LEVEL = "rbt-custom-testing-level";
    private static final String RBT_EFFECTIVE_BSNS_IMPACT = "rbt-effective-bsns-impact";
    private static final String ISTEMPLATE = "istemplate";
    private static final String RBT_BSNS_IMPACT = "rbt-bsns-impact";
    private static final String VC_VERSION_NUMBER = "vc-version-number";
    private static final String COMMENTS = "comments";
    private static final String RBT_EFFECTIVE_FAIL_PROB = "rbt-effective-fail-prob";
    private static final String REQUEST_STATUS = "request-status";
    private static final String REQUEST_UPDATES = "request-updates";
    private static final String STATUS = "status";
    private static final String RBT_ASSESSMENT_DATA = "rbt-assessment-data";
    private static final String REQ_TYPE = "req-type";
    private static final String LINKAGE = "linkage";
    private static final String RBT_CUSTOM_FAIL_PROB = "rbt-custom-fail-prob";
    private static final String ORDER_ID = "order-id";
    private static final String RBT_TESTING_LEVEL = "rbt-testing-level";
    private static final String VC_CHECKIN_DATE = "vc-checkin-date";
    private static final String TARGET_REL = "target-rel";
    private static final String RBT_CUSTOM_RISK = "rbt-custom-risk";
    private static final String REQ_RICH_CONTENT = "req-rich-content";
    private static final String OWNER = "owner";
    private static final String RBT_EFFECTIVE_RISK = "rbt-effective-risk";
    private static final String REQUEST_TYPE = "request-type";
    private static final String RBT_LAST_ANALYSIS_DATE = "rbt-last-analysis-date";
    private static final String TRACED_FROM = "traced-from";
    private static final String NO_OF_SONS = "no-of-sons";
    private static final String RBT_USE_CUSTOM_RISK = "rbt-use-custom-risk";
    private static final String RBT_TESTING_HOURS = "rbt-testing-hours";
    private static final String REQUEST_ID = "request-id";
    private static final String DATA = "data";
    private static final String REQUEST_SERVER = "request-server";
    private static final String HAS_RICH_CONTENT = "has-rich-content";
    private static final String REQUEST_ASSIGN_TO = "request-assign-to";
    private static final String VC_CHECKOUT_DATE = "vc-checkout-date";
    private static final String TRACED_TO = "traced-to";
    private static final String RBT_RISK = "rbt-risk";
    private static final String RBT_EFFECTIVE_FUNC_CMPLX = "rbt-effective-func-cmplx";
    private static final String RBT_CUSTOM_TESTING_HOURS = "rbt-custom-testing-hours";
    private static final String VC_STATUS = "vc-status";
    private static final String RBT_CUSTOM_FUNC_CMPLX = "rbt-custom-func-cmplx";
    private static final String VC_CHECKIN_USER_NAME = "vc-checkin-user-name";
    private static final String CREATION_TIME = "creation-time";
    private static final String RBT_USE_CUSTOM_TL_AND_TE = "rbt-use-custom-tl-and-te";
    private static final String REQUEST_NOTE = "request-note";
    private static final String REQ_VER_STAMP = "req-ver-stamp";
    private static final String REQ_TIME = "req-time";
    private static final String HIERARCHICAL_PATH = "hierarchical-path";
    private static final String RBT_USE_CUSTOM_BSNS_IMPACT = "rbt-use-custom-bsns-impact";
    private static final String RBT_CUSTOM_BSNS_IMPACT = "rbt-custom-bsns-impact";
    private static final String VC_CHECKOUT_TIME = "vc-checkout-time";
    private static final String TYPE_ID = "type-id";
    private static final String VC_CHECKIN_COMMENTS = "vc-checkin-comments";
    private static final String RBT_RND_ESTIM_EFFORT_HOURS = "rbt-rnd-estim-effort-hours";
    private static final String REQ_PRODUCT = "req-product";
    private static final String RBT_FUNC_CMPLX = "rbt-func-cmplx";
    private static final String RBT_USE_CUSTOM_FAIL_PROB = "rbt-use-custom-fail-prob";
    private static final String RBT_USE_CUSTOM_FUNC_CMPLX = "rbt-use-custom-func-cmplx";
    private static final String REQ_REVIEWED = "req-reviewed";
    private static final String RBT_ANALYSIS_RESULT_DATA = "rbt-analysis-result-data";
    private static final String TARGET_RCYC = "target-rcyc";
    private static final String REQ_COMMENT = "req-comment";
    private static final String REQ_PRIORITY = "req-priority";
    private static final String RBT_IGNORE_IN_ANALYSIS = "rbt-ignore-in-analysis";
    private static final String RBT_ANALYSIS_PARENT_REQ_ID = "rbt-analysis-parent-req-id";
    private static final String RBT_FAIL_PROB = "rbt-fail-prob";
    private static final String FATHER_NAME = "father-name";

    /**
     * Plain text fields such as this one go straight through: no trimming, validation or
     * conversion happens in this class, so the getter returns the stored text as it is.
     */
    public String getVcCheckoutComments() {
        return getFieldValue(VC_CHECKOUT_COMMENTS);
    }

    public void setVcCheckoutComments(String vcCheckoutComments) {
        addField(VC_CHECKOUT_COMMENTS, vcCheckoutComments);
    }

    public String getRbtAnalysisSetupData() {
        return getFieldValue(RBT_ANALYSIS_SETUP_DATA);
    }

    public void setRbtAnalysisSetupData(String rbtAnalysisSetupData) {
        addField(RBT_ANALYSIS_SETUP_DATA, rbtAnalysisSetupData);
    }

    /**
     * Numeric fields are read with getFieldValueAsLong and written with String.valueOf, so
     * setCount(42) stores the text "42" and getCount then parses it back to 42.
     */
    public long getCount() {
        return getFieldValueAsLong(COUNT);
    }

    public void setCount(long count) {
        addField(COUNT, String.valueOf(count));
    }

    /**
     * Times round-trip through DateUtils.timeToString on write and getFieldValueAsTime on read;
     * the text format is fixed outside this class, so both sides must agree for a stored time to
     * read back equal.
     */
    public LocalTime getVcCheckinTime() {
        return getFieldValueAsTime(VC_CHECKIN_TIME);
    }

    public void setVcCheckinTime(LocalTime vcCheckinTime) {
        addField(VC_CHECKIN_TIME, DateUtils.timeToString(vcCheckinTime));
    }

    public String getVcCheckoutUserName() {
        return getFieldValue(VC_CHECKOUT_USER_NAME);
    }

    public void setVcCheckoutUserName(String vcCheckoutUserName) {
        addField(VC_CHECKOUT_USER_NAME, vcCheckoutUserName);
    }

    public String getRbtCustomTestingLevel() {
        return getFieldValue(RBT_CUSTOM_TESTING_LEVEL);
    }

    public void setRbtCustomTestingLevel(String rbtCustomTestingLevel) {
        addField(RBT_CUSTOM_TESTING_LEVEL, rbtCustomTestingLevel);
    }

    public String getRbtEffectiveBsnsImpact() {
        return getFieldValue(RBT_EFFECTIVE_BSNS_IMPACT);
    }

    public void setRbtEffectiveBsnsImpact(String rbtEffectiveBsnsImpact) {
        addField(RBT_EFFECTIVE_BSNS_IMPACT, rbtEffectiveBsnsImpact);
    }

    /**
     * Held as a long rather than a boolean, so whatever number the entity holds for this field is
     * returned as is; setIstemplate(1) stores "1".
     */
    public long getIstemplate() {
        return getFieldValueAsLong(ISTEMPLATE);
    }

    public void setIstemplate(long istemplate) {
        addField(ISTEMPLATE, String.valueOf(istemplate));
    }

    public String getRbtBsnsImpact() {
        return getFieldValue(RBT_BSNS_IMPACT);
    }

    public void setRbtBsnsImpact(String rbtBsnsImpact) {
        addField(RBT_BSNS_IMPACT, rbtBsnsImpact);
    }

    /**
     * Version number uses the same long conversion; String.valueOf writes negatives with a leading
     * minus, e.g. -1 becomes "-1".
     */
    public long getVcVersionNumber() {
        return getFieldValueAsLong(VC_VERSION_NUMBER);
    }

    public void setVcVersionNumber(long vcVersionNumber) {
        addField(VC_VERSION_NUMBER, String.valueOf(vcVersionNumber));
    }

    public String getComments() {
        return getFieldValue(COMMENTS);
    }

    public void setComments(String comments) {
        addField(COMMENTS, comments);
    }

    public String getRbtEffectiveFailProb() {
        return getFieldValue(RBT_EFFECTIVE_FAIL_PROB);
    }

    public void setRbtEffectiveFailProb(String rbtEffectiveFailProb) {
        addField(RBT_EFFECTIVE_FAIL_PROB, rbtEffectiveFailProb);
    }

    public String getRequestStatus() {
        return getFieldValue(REQUEST_STATUS);
    }

    public void setRequestStatus(String requestStatus) {
        addField(REQUEST_STATUS, requestStatus);
    }

    public String getRequestUpdates() {
        return getFieldValue(REQUEST_UPDATES);
    }

    public void setRequestUpdates(String requestUpdates) {
        addField(REQUEST_UPDATES, requestUpdates);
    }

    /**
     * Status is free text here; allowed values are not checked, so any string the caller passes is
     * written.
     */
    public String getStatus() {
        return getFieldValue(STATUS);
    }

    public void setStatus(String status) {
        addField(STATUS, status);
    }

    public String getRbtAssessmentData() {
        return getFieldValue(RBT_ASSESSMENT_DATA);
    }

    public void setRbtAssessmentData(String rbtAssessmentData) {
        addField(RBT_ASSESSMENT_DATA, rbtAssessmentData);
    }

    public String getReqType() {
        return getFieldValue(REQ_TYPE);
    }

    public void setReqType(String reqType) {
        addField(REQ_TYPE, reqType);
    }

    /**
     * Linkage is stored as a single string; no list or id structure is parsed out of it here.
     */
    public String getLinkage() {
        return getFieldValue(LINKAGE);
    }

    public void setLinkage(String linkage) {
        addField(LINKAGE, linkage);
    }

    public String getRbtCustomFailProb() {
        return getFieldValue(RBT_CUSTOM_FAIL_PROB);
    }

    public void setRbtCustomFailProb(String rbtCustomFailProb) {
        addField(RBT_CUSTOM_FAIL_PROB, rbtCustomFailProb);
    }

    /**
     * Order id is numeric, unlike the hierarchical path and father name, which stay as strings.
     */
    public long getOrderId() {
        return getFieldValueAsLong(ORDER_ID);
    }

    public void setOrderId(long orderId) {
        addField(ORDER_ID, String.valueOf(orderId));
    }

    public String getRbtTestingLevel() {
        return getFieldValue(RBT_TESTING_LEVEL);
    }

    public void setRbtTestingLevel(String rbtTestingLevel) {
        addField(RBT_TESTING_LEVEL, rbtTestingLevel);
    }

    /**
     * Dates are written through DateUtils.dateToString and read through getFieldValueAsDate, the
     * date counterparts of the time pair above.
     */
    public LocalDate getVcCheckinDate() {
        return getFieldValueAsDate(VC_CHECKIN_DATE);
    }

    public void setVcCheckinDate(LocalDate vcCheckinDate) {
        addField(VC_CHECKIN_DATE, DateUtils.dateToString(vcCheckinDate));
    }

    public String getTargetRel() {
        return getFieldValue(TARGET_REL);
    }

    public void setTargetRel(String targetRel) {
        addField(TARGET_REL, targetRel);
    }

    public String getRbtCustomRisk() {
        return getFieldValue(RBT_CUSTOM_RISK);
    }

    public void setRbtCustomRisk(String rbtCustomRisk) {
        addField(RBT_CUSTOM_RISK, rbtCustomRisk);
    }

    public String getReqRichContent() {
        return getFieldValue(REQ_RICH_CONTENT);
    }

    public void setReqRichContent(String reqRichContent) {
        addField(REQ_RICH_CONTENT, reqRichContent);
    }

    public String getOwner() {
        return getFieldValue(OWNER);
    }

    public void setOwner(String owner) {
        addField(OWNER, owner);
    }

    public String getRbtEffectiveRisk() {
        return getFieldValue(RBT_EFFECTIVE_RISK);
    }

    public void setRbtEffectiveRisk(String rbtEffectiveRisk) {
        addField(RBT_EFFECTIVE_RISK, rbtEffectiveRisk);
    }

    public String getRequestType() {
        return getFieldValue(REQUEST_TYPE);
    }

    public void setRequestType(String requestType) {
        addField(REQUEST_TYPE, requestType);
    }

    /**
     * Same date conversion as the check-in date; a LocalDate carries no time of day, so none is
     * stored for this field.
     */
    public LocalDate getRbtLastAnalysisDate() {
        return getFieldValueAsDate(RBT_LAST_ANALYSIS_DATE);
    }

    public void setRbtLastAnalysisDate(LocalDate rbtLastAnalysisDate) {
        addField(RBT_LAST_ANALYSIS_DATE, DateUtils.dateToString(rbtLastAnalysisDate));
    }

    public String getTracedFrom() {
        return getFieldValue(TRACED_FROM);
    }

    public void setTracedFrom(String tracedFrom) {
        addField(TRACED_FROM, tracedFrom);
    }

    /**
     * Child count kept as a long; the setter does not check it against any actual children, it
     * only writes the number given.
     */
    public long getNoOfSons() {
        return getFieldValueAsLong(NO_OF_SONS);
    }

    public void setNoOfSons(long noOfSons) {
        addField(NO_OF_SONS, String.valueOf(noOfSons));
    }

    /**
     * Kept as raw text; nothing here parses it to a boolean, so callers compare the string
     * themselves, and the same holds for the other use-custom fields below.
     */
    public String getRbtUseCustomRisk() {
        return getFieldValue(RBT_USE_CUSTOM_RISK);
    }

    public void setRbtUseCustomRisk(String rbtUseCustomRisk) {
        addField(RBT_USE_CUSTOM_RISK, rbtUseCustomRisk);
    }

    /**
     * Testing hours are a long, while rbt-rnd-estim-effort-hours further down is plain text, so
     * the two are set with different argument types.
     */
    public long getRbtTestingHours() {
        return getFieldValueAsLong(RBT_TESTING_HOURS);
    }

    public void setRbtTestingHours(long rbtTestingHours) {
        addField(RBT_TESTING_HOURS, String.valueOf(rbtTestingHours));
    }

    /**
     * Request id is numeric; setRequestId(7) stores "7", which getRequestId parses back.
     */
    public long getRequestId() {
        return getFieldValueAsLong(REQUEST_ID);
    }

    public void setRequestId(long requestId) {
        addField(REQUEST_ID, String.valueOf(requestId));
    }

    public String getData() {
        return getFieldValue(DATA);
    }

    public void setData(String data) {
        addField(DATA, data);
    }

    public String getRequestServer() {
        return getFieldValue(REQUEST_SERVER);
    }

    public void setRequestServer(String requestServer) {
        addField(REQUEST_SERVER, requestServer);
    }

    /**
     * Stored as a string, not a flag, so whatever text the entity holds is returned unchanged.
     */
    public String getHasRichContent() {
        return getFieldValue(HAS_RICH_CONTENT);
    }

    public void setHasRichContent(String hasRichContent) {
        addField(HAS_RICH_CONTENT, hasRichContent);
    }

    public String getRequestAssignTo() {
        return getFieldValue(REQUEST_ASSIGN_TO);
    }

    public void setRequestAssignTo(String requestAssignTo) {
        addField(REQUEST_ASSIGN_TO, requestAssignTo);
    }

    public LocalDate getVcCheckoutDate() {
        return getFieldValueAsDate(VC_CHECKOUT_DATE);
    }

    /**
     * The date setter hands the LocalDate straight to DateUtils.dateToString; how a null date is
     * treated is decided there.
     */
    public void setVcCheckoutDate(LocalDate vcCheckoutDate) {
        addField(VC_CHECKOUT_DATE, DateUtils.dateToString(vcCheckoutDate));
    }

    /**
     * Traced-to, like traced-from above, is a single text value; the two directions are separate
     * keys and setting one does not change the other.
     */
    public String getTracedTo() {
        return getFieldValue(TRACED_TO);
    }

    public void setTracedTo(String tracedTo) {
        addField(TRACED_TO, tracedTo);
    }

    public String getRbtRisk() {
        return getFieldValue(RBT_RISK);
    }

    public void setRbtRisk(String rbtRisk) {
        addField(RBT_RISK, rbtRisk);
    }

    public String getRbtEffectiveFuncCmplx() {
        return getFieldValue(RBT_EFFECTIVE_FUNC_CMPLX);
    }

    public void setRbtEffectiveFuncCmplx(String rbtEffectiveFuncCmplx) {
        addField(RBT_EFFECTIVE_FUNC_CMPLX, rbtEffectiveFuncCmplx);
    }

    /**
     * Custom testing hours mirror rbt-testing-hours, with the same long conversion.
     */
    public long getRbtCustomTestingHours() {
        return getFieldValueAsLong(RBT_CUSTOM_TESTING_HOURS);
    }

    public void setRbtCustomTestingHours(long rbtCustomTestingHours) {
        addField(RBT_CUSTOM_TESTING_HOURS, String.valueOf(rbtCustomTestingHours));
    }

    /**
     * Version-control status is free text, kept apart from the status field under its own key.
     */
    public String getVcStatus() {
        return getFieldValue(VC_STATUS);
    }

    public void setVcStatus(String vcStatus) {
        addField(VC_STATUS, vcStatus);
    }

    public String getRbtCustomFuncCmplx() {
        return getFieldValue(RBT_CUSTOM_FUNC_CMPLX);
    }

    public void setRbtCustomFuncCmplx(String rbtCustomFuncCmplx) {
        addField(RBT_CUSTOM_FUNC_CMPLX, rbtCustomFuncCmplx);
    }

    public String getVcCheckinUserName() {
        return getFieldValue(VC_CHECKIN_USER_NAME);
    }

    public void setVcCheckinUserName(String vcCheckinUserName) {
        addField(VC_CHECKIN_USER_NAME, vcCheckinUserName);
    }

    /**
     * Despite the key, creation-time goes through the date converters, so the setter takes a
     * LocalDate and stores no time of day.
     */
    public LocalDate getCreationTime() {
        return getFieldValueAsDate(CREATION_TIME);
    }

    public void setCreationTime(LocalDate creationTime) {
        addField(CREATION_TIME, DateUtils.dateToString(creationTime));
    }

    public String getRbtUseCustomTlAndTe() {
        return getFieldValue(RBT_USE_CUSTOM_TL_AND_TE);
    }

    public void setRbtUseCustomTlAndTe(String rbtUseCustomTlAndTe) {
        addField(RBT_USE_CUSTOM_TL_AND_TE, rbtUseCustomTlAndTe);
    }

    public String getRequestNote() {
        return getFieldValue(REQUEST_NOTE);
    }

    public void setRequestNote(String requestNote) {
        addField(REQUEST_NOTE, requestNote);
    }

    /**
     * Version stamp uses the long conversion like the other numeric fields.
     */
    public long getReqVerStamp() {
        return getFieldValueAsLong(REQ_VER_STAMP);
    }

    public void setReqVerStamp(long reqVerStamp) {
        addField(REQ_VER_STAMP, String.valueOf(reqVerStamp));
    }

    /**
     * Requirement time uses the time conversion, so it is set separately from any date field.
     */
    public LocalTime getReqTime() {
        return getFieldValueAsTime(REQ_TIME);
    }

    public void setReqTime(LocalTime reqTime) {
        addField(REQ_TIME, DateUtils.timeToString(reqTime));
    }

    public String getHierarchicalPath() {
        return getFieldValue(HIERARCHICAL_PATH);
    }

    public void setHierarchicalPath(String hierarchicalPath) {
        addField(HIERARCHICAL_PATH, hierarchicalPath);
    }

    public String getRbtUseCustomBsnsImpact() {
        return getFieldValue(RBT_USE_CUSTOM_BSNS_IMPACT);
    }

    public void setRbtUseCustomBsnsImpact(String rbtUseCustomBsnsImpact) {
        addField(RBT_USE_CUSTOM_BSNS_IMPACT, rbtUseCustomBsnsImpact);
    }

    public String getRbtCustomBsnsImpact() {
        return getFieldValue(RBT_CUSTOM_BSNS_IMPACT);
    }

    public void setRbtCustomBsnsImpact(String rbtCustomBsnsImpact) {
        addField(RBT_CUSTOM_BSNS_IMPACT, rbtCustomBsnsImpact);
    }

    /**
     * Check-out time pairs with vc-checkout-date above; each is stored under its own key and set
     * independently.
     */
    public LocalTime getVcCheckoutTime() {
        return getFieldValueAsTime(VC_CHECKOUT_TIME);
    }

    public void setVcCheckoutTime(LocalTime vcCheckoutTime) {
        addField(VC_CHECKOUT_TIME, DateUtils.timeToString(vcCheckoutTime));
    }

    /**
     * Turns the stored type code into a Type: the text is parsed as an int and looked up with
     * getTypeFromCode. A code that parses but matches no constant yields UNDEFINED rather than an
     * error, e.g. "66" gives BUSINESS_MODEL and "7" gives UNDEFINED; text that is not an int, such
     * as "abc", throws ClientException instead.
     */
    public Type getRequirementType() {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so a missing value, if getFieldValue returns null for one, also ends in
            // ClientException.
            return Type.getTypeFromCode(Integer.parseInt(getFieldValue(TYPE_ID)));
        } catch (NumberFormatException e) {
            // The NumberFormatException is not attached as a cause, so callers see only the
            // ClientException message.
            throw new ClientException("TypeId with given number doesn't exists");
        }
    }

    /**
     * Writes the enum's numeric code, not its name, e.g. BUSINESS_MODEL stores "66"; a null
     * argument throws NullPointerException at getValue.
     */
    public void setRequirementType(Type typeId) {
        addField(TYPE_ID, String.valueOf(typeId.getValue()));
    }

    public String getVcCheckinComments() {
        return getFieldValue(VC_CHECKIN_COMMENTS);
    }

    public void setVcCheckinComments(String vcCheckinComments) {
        addField(VC_CHECKIN_COMMENTS, vcCheckinComments);
    }

    /**
     * Effort hours stay as text, so whatever the entity holds is returned without any numeric
     * parsing.
     */
    public String getRbtRndEstimEffortHours() {
        return getFieldValue(RBT_RND_ESTIM_EFFORT_HOURS);
    }

    public void setRbtRndEstimEffortHours(String rbtRndEstimEffortHours) {
        addField(RBT_RND_ESTIM_EFFORT_HOURS, rbtRndEstimEffortHours);
    }

    public String getReqProduct() {
        return getFieldValue(REQ_PRODUCT);
    }

    public void setReqProduct(String reqProduct) {
        addField(REQ_PRODUCT, reqProduct);
    }

    public String getRbtFuncCmplx() {
        return getFieldValue(RBT_FUNC_CMPLX);
    }

    public void setRbtFuncCmplx(String rbtFuncCmplx) {
        addField(RBT_FUNC_CMPLX, rbtFuncCmplx);
    }

    public String getRbtUseCustomFailProb() {
        return getFieldValue(RBT_USE_CUSTOM_FAIL_PROB);
    }

    public void setRbtUseCustomFailProb(String rbtUseCustomFailProb) {
        addField(RBT_USE_CUSTOM_FAIL_PROB, rbtUseCustomFailProb);
    }

    public String getRbtUseCustomFuncCmplx() {
        return getFieldValue(RBT_USE_CUSTOM_FUNC_CMPLX);
    }

    public void setRbtUseCustomFuncCmplx(String rbtUseCustomFuncCmplx) {
        addField(RBT_USE_CUSTOM_FUNC_CMPLX, rbtUseCustomFuncCmplx);
    }

    /**
     * Review state is written as given; the getter returns text, so comparisons against it are
     * string comparisons.
     */
    public String getReqReviewed() {
        return getFieldValue(REQ_REVIEWED);
    }

    public void setReqReviewed(String reqReviewed) {
        addField(REQ_REVIEWED, reqReviewed);
    }

    public String getRbtAnalysisResultData() {
        return getFieldValue(RBT_ANALYSIS_RESULT_DATA);
    }

    public void setRbtAnalysisResultData(String rbtAnalysisResultData) {
        addField(RBT_ANALYSIS_RESULT_DATA, rbtAnalysisResultData);
    }

    /**
     * Target cycle is held as text rather than a numeric id, so no parsing or range check applies.
     */
    public String getTargetRcyc() {
        return getFieldValue(TARGET_RCYC);
    }

    public void setTargetRcyc(String targetRcyc) {
        addField(TARGET_RCYC, targetRcyc);
    }

    public String getReqComment() {
        return getFieldValue(REQ_COMMENT);
    }

    public void setReqComment(String reqComment) {
        addField(REQ_COMMENT, reqComment);
    }

    public String getReqPriority() {
        return getFieldValue(REQ_PRIORITY);
    }

    public void setReqPriority(String reqPriority) {
        addField(REQ_PRIORITY, reqPriority);
    }

    public String getRbtIgnoreInAnalysis() {
        return getFieldValue(RBT_IGNORE_IN_ANALYSIS);
    }

    public void setRbtIgnoreInAnalysis(String rbtIgnoreInAnalysis) {
        addField(RBT_IGNORE_IN_ANALYSIS, rbtIgnoreInAnalysis);
    }

    /**
     * Parent requirement id is kept as text, unlike request-id, which is parsed to a long.
     */
    public String getRbtAnalysisParentReqId() {
        return getFieldValue(RBT_ANALYSIS_PARENT_REQ_ID);
    }

    public void setRbtAnalysisParentReqId(String rbtAnalysisParentReqId) {
        addField(RBT_ANALYSIS_PARENT_REQ_ID, rbtAnalysisParentReqId);
    }

    public String getRbtFailProb() {
        return getFieldValue(RBT_FAIL_PROB);
    }

    public void setRbtFailProb(String rbtFailProb) {
        addField(RBT_FAIL_PROB, rbtFailProb);
    }

    /**
     * To add another field, declare a key constant above and a getter and setter pair that use it,
     * with the converter matching its type, as done for father-name here.
     */
    public String getFatherName() {
        return getFieldValue(FATHER_NAME);
    }

    public void setFatherName(String fatherName) {
        addField(FATHER_NAME, fatherName);
    }

    /**
     *
     * Mapping of requirement types
     *
     * 1 - Folder
     * 2 - Group
     * 3 - Functional
     * 4 - Business
     * 5 - Testing
     * 6 - Performance
     * 66 - Business Model
     *
     */

    public enum Type {
        /**
         * UNDEFINED is both a real code, 0, and the fallback for any code not listed, so
         * getTypeFromCode(0) and getTypeFromCode(99) both return it.
         */
        UNDEFINED(0),
        FOLDER(1),
        GROUP(2),
        FUNCTIONAL(3),
        BUSINESS(4),
        TESTING(5),
        PERFORMANCE(6),
        /**
         * Codes are not contiguous: after 6 the next value is 66, so the enum cannot be indexed by
         * code and lookup goes through getTypeFromCode.
         */
        BUSINESS_MODEL(66);

        /**
         * The code written to and parsed from the type-id field.
         */
        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan in declaration order over Type.values(); codes are distinct, so at most one
         * constant matches, e.g. code 3 stops at FUNCTIONAL after four checks.
         */
        public static Type getTypeFromCode(int code) {
            for (Type e : Type.values()) {
                if (code == e.value) {
                    return e;
                }
            }
            // Reached for any unlisted code, including negatives; no exception is thrown.
            return UNDEFINED;
        }


    }
}
