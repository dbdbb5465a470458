/*
 * Holds one user's ranking entry: the user, rank position, totals and score, all as stored values
 * with no derivation between them. Getters return exactly what the setters stored, and nothing
 * recomputes rank from score or checks the totals.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.io.Serializable;

/**
 * 我的酷秀的排名实体类
 *
 */
public class UserLibraryCelebrityVo implements Serializable {
    private long id;
    private long orgId;
    private UserInfo3rdVo user;
    /**
     * rankNo and rankingCount are separate fields; neither is derived from the other or bounded by
     * it.
     */
    private int rankNo;// 排名
    /**
     * topFlag is an int with no named values in this class.
     */
    private int topFlag;
    /**
     * coinCount is a String while the other counts are ints, so it can carry any text and cannot
     * be summed without parsing.
     */
    private String coinCount;// 获得酷币
    private int appraiseCount;
    private int shareCount;// 分享数
    /**
     * score and scoreStr are set separately; setScore does not refresh scoreStr, so the two agree
     * only if both are set.
     */
    private int score;// 分数
    private int libraryCount;// 酷秀总数
    private int rankingCount;
    private String scoreStr;// 分数对应的字符串

    public int getAppraiseCount() {
        return appraiseCount;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public long getId() {
        return id;
    }

    public int getLibraryCount() {
        return libraryCount;
    }

    public long getOrgId() {
        return orgId;
    }

    public int getRankNo() {
        return rankNo;
    }

    public int getRankingCount() {
        return rankingCount;
    }

    public int getScore() {
        return score;
    }

    public String getScoreStr() {
        return scoreStr;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public void setAppraiseCount(int appraiseCount) {
        this.appraiseCount = appraiseCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLibraryCount(int libraryCount) {
        this.libraryCount = libraryCount;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public void setRankingCount(int rankingCount) {
        this.rankingCount = rankingCount;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreStr(String scoreStr) {
        this.scoreStr = scoreStr;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

}
