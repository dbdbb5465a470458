/*
 * Describes one PK season in a multi-season listing: its season id, instance id and time, begin
 * and end times, remark and title, plus user counts and two mean values. Getters and setters only
 * store and return the fields, so begin and end times are not checked against each other and
 * counts are not checked against totalUserCount.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-游戏PK多赛季信息
 * 
 * 
 */
public class InspectorsPKSeasonVo implements Serializable {
	/**
	 * An int while instanceId is a long, so the two ids have different ranges.
	 */
	private int seasonId;
	private long instanceId;
	private long instanceTime;
	private long beginTime;
	private long endTime;
	private String remark;
	private String seasonTitle;
	/**
	 * joinUserCount and maxLevelUserCount are separate fields; nothing here keeps them within this
	 * total.
	 */
	private int totalUserCount;
	private int joinUserCount;
	/**
	 * Both means are ints, so any fractional mean has to be rounded or truncated by the caller
	 * before it is stored.
	 */
	private int levelStarMeanValue;
	private int joinMeanValue;
	private int maxLevelUserCount;

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getInstanceId() {
		return instanceId;
	}

	public long getInstanceTime() {
		return instanceTime;
	}

	public int getJoinMeanValue() {
		return joinMeanValue;
	}

	public int getJoinUserCount() {
		return joinUserCount;
	}

	public int getLevelStarMeanValue() {
		return levelStarMeanValue;
	}

	public int getMaxLevelUserCount() {
		return maxLevelUserCount;
	}

	public String getRemark() {
		return remark;
	}

	public int getSeasonId() {
		return seasonId;
	}

	public String getSeasonTitle() {
		return seasonTitle;
	}

	public int getTotalUserCount() {
		return totalUserCount;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setInstanceId(long instanceId) {
		this.instanceId = instanceId;
	}

	public void setInstanceTime(long instanceTime) {
		this.instanceTime = instanceTime;
	}

	public void setJoinMeanValue(int joinMeanValue) {
		this.joinMeanValue = joinMeanValue;
	}

	public void setJoinUserCount(int joinUserCount) {
		this.joinUserCount = joinUserCount;
	}

	public void setLevelStarMeanValue(int levelStarMeanValue) {
		this.levelStarMeanValue = levelStarMeanValue;
	}

	public void setMaxLevelUserCount(int maxLevelUserCount) {
		this.maxLevelUserCount = maxLevelUserCount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSeasonId(int seasonId) {
		this.seasonId = seasonId;
	}

	public void setSeasonTitle(String seasonTitle) {
		this.seasonTitle = seasonTitle;
	}

	public void setTotalUserCount(int totalUserCount) {
		this.totalUserCount = totalUserCount;
	}
}
