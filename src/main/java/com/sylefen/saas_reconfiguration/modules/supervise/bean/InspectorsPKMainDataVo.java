/*
 * Carries the current-season summary for the game PK page: instance id and time, two free-text
 * remarks, a going count and a count of users who have not joined. All fields pass straight
 * through their setters and getters, so values arrive already computed and unset ones read as 0 or
 * null.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-游戏PK当前赛季信息
 * 
 * 
 */
public class InspectorsPKMainDataVo implements Serializable {
	private long instanceId;
	private long instanceTime;
	private String remark;
	private String remark1;
	private int goingCount;
	private int unJoinUserCount;

	public int getGoingCount() {
		return goingCount;
	}

	public long getInstanceId() {
		return instanceId;
	}

	public long getInstanceTime() {
		return instanceTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemark1() {
		return remark1;
	}

	public int getUnJoinUserCount() {
		return unJoinUserCount;
	}

	public void setGoingCount(int goingCount) {
		this.goingCount = goingCount;
	}

	public void setInstanceId(long instanceId) {
		this.instanceId = instanceId;
	}

	public void setInstanceTime(long instanceTime) {
		this.instanceTime = instanceTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public void setUnJoinUserCount(int unJoinUserCount) {
		this.unJoinUserCount = unJoinUserCount;
	}
}
