/*
 * Holds three counts for a set of submissions: graded, not yet rated and rejected. They are plain
 * getters and setters that store the values as given.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

public class AppsSubStatVo{
	/**
	 * The counts are independent fields. No total is stored, and nothing keeps them consistent
	 * with one another.
	 */
	private int gradedCount;
	private int notRatedCount;
	private int rejectCount;
	
	public int getGradedCount() {
		return gradedCount;
	}
	public int getNotRatedCount() {
		return notRatedCount;
	}
	public int getRejectCount() {
		return rejectCount;
	}
	public void setGradedCount(int gradedCount) {
		this.gradedCount = gradedCount;
	}
	public void setNotRatedCount(int notRatedCount) {
		this.notRatedCount = notRatedCount;
	}
	public void setRejectCount(int rejectCount) {
		this.rejectCount = rejectCount;
	}
}
