/*
 * Carries the counts shown on the daily task home page: total and in-process tasks, plus late,
 * in-process and unfinished users. Every field is an int that the setters store as given, so the
 * bean does not derive one count from another and an unset count reads as 0.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-日常任务首页
 * 
 * 
 */
public class TaskMainDataVo implements Serializable {
	private int taskCount;
	private int processTaskCount;
	private int lateUserCount;
	private int processUserCount;
	private int unFinishUserCount;

	public int getLateUserCount() {
		return lateUserCount;
	}

	public int getProcessTaskCount() {
		return processTaskCount;
	}

	public int getProcessUserCount() {
		return processUserCount;
	}

	public int getTaskCount() {
		return taskCount;
	}

	public int getUnFinishUserCount() {
		return unFinishUserCount;
	}

	public void setLateUserCount(int lateUserCount) {
		this.lateUserCount = lateUserCount;
	}

	public void setProcessTaskCount(int processTaskCount) {
		this.processTaskCount = processTaskCount;
	}

	public void setProcessUserCount(int processUserCount) {
		this.processUserCount = processUserCount;
	}

	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	public void setUnFinishUserCount(int unFinishUserCount) {
		this.unFinishUserCount = unFinishUserCount;
	}
}
