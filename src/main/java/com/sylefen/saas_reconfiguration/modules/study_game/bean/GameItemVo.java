/*
 * Carries one game or round entry with its quest, scoring, participation and certificate data, as
 * a serializable bean with plain getters and setters and no logic of its own. Entries nest through
 * subRoundLs, which holds further GameItemVo instances, and courseLs links RoundCourseVo entries.
 * Both lists are stored and returned as the same references, so a caller that changes a returned
 * list changes this object.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

public class GameItemVo  implements Serializable {

    /**
     * Java serialization compares this id when it reads an instance back, so changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -6318292370785976636L;

    /**
     * The ids are held as strings, not numbers, and stay null until their setters run.
     */
    private String            gameId;
    private String            gameInstId;
    private String            questId;
    private String            image;
    private String            name;
    private String            homePageTitle;
    private String            homePageUrl;
    private String            lockFlag;                               //锁住标识
    /**
     * Each sub-round is itself a GameItemVo, so the nesting can go to any depth, and the list can
     * be null or empty at any level.
     */
    private List<GameItemVo>  subRoundLs;                             //子层级
    private List<RoundCourseVo>  courseLs;                             //关联的课程信息
    private boolean           needStudySupervision;                   //是否需要监考
    private String            questInstId;
    private String            questName;
    private String            questDesc;
    private String            bestQuestScore;                         //最好分数
    private int               bestQuestStarNum;                       //最好星级
    private String            questTarget;
    /**
     * The star thresholds are strings like bestQuestScore, so comparing them with a score needs
     * parsing first, whereas passScore further down is a plain int.
     */
    private String            twoStarScore;
    private String            threeStarScore;
    private String            oneStarScore;
    /**
     * These primitives read false until they are set.
     */
    private boolean           questJoin;
    private boolean           questPass;
    private CertificateQuestVo certificateInfo;                        //证书
    /**
     * Each join limit has a used counter with a matching name (total, day, week, month). All of
     * them are int and read 0 when not set, so a zero limit and an unset one look the same.
     */
    private int               joinCountTotal;
    private int               joinCountTotalUsed;
    private int               joinCountByDay;
    private int               joinCountByDayUsed;
    private int               joinCountByWeek;
    private int               joinCountByWeekUsed;
    private int               joinCountByMonth;
    private int               joinCountByMonthUsed;
    /**
     * limitTime and weight are boxed Integer and stay null until set, unlike the int counters.
     * Unboxing them without a null check throws NullPointerException.
     */
    private Integer           limitTime;
    private Integer           weight;
    private int               passScore;
    private boolean           examFlag;

    public String getBestQuestScore() {
        return bestQuestScore;
    }

    public int getBestQuestStarNum() {
        return bestQuestStarNum;
    }

    public CertificateQuestVo getCertificateInfo() {
        return certificateInfo;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setCourseLs runs.
     */
    public List<RoundCourseVo> getCourseLs() {
        return courseLs;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameInstId() {
        return gameInstId;
    }

    public String getHomePageTitle() {
        return homePageTitle;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public String getImage() {
        return image;
    }

    public int getJoinCountByDay() {
        return joinCountByDay;
    }

    public int getJoinCountByDayUsed() {
        return joinCountByDayUsed;
    }

    public int getJoinCountByMonth() {
        return joinCountByMonth;
    }

    public int getJoinCountByMonthUsed() {
        return joinCountByMonthUsed;
    }

    public int getJoinCountByWeek() {
        return joinCountByWeek;
    }

    public int getJoinCountByWeekUsed() {
        return joinCountByWeekUsed;
    }

    public int getJoinCountTotal() {
        return joinCountTotal;
    }

    public int getJoinCountTotalUsed() {
        return joinCountTotalUsed;
    }

    /**
     * Can return null; unboxing the result into an int then throws NullPointerException.
     */
    public Integer getLimitTime() {
        return limitTime;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public String getName() {
        return name;
    }

    public String getOneStarScore() {
        return oneStarScore;
    }

    public int getPassScore() {
        return passScore;
    }

    public String getQuestDesc() {
        return questDesc;
    }

    public String getQuestId() {
        return questId;
    }

    public String getQuestInstId() {
        return questInstId;
    }

    public String getQuestName() {
        return questName;
    }

    public String getQuestTarget() {
        return questTarget;
    }

    /**
     * Returns the stored child list, or null when none was set. Walking the whole tree means
     * recursing into each child's getSubRoundLs.
     */
    public List<GameItemVo> getSubRoundLs() {
        return subRoundLs;
    }

    public String getThreeStarScore() {
        return threeStarScore;
    }

    public String getTwoStarScore() {
        return twoStarScore;
    }

    /**
     * Returns null when no weight was set.
     */
    public Integer getWeight() {
        return weight;
    }

    public boolean isExamFlag() {
        return examFlag;
    }

    public boolean isNeedStudySupervision() {
        return needStudySupervision;
    }

    public boolean isQuestJoin() {
        return questJoin;
    }

    public boolean isQuestPass() {
        return questPass;
    }

    public void setBestQuestScore(String bestQuestScore) {
        this.bestQuestScore = bestQuestScore;
    }

    public void setBestQuestStarNum(int bestQuestStarNum) {
        this.bestQuestStarNum = bestQuestStarNum;
    }

    public void setCertificateInfo(CertificateQuestVo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getCourseLs.
     */
    public void setCourseLs(List<RoundCourseVo> courseLs) {
        this.courseLs = courseLs;
    }

    public void setExamFlag(boolean examFlag) {
        this.examFlag = examFlag;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public void setHomePageTitle(String homePageTitle) {
        this.homePageTitle = homePageTitle;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJoinCountByDay(int joinCountByDay) {
        this.joinCountByDay = joinCountByDay;
    }

    public void setJoinCountByDayUsed(int joinCountByDayUsed) {
        this.joinCountByDayUsed = joinCountByDayUsed;
    }

    public void setJoinCountByMonth(int joinCountByMonth) {
        this.joinCountByMonth = joinCountByMonth;
    }

    public void setJoinCountByMonthUsed(int joinCountByMonthUsed) {
        this.joinCountByMonthUsed = joinCountByMonthUsed;
    }

    public void setJoinCountByWeek(int joinCountByWeek) {
        this.joinCountByWeek = joinCountByWeek;
    }

    public void setJoinCountByWeekUsed(int joinCountByWeekUsed) {
        this.joinCountByWeekUsed = joinCountByWeekUsed;
    }

    public void setJoinCountTotal(int joinCountTotal) {
        this.joinCountTotal = joinCountTotal;
    }

    public void setJoinCountTotalUsed(int joinCountTotalUsed) {
        this.joinCountTotalUsed = joinCountTotalUsed;
    }

    /**
     * Accepts null, which getLimitTime then returns as is.
     */
    public void setLimitTime(Integer limitTime) {
        this.limitTime = limitTime;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedStudySupervision(boolean needStudySupervision) {
        this.needStudySupervision = needStudySupervision;
    }

    public void setOneStarScore(String oneStarScore) {
        this.oneStarScore = oneStarScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public void setQuestDesc(String questDesc) {
        this.questDesc = questDesc;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public void setQuestInstId(String questInstId) {
        this.questInstId = questInstId;
    }

    public void setQuestJoin(boolean questJoin) {
        this.questJoin = questJoin;
    }

    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public void setQuestPass(boolean questPass) {
        this.questPass = questPass;
    }

    public void setQuestTarget(String questTarget) {
        this.questTarget = questTarget;
    }

    /**
     * Stores the list reference as given. A list that contains this item itself would make any
     * recursive walk over the sub-rounds loop forever.
     */
    public void setSubRoundLs(List<GameItemVo> subRoundLs) {
        this.subRoundLs = subRoundLs;
    }

    public void setThreeStarScore(String threeStarScore) {
        this.threeStarScore = threeStarScore;
    }

    public void setTwoStarScore(String twoStarScore) {
        this.twoStarScore = twoStarScore;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
