/*
 * Carries the top summary for the games page: an instance id and time, a free-text remark, the
 * game count and the count of users who have not passed. Setters store values unchanged, so an
 * unset count reads as 0 and an unset remark as null.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-闯关顶部信息
 * 
 * 
 */
public class InspectorsGameMainDataVo implements Serializable {
	private long instanceId;
	private long instanceTime;
	private String remark; // 周期
	private int gameCount;
	private int unPassUserCount;

	public int getGameCount() {
		return gameCount;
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

	public int getUnPassUserCount() {
		return unPassUserCount;
	}

	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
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

	public void setUnPassUserCount(int unPassUserCount) {
		this.unPassUserCount = unPassUserCount;
	}
}
