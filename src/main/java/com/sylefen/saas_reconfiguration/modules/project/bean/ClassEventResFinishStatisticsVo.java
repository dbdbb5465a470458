/*
 * Holds completion statistics for one resource attached to an event: which resource it is, its
 * type and compulsory flag, satisfaction and pass-rate text, and finished, unfinished and total
 * user counts. Accessors only store and return values, and no rate is computed from the counts.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

public class ClassEventResFinishStatisticsVo {
	/**
	 * 事件关联资源ID
	 */
	private long eventResId;

	/**
	 * 资源名称
	 */
	private String resName;

	/**
	 * 资源类型(0:不作为考核内容  1:课程 2:文件 13:问卷调查 等)
	 */
	private int resType;

	/**
	 * 是否必修
	 */
	private int isCompulsory;

	/**
	 * 满意度
	 */
	private String satisfaction;

	/**
	 * 合格率
	 * 有合格标准的类型(作业、考试、投票)
	 */
	private String passRate;

	/**
	 * 学习资源ID(课程、文件等)
	 */
	private long resId;

	/**
	 * 完成用户数
	 */
	private int finishUserCount;

	/**
	 * 未完成用户数
	 */
	private int unFinishUserCount;

	/**
	 * 总用户数
	 */
	private int totalUserCount;

	/**
	 * 完成率
	 */
	private String finishRate;

	public long getEventResId() {
		return eventResId;
	}

	public String getFinishRate() {
		return finishRate;
	}

	public int getFinishUserCount() {
		return finishUserCount;
	}

	public int getIsCompulsory() {
		return isCompulsory;
	}

	/**
	 * Stays null unless a producer sets it, since no default is assigned; per the field comment,
	 * only types with a pass standard carry it.
	 */
	public String getPassRate() {
		return passRate;
	}

	public long getResId() {
		return resId;
	}

	public String getResName() {
		return resName;
	}

	/**
	 * Per the field comment, 0 marks a resource that is not assessed, and the listed codes 1, 2
	 * and 13 are the same numbers ClassResVo uses for course, file and satisfaction survey.
	 */
	public int getResType() {
		return resType;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public int getTotalUserCount() {
		return totalUserCount;
	}

	public int getUnFinishUserCount() {
		return unFinishUserCount;
	}

	public void setEventResId(long eventResId) {
		this.eventResId = eventResId;
	}

	public void setFinishRate(String finishRate) {
		this.finishRate = finishRate;
	}

	public void setFinishUserCount(int finishUserCount) {
		this.finishUserCount = finishUserCount;
	}

	public void setIsCompulsory(int isCompulsory) {
		this.isCompulsory = isCompulsory;
	}

	public void setPassRate(String passRate) {
		this.passRate = passRate;
	}

	public void setResId(long resId) {
		this.resId = resId;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public void setTotalUserCount(int totalUserCount) {
		this.totalUserCount = totalUserCount;
	}

	public void setUnFinishUserCount(int unFinishUserCount) {
		this.unFinishUserCount = unFinishUserCount;
	}
}
