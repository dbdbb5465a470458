/*
 * Holds one training plan's submission row, with paired fields for the plan side and the feedback
 * side. Each side has a submit state, a processing (opt) state, a draft uuid, an apps id, an apps
 * state, a submit id and a submit time. There are also a department name, an index and an internal
 * id. Only the feedback processing state has named constants here. All values are stored as given
 * with no validation.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

import java.io.Serializable;

/**
 * 内训计划
 */
public class InternalTrainingPlanVo implements Serializable{

    // 反馈处理状态
    public static final int FB_OPT_STATE_UN_SCORED = 1;
    /**
     * The feedback processing constants run 1–3 with no 0. An unset fbOptState defaults to 0 and
     * therefore matches none of them.
     */
    public static final int FB_OPT_STATE_SCORED = 2;
    public static final int FB_OPT_STATE_REJECTED = 3;

	private long id;
	private String name;
	private String deptName;
	private int planSubState;
	/**
	 * planOptState has no constants in this class. Its values are stored without interpretation.
	 */
	private int planOptState;
	private String planDraftUuid;
	private int fbSubState;
	private int fbOptState;
	/**
	 * Drafts are identified by uuid strings, while submitted records use the long submit ids
	 * further down.
	 */
	private String fbDraftUuid;
	private long planSubmitId;
	private long fbAppsId;
	private long planAppsId;
	private int fbAppsState;
	private int planAppsState;
	private int idx;
	/**
	 * The two submit times are raw longs. This class does no conversion or formatting.
	 */
	private long planSubTime;
	private long fbSubTime;
	private long internalId;
	private long fbSubmitId;

    public int getFbAppsState() {
        return fbAppsState;
    }

    public void setFbAppsState(int fbAppsState) {
        this.fbAppsState = fbAppsState;
    }

    public int getPlanAppsState() {
        return planAppsState;
    }

    public void setPlanAppsState(int planAppsState) {
        this.planAppsState = planAppsState;
    }

    public String getDeptName() {
		return deptName;
	}

	public long getFbAppsId() {
		return fbAppsId;
	}

	public int getFbOptState() {
		return fbOptState;
	}

	public int getFbSubState() {
		return fbSubState;
	}

	public long getFbSubTime() {
		return fbSubTime;
	}

	public long getId() {
		return id;
	}

	public int getIdx() {
		return idx;
	}

	public long getInternalId() {
		return internalId;
	}

	public String getName() {
		return name;
	}

	public long getPlanAppsId() {
		return planAppsId;
	}

	public int getPlanOptState() {
		return planOptState;
	}

	public int getPlanSubState() {
		return planSubState;
	}

	public long getPlanSubTime() {
		return planSubTime;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setFbAppsId(long fbAppsId) {
		this.fbAppsId = fbAppsId;
	}

	public void setFbOptState(int fbOptState) {
		this.fbOptState = fbOptState;
	}

	public void setFbSubState(int fbSubState) {
		this.fbSubState = fbSubState;
	}

	public void setFbSubTime(long fbSubTime) {
		this.fbSubTime = fbSubTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setInternalId(long internalId) {
		this.internalId = internalId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlanAppsId(long planAppsId) {
		this.planAppsId = planAppsId;
	}

	public void setPlanOptState(int planOptState) {
		this.planOptState = planOptState;
	}

	public void setPlanSubState(int planSubState) {
		this.planSubState = planSubState;
	}

	public void setPlanSubTime(long planSubTime) {
		this.planSubTime = planSubTime;
	}

	public String getFbDraftUuid() {
		return fbDraftUuid;
	}

	public long getFbSubmitId() {
		return fbSubmitId;
	}

	public long getPlanSubmitId() {
		return planSubmitId;
	}

	public void setFbDraftUuid(String fbDraftUuid) {
		this.fbDraftUuid = fbDraftUuid;
	}

	public void setFbSubmitId(long fbSubmitId) {
		this.fbSubmitId = fbSubmitId;
	}

	public void setPlanSubmitId(long planSubmitId) {
		this.planSubmitId = planSubmitId;
	}

	public String getPlanDraftUuid() {
		return planDraftUuid;
	}
	
	public void setPlanDraftUuid(String planDraftUuid) {
		this.planDraftUuid = planDraftUuid;
	}
}
