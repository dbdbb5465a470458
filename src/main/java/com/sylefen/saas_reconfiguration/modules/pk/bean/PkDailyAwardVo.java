/*
 * Serializable holder of a win count, an isShow flag and a PkAwardVo, reached from a season
 * through PkSeasonVo.getDailyAwardVo.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * Its PkAwardVo field is also Serializable, so a PkSeasonVo holding this object can still be
 * placed in an intent.
 */
public class PkDailyAwardVo implements Serializable {
	private int awardWinCount;
	private int isShow;
	private PkAwardVo awardVo;

	public PkAwardVo getAwardVo() {
		return awardVo;
	}

	public int getAwardWinCount() {
		return awardWinCount;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setAwardVo(PkAwardVo awardVo) {
		this.awardVo = awardVo;
	}

	public void setAwardWinCount(int awardWinCount) {
		this.awardWinCount = awardWinCount;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
}
