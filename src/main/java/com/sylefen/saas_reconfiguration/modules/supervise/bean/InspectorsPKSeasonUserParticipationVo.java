/*
 * Describes one user's row in a PK season participation list: rank number, name, remark, avatar,
 * gender, level id, total stars, match count and win rate. The getters return the stored values
 * unchanged, so ordering by rankNo and any formatting are left to the caller.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-PK赛季用户参与情况
 * 
 * 
 */
public class InspectorsPKSeasonUserParticipationVo implements Serializable {
	private int rankNo;
	private String realName;
	private String remark;
	private String avatarUrl;
	private int gender;
	private int levelId;
	private int totalStar;
	private int matchTotalCount;
	/**
	 * Held as a String, so it carries whatever text the caller formats, for example "62.5%" or
	 * "62.5"; the bean does not compute it from matchTotalCount.
	 */
	private String winRate;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getGender() {
		return gender;
	}

	public int getLevelId() {
		return levelId;
	}

	public int getMatchTotalCount() {
		return matchTotalCount;
	}

	public int getRankNo() {
		return rankNo;
	}

	public String getRealName() {
		return realName;
	}

	public String getRemark() {
		return remark;
	}

	public int getTotalStar() {
		return totalStar;
	}

	public String getWinRate() {
		return winRate;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public void setMatchTotalCount(int matchTotalCount) {
		this.matchTotalCount = matchTotalCount;
	}

	public void setRankNo(int rankNo) {
		this.rankNo = rankNo;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTotalStar(int totalStar) {
		this.totalStar = totalStar;
	}

	public void setWinRate(String winRate) {
		this.winRate = winRate;
	}
}
