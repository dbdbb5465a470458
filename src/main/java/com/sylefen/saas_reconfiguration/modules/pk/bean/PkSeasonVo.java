package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable description of a PK season: identity, titles, image, reward pool and its type, a
 * daily limit, start and end times, a time state, text and links, a daily award, and a list of
 * levels. The season-end screen uses its title, subtitle, rewards, type and id.
 */
public class PkSeasonVo implements Serializable {
	private long id;

	private String title;

	private String subTitle;

	private String imgUrl;

	/**
	 * Reward pool total. The season-end screen prints it with a unit chosen from the user's
	 * settlement type when the user played, and from this season's type when they did not.
	 */
	private int rewards;

	private int type; // * 1, 积分, 2, 硬币

	private int dailyLimit;

	private long startTime;

	private long endTime;

	private int timeState;

	private String description;

	private String ruleUrl;

	private String bgmUrl;

	private PkDailyAwardVo dailyAwardVo;

	/**
	 * Nested level beans are Serializable, but whether the whole list serializes depends on the
	 * concrete List implementation it holds.
	 */
	private List<PkLevelVo> lvList;

	public String getBgmUrl() {
		return bgmUrl;
	}

	public PkDailyAwardVo getDailyAwardVo() {
		return dailyAwardVo;
	}

	public int getDailyLimit() {
		return dailyLimit;
	}

	public String getDescription() {
		return description;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Passed to the ranking screen when the rank button is tapped.
	 */
	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public List<PkLevelVo> getLvList() {
		return lvList;
	}

	public int getRewards() {
		return rewards;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public int getTimeState() {
		return timeState;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setBgmUrl(String bgmUrl) {
		this.bgmUrl = bgmUrl;
	}

	public void setDailyAwardVo(PkDailyAwardVo dailyAwardVo) {
		this.dailyAwardVo = dailyAwardVo;
	}

	public void setDailyLimit(int dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns this so it can be chained with setTimeState.
	 */
	public PkSeasonVo setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}

	public void setLvList(List<PkLevelVo> lvList) {
		this.lvList = lvList;
	}

	public void setRewards(int rewards) {
		this.rewards = rewards;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * Returns this for chaining, like setImgUrl.
	 */
	public PkSeasonVo setTimeState(int timeState) {
		this.timeState = timeState;
		return this;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
