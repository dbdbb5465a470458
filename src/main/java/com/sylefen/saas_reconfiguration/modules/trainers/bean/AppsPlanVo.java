/*
 * Holds the state of one plan submission and one feedback (report) submission. Each has its own
 * time-window state, fill-in state, draft uuid, submit id and main id. The constants give the
 * meanings of the time states (0–2) and fill-in states. Plan states run 0–3, while feedback states
 * add a retracted value, 4. Setters store whatever int they get with no range check.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

public class AppsPlanVo {

    // 时间状态：未开始
    public static final int PLAN_TIME_STATE_NOT_START = 0;
    // 时间状态：进行中
    public static final int PLAN_TIME_STATE_ING = 1;
    // 时间状态：已结束
    public static final int PLAN_TIME_STATE_END = 2;

    // 填报状态：未提交
    public static final int PLAN_STATE_NOT_SUB = 0;
    // 填报状态：草稿
    public static final int PLAN_STATE_DRAFT = 1;
    // 填报状态：已提交
    public static final int PLAN_STATE_SUB = 2;
    // 填报状态：已驳回
    public static final int PLAN_STATE_REJECTED = 3;

    // 报告时间状态：未开始
    public static final int FB_TIME_STATE_NOT_START = 0;
    // 报告时间状态：进行中
    public static final int FB_TIME_STATE_ING = 1;
    // 报告时间状态：已结束
    public static final int FB_TIME_STATE_END = 2;

    // 报告填报状态：未提交
    public static final int FB_STATE_NOT_SUB = 0;
    // 报告填报状态：草稿
    public static final int FB_STATE_DRAFT = 1;
    // 报告填报状态：已提交
    public static final int FB_STATE_SUB = 2;
    // 报告填报状态：已驳回
    public static final int FB_STATE_REJECTED = 3;
    // 报告填报状态：已撤回
    public static final int FB_STATE_RETRACT = 4;

    /**
     * Java leaves unset int fields at 0, so a fresh object reads as not started in both time
     * states. It also reads as not submitted in both fill-in states, since those constants are 0.
     */
    private int planAppsState;
    private int planTimeState;
    private int fbAppsState;
    private int fbTimeState;
    /**
     * Drafts are keyed by a string uuid, while submissions are keyed by long ids. The long ids
     * stay 0 until they are set.
     */
    private String planDraftUuid;
    private String fbDraftUuid;
    private long planSubmitId;
    private long planMainId;
    private long fbSubmitId;
    private long fbMainId;
    public int getPlanAppsState() {
        return planAppsState;
    }
    public void setPlanAppsState(int planAppsState) {
        this.planAppsState = planAppsState;
    }
    public int getPlanTimeState() {
        return planTimeState;
    }
    public void setPlanTimeState(int planTimeState) {
        this.planTimeState = planTimeState;
    }
    public int getFbAppsState() {
        return fbAppsState;
    }
    public void setFbAppsState(int fbAppsState) {
        this.fbAppsState = fbAppsState;
    }
    public int getFbTimeState() {
        return fbTimeState;
    }
    public void setFbTimeState(int fbTimeState) {
        this.fbTimeState = fbTimeState;
    }
    public String getPlanDraftUuid() {
        return planDraftUuid;
    }
    public void setPlanDraftUuid(String planDraftUuid) {
        this.planDraftUuid = planDraftUuid;
    }
    public String getFbDraftUuid() {
        return fbDraftUuid;
    }
    public void setFbDraftUuid(String fbDraftUuid) {
        this.fbDraftUuid = fbDraftUuid;
    }
    public long getPlanSubmitId() {
        return planSubmitId;
    }
    public void setPlanSubmitId(long planSubmitId) {
        this.planSubmitId = planSubmitId;
    }
    public long getPlanMainId() {
        return planMainId;
    }
    public void setPlanMainId(long planMainId) {
        this.planMainId = planMainId;
    }
    public long getFbSubmitId() {
        return fbSubmitId;
    }
    public void setFbSubmitId(long fbSubmitId) {
        this.fbSubmitId = fbSubmitId;
    }
    public long getFbMainId() {
        return fbMainId;
    }
    public void setFbMainId(long fbMainId) {
        this.fbMainId = fbMainId;
    }
}
