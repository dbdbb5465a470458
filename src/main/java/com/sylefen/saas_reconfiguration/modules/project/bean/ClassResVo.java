/*
 * Describes one resource shown in a class event from a user's view: identifiers, name, icon, type,
 * column, URL, compulsory and resit flags, join method and the user's finish state. It defines the
 * integer codes that resType takes. Its accessors store and return values without validation, so
 * resType is never checked against those codes.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassResVo implements Serializable {
	/**
	 * 活动资源id
	 */
	private long eventResId;

	/**
	 * 资源id
	 */
	private long resId;

	/**
	 * 资源名称
	 */
	private String resName;

	/**
	 * 小图标
	 */
	private String smallIcon;

	/**
	 * 资源类型( CLASS_RES_TYPE_COURSE=1:课程 CLASS_RES_TYPE_FILE=2 ：文件
	 * CLASS_RES_TYPE_COURSE_PACKAGE=3：课程包 CLASS_RES_TYPE_EXAM=4：考试
	 * CLASS_RES_TYPE_PRACTICE=5：作业 CLASS_RES_TYPE_SURVEY=6：调查
	 * CLASS_RES_TYPE_VOTE=7：投票 CLASS_RES_TYPE_WORK=10：在线文档
	 * CLASS_RES_TYPE_SURVEY_LINK=11：外部链接)
	 */
	private int resType;
	/**
	 * 是否允许补考(课程) ： 0否或无 1是
	 */
	private int isAllowResit;

	/**
	 * 所属栏目
	 */
	private long columnId;

	/**
	 * 所属栏目名称
	 */
	private String columnName;

	/**
	 * 是否完成用户视角的完成状态: -1异常，0(null)未开始，1进行中，2完成
	 */
	private int finishState;

	/**
	 * 是否必修(0:否, 1：是)
	 */
	private int isCompulsory;

	/**
	 * 资源链接
	 */
	private String resUrl;

	/**
	 * 加入方式：1 自动加入，2 手动加入
	 */
	private int joinWay;

	/**
	 * Resource type codes skip 8 and 9, so a range test such as 1 to 13 would accept two values
	 * with no constant; code mapping types should match against the constants one by one.
	 */
	public static final int CLASS_RES_TYPE_COURSE = 1; // 课程
	public static final int CLASS_RES_TYPE_FILE = 2; // 文件
	public static final int CLASS_RES_TYPE_COURSE_PACKAGE = 3; // 课程包
	public static final int CLASS_RES_TYPE_EXAM = 4; // 考试
	public static final int CLASS_RES_TYPE_PRACTICE = 5; // 作业
	public static final int CLASS_RES_TYPE_SURVEY = 6; // 调查
	public static final int CLASS_RES_TYPE_VOTE = 7; // 投票
	public static final int CLASS_RES_TYPE_WORK = 10; // 在线文档
	public static final int CLASS_RES_TYPE_SURVEY_LINK = 11; // 外部链接
	public static final int CLASS_RES_TYPE_ZHINIAO_AI = 12; // 智鸟ai
	public static final int CLASS_RES_TYPE_SATISFACTION_SURVEY = 13; // 满意度调查
	
	
	
	public long getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public long getEventResId() {
		return eventResId;
	}

	/**
	 * The field comment treats 0 and null alike as not started; because this is a primitive int,
	 * an object whose state was never set also reads 0 and so appears not started.
	 */
	public int getFinishState() {
		return finishState;
	}

	public int getIsAllowResit() {
		return isAllowResit;
	}

	public int getIsCompulsory() {
		return isCompulsory;
	}
	
	/**
	 * joinWay uses 1 and 2 per its comment, so an unset value of 0 is neither automatic nor
	 * manual.
	 */
	public int getJoinWay() {
		return joinWay;
	}

	public long getResId() {
		return resId;
	}
	
	
	public String getResName() {
		return resName;
	}
	public int getResType() {
		return resType;
	}


	public String getResUrl() {
		return resUrl;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	



	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setEventResId(long eventResId) {
		this.eventResId = eventResId;
	}

	public void setFinishState(int finishState) {
		this.finishState = finishState;
	}

	public void setIsAllowResit(int isAllowResit) {
		this.isAllowResit = isAllowResit;
	}

	public void setIsCompulsory(int isCompulsory) {
		this.isCompulsory = isCompulsory;
	}

	public void setJoinWay(int joinWay) {
		this.joinWay = joinWay;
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

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}
}
