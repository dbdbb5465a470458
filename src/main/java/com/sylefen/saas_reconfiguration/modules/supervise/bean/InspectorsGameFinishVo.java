/*
 * Holds one game's overall completion summary: its id and name, a finish rate, and total, finished
 * and unfinished user counts. Every field is written and read through plain setters and getters
 * with no checks, so unset fields stay at 0 or null.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-闯关整体情况
 * 
 * 
 */
public class InspectorsGameFinishVo implements Serializable {
	private long gameId;
	private String gameName; // 闯关名称
	/**
	 * Stored as the int the caller gives; nothing here derives it from the user counts below, and
	 * the three counts are not tied to each other either.
	 */
	private int finishRate;
	private int totalUserCount;
	private int finishUserCount;
	private int unFinishUserCount;

	public int getFinishRate() {
		return finishRate;
	}

	public int getFinishUserCount() {
		return finishUserCount;
	}

	public long getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public int getTotalUserCount() {
		return totalUserCount;
	}

	public int getUnFinishUserCount() {
		return unFinishUserCount;
	}

	public void setFinishRate(int finishRate) {
		this.finishRate = finishRate;
	}

	public void setFinishUserCount(int finishUserCount) {
		this.finishUserCount = finishUserCount;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setTotalUserCount(int totalUserCount) {
		this.totalUserCount = totalUserCount;
	}

	public void setUnFinishUserCount(int unFinishUserCount) {
		this.unFinishUserCount = unFinishUserCount;
	}
}
