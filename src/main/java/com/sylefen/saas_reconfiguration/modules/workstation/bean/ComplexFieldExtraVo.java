/*
 * Holds extra details for one complex field value. These cover a video call duration, an agent's
 * id, name, avatar, uuid and sex, who submitted the form and when, how the business item was
 * received, a playback id, and class size and times. Each field is a plain value with a getter and
 * a setter and no checks, so unset numbers read 0 and unset strings read null.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 复杂字段扩展信息
 *
 */
public class ComplexFieldExtraVo implements Serializable {
	/**
	 * 视频通话时长
	 */
	private long callTime;

	/**
	 * 客服用户ID
	 */
	private long objUserId;

	/**
	 * 客服姓名
	 */
	private String objUserName;

	/**
	 * 客服AVATAR
	 */
	private String objUserAvatar;

	/**
	 * 客服UUID
	 */
	private String objUserUuid;

	/**
	 * 客服性别
	 */
	private int objUserSex;

	/**
	 * 客户提交表单时间
	 */
	private long appsSubmitTime;

	/**
	 * 申请提交人名称
	 */
	private String appsSubmitUserName;

	/**
	 * 业务接收方式(0:按钮点击，1:自动接收，2:录音转)
	 */
	private int appsReceiveType;

	/**
	 * 回播ID（只有线上课才有）
	 */
	private long playbackId;

	/**
	 * 班级总人数（只有签到记录才有）
	 */
	private int classUserCount;

	/**
	 * 班级开课时间
	 */
	private long classStartTime;

	/**
	 * 班级结束时间
	 */
	private long classEndTime;

	/**
	 * A new instance reads 0, which the noted codes define as a button click.
	 */
	public int getAppsReceiveType() {
		return appsReceiveType;
	}

	public long getAppsSubmitTime() {
		return appsSubmitTime;
	}

	public String getAppsSubmitUserName() {
		return appsSubmitUserName;
	}

	/**
	 * A long that defaults to 0; this class states no unit for it.
	 */
	public long getCallTime() {
		return callTime;
	}

	/**
	 * classStartTime and classEndTime are set separately; nothing here checks their order or
	 * derives a length from them.
	 */
	public long getClassEndTime() {
		return classEndTime;
	}

	public long getClassStartTime() {
		return classStartTime;
	}

	/**
	 * Defaults to 0, so a record with no count set looks the same as a class of zero.
	 */
	public int getClassUserCount() {
		return classUserCount;
	}

	public String getObjUserAvatar() {
		return objUserAvatar;
	}

	/**
	 * objUserId and objUserUuid are two independent identifiers; nothing keeps them in step.
	 */
	public long getObjUserId() {
		return objUserId;
	}

	public String getObjUserName() {
		return objUserName;
	}

	/**
	 * An int code that defaults to 0; no codes are defined here.
	 */
	public int getObjUserSex() {
		return objUserSex;
	}

	public String getObjUserUuid() {
		return objUserUuid;
	}

	/**
	 * 0 when no playback was set, so 0 reads as no playback.
	 */
	public long getPlaybackId() {
		return playbackId;
	}

	/**
	 * Accepts any int, including values outside the three noted codes.
	 */
	public void setAppsReceiveType(int appsReceiveType) {
		this.appsReceiveType = appsReceiveType;
	}

	public void setAppsSubmitTime(long appsSubmitTime) {
		this.appsSubmitTime = appsSubmitTime;
	}

	/**
	 * Null until set.
	 */
	public void setAppsSubmitUserName(String appsSubmitUserName) {
		this.appsSubmitUserName = appsSubmitUserName;
	}

	public void setCallTime(long callTime) {
		this.callTime = callTime;
	}

	public void setClassEndTime(long classEndTime) {
		this.classEndTime = classEndTime;
	}

	public void setClassStartTime(long classStartTime) {
		this.classStartTime = classStartTime;
	}

	public void setClassUserCount(int classUserCount) {
		this.classUserCount = classUserCount;
	}

	public void setObjUserAvatar(String objUserAvatar) {
		this.objUserAvatar = objUserAvatar;
	}

	public void setObjUserId(long objUserId) {
		this.objUserId = objUserId;
	}

	public void setObjUserName(String objUserName) {
		this.objUserName = objUserName;
	}

	public void setObjUserSex(int objUserSex) {
		this.objUserSex = objUserSex;
	}

	public void setObjUserUuid(String objUserUuid) {
		this.objUserUuid = objUserUuid;
	}

	/**
	 * Any long is stored as given.
	 */
	public void setPlaybackId(long playbackId) {
		this.playbackId = playbackId;
	}
}
