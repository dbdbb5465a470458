/*
 * Describes one user's progress across games: identity and avatar fields, quest and pass counts,
 * the earliest attempt time, score totals and a rank. Each getter returns exactly what its setter
 * last stored, with no derived values, so pass rate, average score and rank must all be computed
 * by whoever fills the object.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-闯关用户情况
 * 
 * 
 */
public class InspectorsGameUserFinishVo implements Serializable {
	private long userId; // 用户id
	private String userName; // 用户名称
	private String realName; // 真实名称
	private String avatarUrl; // 头像url
	private int gender; // 性别
	private int questCount; // 关卡总数
	private int passCount; // 全部通关数
	/**
	 * An int, so any fraction is lost before it gets here; the bean does not compute it from
	 * passCount and questCount.
	 */
	private int passRate; // 全部通关率
	private int joinCount; // 已参与闯关数量
	private long earliestTime; // 最早闯关时间
	/**
	 * Kept as a String so the caller supplies already formatted text, for example "87.5"; the
	 * setter does no rounding or parsing.
	 */
	private String avgScore; // 平均分|保留1位小数
	private int totalScore; // 总分
	private int totalStarNum; // 总星数
	/**
	 * Defaults to 0 when never set, and the bean gives no way to tell that apart from a rank of 0
	 * that was set.
	 */
	private int rank;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public long getEarliestTime() {
		return earliestTime;
	}

	public int getGender() {
		return gender;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public int getPassCount() {
		return passCount;
	}

	public int getPassRate() {
		return passRate;
	}

	public int getQuestCount() {
		return questCount;
	}

	public int getRank() {
		return rank;
	}

	public String getRealName() {
		return realName;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public int getTotalStarNum() {
		return totalStarNum;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public void setEarliestTime(long earliestTime) {
		this.earliestTime = earliestTime;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public void setPassCount(int passCount) {
		this.passCount = passCount;
	}

	public void setPassRate(int passRate) {
		this.passRate = passRate;
	}

	public void setQuestCount(int questCount) {
		this.questCount = questCount;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public void setTotalStarNum(int totalStarNum) {
		this.totalStarNum = totalStarNum;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
