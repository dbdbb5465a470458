/*
 * Describes one user's result for a class event: identity, display details, review state, pass
 * flag, score and a satisfaction text, in a serializable holder whose accessors store and return
 * fields unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassEventFinishUserVo implements Serializable {
	/**
	 * 用户id
	 */
	private long userId;

	/**
	 * 性别0,保密1,男2,女)
	 */
	private int gender;

	/**
	 * 真实姓名
	 */
	private String realName;

	/**
	 * 用户名称
	 */
	private String nickName;

	/**
	 * 头像地址
	 */
	private String avatarUrl;

	/**
	 * 评语1:未批阅 , 2:已批阅
	 */
	private int markState;

	/**
	 * 评定结果 1:通过 ,-1:不通过
	 */
	private int passFlag;

	/**
	 * 成绩
	 */
	private int score;

	/**
	 * 课程满意度
	 */
	private String satisfaction;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getGender() {
		return gender;
	}


	public int getMarkState() {
		return markState;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * passFlag uses 1 and -1 per its comment, so an unset object reads 0, which is neither value;
	 * markState likewise starts at 0, outside its listed 1 and 2.
	 */
	public int getPassFlag() {
		return passFlag;
	}

	public String getRealName() {
		return realName;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public int getScore() {
		return score;
	}

	public long getUserId() {
		return userId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setMarkState(int markState) {
		this.markState = markState;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassFlag(int passFlag) {
		this.passFlag = passFlag;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	/**
	 * Returns this instead of void, so the call can be chained or used as an expression, for
	 * example new ClassEventFinishUserVo().setSatisfaction(text).
	 */
	public ClassEventFinishUserVo setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
		return this;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
