/*
 * Holds an organisation's training totals: a name, a department count, target and successful
 * training counts, and a success rate. Values are stored exactly as set.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

import java.io.Serializable;

/**
 * 内训计数
 */
public class InternalTrainingCountVo implements Serializable {

	private String name;
	private long orgId;
	/**
	 * The rate is a string set separately. It is not computed from successTrainingCount /
	 * targetTrainingCount, so the two can disagree.
	 */
	private String successRate;
	private int successTrainingCount;
	/**
	 * When this is 0, any ratio built from it would divide by zero. This class never builds one.
	 */
	private int targetTrainingCount;
	private int deptCount;

	public int getDeptCount() {
		return deptCount;
	}

	public String getName() {
		return name;
	}

	public long getOrgId() {
		return orgId;
	}

	public String getSuccessRate() {
		return successRate;
	}

	public int getSuccessTrainingCount() {
		return successTrainingCount;
	}

	public int getTargetTrainingCount() {
		return targetTrainingCount;
	}

	public void setDeptCount(int deptCount) {
		this.deptCount = deptCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public void setSuccessRate(String successRate) {
		this.successRate = successRate;
	}

	public void setSuccessTrainingCount(int successTrainingCount) {
		this.successTrainingCount = successTrainingCount;
	}

	public void setTargetTrainingCount(int targetTrainingCount) {
		this.targetTrainingCount = targetTrainingCount;
	}
}
