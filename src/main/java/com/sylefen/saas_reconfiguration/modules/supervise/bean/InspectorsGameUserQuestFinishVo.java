/*
 * Describes one quest for a user's result: the quest and its parent, the quest result id, stars,
 * score, quest counts and a join state. joinState is a plain int meant to hold one of the
 * PASS_STATE constants; its setter does not check this, and the other fields are likewise stored
 * as given.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-闯关用户数据(关卡级别)
 * 
 * 关卡部分
 * 
 * 
 */
public class InspectorsGameUserQuestFinishVo implements Serializable {
	/**
	 * Because an int field starts at 0, a bean whose joinState was never set reads as
	 * PASS_STATE_NO_START.
	 */
	public static final int PASS_STATE_NO_START = 0; // 未开始
	public static final int PASS_STATE_UN_PASS = 1; // 未通过
	public static final int PASS_STATE_PASS = 2; // 已通过

	private long questId;
	private String questName;
	private long parentId;
	private String parentName;
	private long questResultId; // 关卡结果id
	private int starNum; // 星数
	private int score; // 所得钱
	private int questCount;
	/**
	 * Set independently of questCount; nothing here keeps it at or below that count, so any
	 * pairing between the two must come from whoever fills the object.
	 */
	private int questFinishCount;
	private int joinState; // 通关状态,0(没开始)1(未通关),2(已通关)

	public int getJoinState() {
		return joinState;
	}

	public long getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public int getQuestCount() {
		return questCount;
	}

	public int getQuestFinishCount() {
		return questFinishCount;
	}

	public long getQuestId() {
		return questId;
	}

	public String getQuestName() {
		return questName;
	}

	public long getQuestResultId() {
		return questResultId;
	}

	public int getScore() {
		return score;
	}

	public int getStarNum() {
		return starNum;
	}

	public void setJoinState(int joinState) {
		this.joinState = joinState;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setQuestCount(int questCount) {
		this.questCount = questCount;
	}

	public void setQuestFinishCount(int questFinishCount) {
		this.questFinishCount = questFinishCount;
	}

	public void setQuestId(long questId) {
		this.questId = questId;
	}

	public void setQuestName(String questName) {
		this.questName = questName;
	}

	public void setQuestResultId(long questResultId) {
		this.questResultId = questResultId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}
}
