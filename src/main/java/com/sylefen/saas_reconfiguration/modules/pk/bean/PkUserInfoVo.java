/*
 * Serializable record of one user in a PK season: identity and avatar, rank, level with its level
 * bean and stars, match and win counts, coin and point balances, daily counts, settlement amounts
 * with their type, and three optional reward awards. The season-end screen uses totalNum to decide
 * whether the user played, and lv to decide reward eligibility.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

public class PkUserInfoVo implements Serializable {
    private long id;
    private String realName;
    private String nickName;
    private String avatar;
    private int sex;
    private int rank;
    /**
     * Compared with 6 on the season-end screen. It also sets the star view's level and picks the
     * local level icon.
     */
    private int lv;
    /**
     * bindData reads its icon and name without a null check whenever totalNum is above zero.
     */
    private PkLevelVo lvInfo;
    private int star;
    /**
     * Above zero means the user played; zero or less shows the not-joined panel.
     */
    private int totalNum;
    private int victories;
    /**
     * With totalNum, it feeds the win-rate percentage on the season-end screen.
     */
    private int winNum;
    private int coin;
    private int point;
    private int countOfDay;  // pk 场数
    private int winCountOfDay; // 获胜场数
    private int settlementCoin;//当前赛季硬币分成
    private int settlementPoint;//当前赛季积分分成
    private int settlementType;//赛季分成类型 类型 1 积分 2硬币
    /**
     * Each of the three award objects may be null. A null award, or one whose coin and point are
     * both zero, hides its row on the season-end screen.
     */
    private PkAwardVo awardOfFinalRank;
    private PkAwardVo awardOfLevelUp;
    private PkAwardVo awardOfDailyMatchWin;

    public String getAvatar() {
        return avatar;
    }

    public PkAwardVo getAwardOfDailyMatchWin() {
        return awardOfDailyMatchWin;
    }

    public PkAwardVo getAwardOfFinalRank() {
        return awardOfFinalRank;
    }

    public PkAwardVo getAwardOfLevelUp() {
        return awardOfLevelUp;
    }

    public int getCoin() {
        return coin;
    }

    public int getCountOfDay() {
        return countOfDay;
    }

    public long getId() {
        return id;
    }

    public int getLv() {
        return lv;
    }

    public PkLevelVo getLvInfo() {
        return lvInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPoint() {
        return point;
    }

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public int getSettlementCoin() {
        return settlementCoin;
    }

    public int getSettlementPoint() {
        return settlementPoint;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public int getSex() {
        return sex;
    }

    public int getStar() {
        return star;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getVictories() {
        return victories;
    }

    public int getWinCountOfDay() {
        return winCountOfDay;
    }

    public int getWinNum() {
        return winNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAwardOfDailyMatchWin(PkAwardVo awardOfDailyMatchWin) {
        this.awardOfDailyMatchWin = awardOfDailyMatchWin;
    }

    public void setAwardOfFinalRank(PkAwardVo awardOfFinalRank) {
        this.awardOfFinalRank = awardOfFinalRank;
    }

    public void setAwardOfLevelUp(PkAwardVo awardOfLevelUp) {
        this.awardOfLevelUp = awardOfLevelUp;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCountOfDay(int countOfDay) {
        this.countOfDay = countOfDay;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setLvInfo(PkLevelVo lvInfo) {
        this.lvInfo = lvInfo;
    }

    /**
     * Returns this for chaining; the other setters return nothing.
     */
    public PkUserInfoVo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSettlementCoin(int settlementCoin) {
        this.settlementCoin = settlementCoin;
    }

    public void setSettlementPoint(int settlementPoint) {
        this.settlementPoint = settlementPoint;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setVictories(int victories) {
        this.victories = victories;
    }

    public void setWinCountOfDay(int winCountOfDay) {
        this.winCountOfDay = winCountOfDay;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }
}
