/*
 * Describes one binding of an event definition to a class object, together with its sign-in
 * settings, lesson and live-stream links, resource, and timing and completion states. Fields are
 * plain values that the accessors set and read with no checks. The class also holds the string
 * codes for event kinds and the integer codes for timeState and finishFlag, so callers can compare
 * those fields against named constants rather than literal numbers.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;
import java.util.List;

public class ClassEventRefVo implements Serializable {
	/**
	 * 事件绑定对象ID
	 */
	private long eventRefId;

	/**
	 * 事件Id
	 */
	private long eventDefineId;

	/**
	 * 事件标识
	 */
	private String eventCode;

	/**
	 * 绑定对象ID
	 */
	private long eventObjId;

	/**
	 * 签到单位
	 */
	private List<ClassSignMacVo> macList;

	/**
	 * 签到可开始时间(秒,签到有记录使用)
	 */
	private long beginTime;

	/**
	 * 签到可结束时间(秒,签到有记录使用)
	 */
	private long endTime;

	/**
	 * 是否可迟到:0:否 1:是
	 */
	private int canEntryFlag;

	/**
	 * 左滑: 0:不可迟到 1:正常 2.可迟到 3.下课
	 *
	 * 右滑: 除事件结束后全部判断为开始,其余0、1、2
	 */
	private int liveState;

	/**
	 * 使用wifi签到(0:否 1:是)
	 */
	private int wifiFlag;

	/**
	 * 是否可签退(0:否 1:是)
	 */
	private int canFinishLate;

	/**
	 * 签到位置
	 */
	private String courseAddress;

	/**
	 * 绑定对象名称
	 */
	private String eventObjName;

	/**
	 * 课程开始时间 (时间戳 毫秒)
	 */

	private long lessonBeginTime;

	/**
	 * 课程结束时间 (时间戳 毫秒)
	 */

	private long lessonEndTime;

	/**
	 * 直播id
	 */
	private long liveId;

	/**
	 * 事件名称
	 */
	private String eventName;

	/**
	 * 绑定资源id
	 */
	private long courseId;

	/**
	 * 绑定资源名称
	 */
	private String courseName;

	/**
	 * 签到方式:0:不签到 1:单次签到 2:签到签退
	 */
	private int signType;

	/**
	 * 1:未开始 , 2: 进行中, 3:已结束
	 */
	private int timeState;

	/**
	 * 签到完成状态:-1:物料返还异常,0:未开始,1:进行中,2:已完成
	 */
	private int finishFlag;

	/**
	 * Per the field comments, beginTime and endTime are in seconds while lessonBeginTime and
	 * lessonEndTime are in milliseconds, so comparing them needs scaling by 1000: a beginTime of
	 * 1000 matches a lesson time of 1000000.
	 */
	public long getBeginTime() {
		return beginTime;
	}

	public int getCanEntryFlag() {
		return canEntryFlag;
	}

	public int getCanFinishLate() {
		return canFinishLate;
	}

	public String getCourseAddress() {
		return courseAddress;
	}

	public long getCourseId() {
		return courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getEventCode() {
		return eventCode;
	}

	public long getEventDefineId() {
		return eventDefineId;
	}

	public String getEventName() {
		return eventName;
	}

	public long getEventObjId() {
		return eventObjId;
	}

	public String getEventObjName() {
		return eventObjName;
	}

	public long getEventRefId() {
		return eventRefId;
	}

	/**
	 * The FINISHED_STATE_* constants below cover 0, 1 and 2, but the field comment also lists -1,
	 * which has no constant here, so code branching on the constants needs its own case for it. An
	 * unset flag reads 0, the same as FINISHED_STATE_NO_START.
	 */
	public int getFinishFlag() {
		return finishFlag;
	}

	public long getLessonBeginTime() {
		return lessonBeginTime;
	}

	public long getLessonEndTime() {
		return lessonEndTime;
	}

	public long getLiveId() {
		return liveId;
	}

	/**
	 * liveState is only stored here, and nothing in this class derives it from the time fields, so
	 * its value is whatever the producer set.
	 */
	public int getLiveState() {
		return liveState;
	}

	/**
	 * Returns the same list object that was set, not a copy, so changes made through it are seen
	 * by this object; it is null until setMacList is called.
	 */
	public List<ClassSignMacVo> getMacList() {
		return macList;
	}

	public int getSignType() {
		return signType;
	}

	/**
	 * Matches TIME_STATE_TYPE_* values 1 to 3; an unset state reads 0, which none of those
	 * constants equal.
	 */
	public int getTimeState() {
		return timeState;
	}

	public int getWifiFlag() {
		return wifiFlag;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setCanEntryFlag(int canEntryFlag) {
		this.canEntryFlag = canEntryFlag;
	}

	public void setCanFinishLate(int canFinishLate) {
		this.canFinishLate = canFinishLate;
	}

	public void setCourseAddress(String courseAddress) {
		this.courseAddress = courseAddress;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public void setEventDefineId(long eventDefineId) {
		this.eventDefineId = eventDefineId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventObjId(long eventObjId) {
		this.eventObjId = eventObjId;
	}

	public void setEventObjName(String eventObjName) {
		this.eventObjName = eventObjName;
	}

	public void setEventRefId(long eventRefId) {
		this.eventRefId = eventRefId;
	}

	public void setFinishFlag(int finishFlag) {
		this.finishFlag = finishFlag;
	}

	public void setLessonBeginTime(long lessonBeginTime) {
		this.lessonBeginTime = lessonBeginTime;
	}

	public void setLessonEndTime(long lessonEndTime) {
		this.lessonEndTime = lessonEndTime;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setLiveState(int liveState) {
		this.liveState = liveState;
	}

	public void setMacList(List<ClassSignMacVo> macList) {
		this.macList = macList;
	}

	/**
	 * Returns this so the call can be chained, whereas the other setters here return void.
	 */
	public ClassEventRefVo setSignType(int signType) {
		this.signType = signType;
		return this;
	}

	public void setTimeState(int timeState) {
		this.timeState = timeState;
	}

	public void setWifiFlag(int wifiFlag) {
		this.wifiFlag = wifiFlag;
	}

	/**
	 * Event kind codes held as plain string literals; comparing eventCode to them with equals is
	 * case-sensitive, so a lowercase "live" would not equal CODE_LIVE.
	 */
	public static final String CODE_LIVE = "LIVE";
	public static final String CODE_HOMEWORK = "HOMEWORK";
	public static final String CODE_SURVEY = "SURVEY";
	public static final String CODE_TEACHER_SATISFACTION_SURVEY = "TEACHER_SATISFACTION_SURVEY";
	public static final String CODE_COURSE_SATISFACTION_SURVEY = "COURSE_SATISFACTION_SURVEY";
	public static final String CODE_SITE_LAYOUT = "SITE_LAYOUT";
	public static final String CODE_PREPARE = "PREPARE";
	public static final String CODE_SIGN = "SIGN";
	public static final String CODE_EXAM = "EXAM";
	public static final String CODE_SETTLEMENT = "SETTLEMENT";

	/**
	 * 活动状态 未开始: NOT_START
	 */
	public static final int TIME_STATE_TYPE_NO_START = 1;

	/**
	 * 活动状态 进行中: START
	 */
	public static final int TIME_STATE_TYPE_START = 2;
	/**
	 * 活动状态 已结束: END
	 */
	public static final int TIME_STATE_TYPE_END = 3;

	/**
	 * 活动状态 :NO_START
	 */
	public static final int FINISHED_STATE_NO_START = 0;

	/**
	 * 活动状态 :START
	 */
	public static final int FINISHED_STATE_START = 1;
	/**
	 * 活动状态 :DONE
	 */
	public static final int FINISHED_STATE_DONE = 2;
}
