/*
 * Plain holder of a season, a user record and an integer participation state. Unlike the other
 * beans here, it does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

public class PkIndexListVo {
	private PkSeasonVo pkSeasonVo;
	private PkUserInfoVo userInfoVo;
	private int participateState;

	public int getParticipateState() {
		return participateState;
	}

	public PkSeasonVo getPkSeasonVo() {
		return pkSeasonVo;
	}

	public PkUserInfoVo getUserInfoVo() {
		return userInfoVo;
	}

	public void setParticipateState(int participateState) {
		this.participateState = participateState;
	}

	public void setPkSeasonVo(PkSeasonVo pkSeasonVo) {
		this.pkSeasonVo = pkSeasonVo;
	}

	public void setUserInfoVo(PkUserInfoVo userInfoVo) {
		this.userInfoVo = userInfoVo;
	}
}
