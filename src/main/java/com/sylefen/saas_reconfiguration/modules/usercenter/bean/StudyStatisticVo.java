/*
 * Carries one user's statistics as private fields read and written through getters and setters,
 * with no logic between them. Counters are ints that default to 0, most display values are strings
 * passed through unchanged, and the two lists are kept by reference. It is Serializable with a
 * fixed serialVersionUID. Two setters return the instance so they can be chained; the rest return
 * void.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户学习统计信息
 */
public class StudyStatisticVo implements Serializable {

    /**
     * The id fields default to 0 and the name and URL strings to null until a setter runs.
     */
    private long userId;
    private String userRealName;
    private String userNickName;
    private int gender;
    private String avatarURL;
    private long orgId;
    /**
     * The integral values are kept as strings, so this class does no arithmetic or formatting on
     * them; the getters return whatever text the producer built.
     */
    private String integralTotal;
    private String integralYesterday;
    private String integralOfMonth;
    //本月活跃打卡天数
    private int monthActiveDay;
    //本月活跃天数基准值
    private int monthActiveStandardDay;
    //用户是否本月活跃
    private int monthActiveFlag;
    /**
     * A bare int with no range check; any value a caller passes is stored.
     */
    private int level;
    private String scoreDisplayName;
    private String scoreLevelFirstName;
    private String scoreLevelSecondName;
    /**
     * The three StudyScoreStr values are also strings stored as given with no parsing, so
     * comparing them as numbers needs a conversion by the caller.
     */
    private String totalStudyScoreStr;
    private String secondStudyScoreStr;
    private String topStudyScoreStr;
    /**
     * Each OnCount counter is a plain int that stays 0 unless set; nothing here links the counters
     * to one another, so each must be set on its own.
     */
    private int surveyOnCount;
    private int examOnCount;
    private int taskOnCount;
    private int classOnCount;
    private int courseOnCount;

    private int questScoreOnCount;
    private int questStarOnCount;
    private int questOnCount;
    private int courseCommentOnCount;
    private int courseAwasomedOnCount;
    private int requiredCourseOnCount;
    private int subjectOnCount;
    private int subjectCommentOnCount;
    private int subjectAwasomedOnCount;
    private int daysOnCount;
    private int minutesOnCount;
    /**
     * minutesOnWeek is separate from minutesOnCount; neither is derived from the other here.
     */
    private int minutesOnWeek;
    private String shareUrl;
    /**
     * Held as a string, so any percent sign or decimal places come from whoever sets it.
     */
    private String beatingPercent;

    /**
     * Both lists are stored by reference: the setters keep the caller's list and the getters
     * return that same object, so later edits through either side are seen here. Either may be
     * null.
     */
    private List<String> usedYear;

    private List<TagInfoVo> userTagList;

    /**
     * Fixed so serialized instances still match this class after compatible field changes;
     * changing the number makes previously serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5514787960478107472L;

    /**
     * Getters return the stored field directly, with no default substituted for null.
     */
    public String getAvatarURL() {
        return avatarURL;
    }

    public String getBeatingPercent() {
        return beatingPercent;
    }

    public int getClassOnCount() {
        return classOnCount;
    }

    public int getCourseAwasomedOnCount() {
        return courseAwasomedOnCount;
    }

    public int getCourseCommentOnCount() {
        return courseCommentOnCount;
    }

    public int getCourseOnCount() {
        return courseOnCount;
    }

    public int getDaysOnCount() {
        return daysOnCount;
    }

    public int getExamOnCount() {
        return examOnCount;
    }

    public int getGender() {
        return gender;
    }

    public String getIntegralOfMonth() {
        return integralOfMonth;
    }

    public String getIntegralTotal() {
        return integralTotal;
    }

    public String getIntegralYesterday() {
        return integralYesterday;
    }

    public int getLevel() {
        return level;
    }

    public int getMinutesOnCount() {
        return minutesOnCount;
    }

    public int getMinutesOnWeek() {
        return minutesOnWeek;
    }

    public int getMonthActiveDay() {
        return monthActiveDay;
    }

    public int getMonthActiveFlag() {
        return monthActiveFlag;
    }

    public int getMonthActiveStandardDay() {
        return monthActiveStandardDay;
    }

    public long getOrgId() {
        return orgId;
    }

    public int getQuestOnCount() {
        return questOnCount;
    }

    public int getQuestScoreOnCount() {
        return questScoreOnCount;
    }

    public int getQuestStarOnCount() {
        return questStarOnCount;
    }

    public int getRequiredCourseOnCount() {
        return requiredCourseOnCount;
    }

    public String getScoreDisplayName() {
        return scoreDisplayName;
    }

    public String getScoreLevelFirstName() {
        return scoreLevelFirstName;
    }

    public String getScoreLevelSecondName() {
        return scoreLevelSecondName;
    }

    public String getSecondStudyScoreStr() {
        return secondStudyScoreStr;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSubjectAwasomedOnCount() {
        return subjectAwasomedOnCount;
    }

    public int getSubjectCommentOnCount() {
        return subjectCommentOnCount;
    }

    public int getSubjectOnCount() {
        return subjectOnCount;
    }

    public int getSurveyOnCount() {
        return surveyOnCount;
    }

    public int getTaskOnCount() {
        return taskOnCount;
    }

    public String getTopStudyScoreStr() {
        return topStudyScoreStr;
    }

    public String getTotalStudyScoreStr() {
        return totalStudyScoreStr;
    }

    /**
     * Returns the live list, not a copy; a caller that adds or removes entries changes this
     * object's state.
     */
    public List<String> getUsedYear() {
        return usedYear;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    /**
     * Same sharing as getUsedYear: the returned list is the one last passed to setUserTagList.
     */
    public List<TagInfoVo> getUserTagList() {
        return userTagList;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setBeatingPercent(String beatingPercent) {
        this.beatingPercent = beatingPercent;
    }

    public void setClassOnCount(int classOnCount) {
        this.classOnCount = classOnCount;
    }

    public void setCourseAwasomedOnCount(int courseAwasomedOnCount) {
        this.courseAwasomedOnCount = courseAwasomedOnCount;
    }

    public void setCourseCommentOnCount(int courseCommentOnCount) {
        this.courseCommentOnCount = courseCommentOnCount;
    }

    public void setCourseOnCount(int courseOnCount) {
        this.courseOnCount = courseOnCount;
    }

    public void setDaysOnCount(int daysOnCount) {
        this.daysOnCount = daysOnCount;
    }

    public void setExamOnCount(int examOnCount) {
        this.examOnCount = examOnCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Unlike most setters here, this returns the instance so it can be chained, e.g.
     * vo.setIntegralOfMonth(a).setIntegralYesterday(b).
     */
    public StudyStatisticVo setIntegralOfMonth(String integralOfMonth) {
        this.integralOfMonth = integralOfMonth;
        return this;
    }

    /**
     * Returns void, so setIntegralTotal cannot follow the two fluent integral setters in a chain;
     * call it as a separate statement.
     */
    public void setIntegralTotal(String integralTotal) {
        this.integralTotal = integralTotal;
    }

    /**
     * Returns this like setIntegralOfMonth, so the two can be chained in either order.
     */
    public StudyStatisticVo setIntegralYesterday(String integralYesterday) {
        this.integralYesterday = integralYesterday;
        return this;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMinutesOnCount(int minutesOnCount) {
        this.minutesOnCount = minutesOnCount;
    }

    public void setMinutesOnWeek(int minutesOnWeek) {
        this.minutesOnWeek = minutesOnWeek;
    }

    public void setMonthActiveDay(int monthActiveDay) {
        this.monthActiveDay = monthActiveDay;
    }

    /**
     * Stores the flag as given; it is not recomputed from monthActiveDay and
     * monthActiveStandardDay, so keep the three in step when setting them.
     */
    public void setMonthActiveFlag(int monthActiveFlag) {
        this.monthActiveFlag = monthActiveFlag;
    }

    public void setMonthActiveStandardDay(int monthActiveStandardDay) {
        this.monthActiveStandardDay = monthActiveStandardDay;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setQuestOnCount(int questOnCount) {
        this.questOnCount = questOnCount;
    }

    public void setQuestScoreOnCount(int questScoreOnCount) {
        this.questScoreOnCount = questScoreOnCount;
    }

    public void setQuestStarOnCount(int questStarOnCount) {
        this.questStarOnCount = questStarOnCount;
    }

    public void setRequiredCourseOnCount(int requiredCourseOnCount) {
        this.requiredCourseOnCount = requiredCourseOnCount;
    }

    public void setScoreDisplayName(String scoreDisplayName) {
        this.scoreDisplayName = scoreDisplayName;
    }

    public void setScoreLevelFirstName(String scoreLevelFirstName) {
        this.scoreLevelFirstName = scoreLevelFirstName;
    }

    public void setScoreLevelSecondName(String scoreLevelSecondName) {
        this.scoreLevelSecondName = scoreLevelSecondName;
    }

    public void setSecondStudyScoreStr(String secondStudyScoreStr) {
        this.secondStudyScoreStr = secondStudyScoreStr;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubjectAwasomedOnCount(int subjectAwasomedOnCount) {
        this.subjectAwasomedOnCount = subjectAwasomedOnCount;
    }

    public void setSubjectCommentOnCount(int subjectCommentOnCount) {
        this.subjectCommentOnCount = subjectCommentOnCount;
    }

    public void setSubjectOnCount(int subjectOnCount) {
        this.subjectOnCount = subjectOnCount;
    }

    public void setSurveyOnCount(int surveyOnCount) {
        this.surveyOnCount = surveyOnCount;
    }

    public void setTaskOnCount(int taskOnCount) {
        this.taskOnCount = taskOnCount;
    }

    public void setTopStudyScoreStr(String topStudyScoreStr) {
        this.topStudyScoreStr = topStudyScoreStr;
    }

    public void setTotalStudyScoreStr(String totalStudyScoreStr) {
        this.totalStudyScoreStr = totalStudyScoreStr;
    }

    /**
     * Keeps the caller's list without copying, so that list should not be reused for other data
     * afterwards.
     */
    public void setUsedYear(List<String> usedYear) {
        this.usedYear = usedYear;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    /**
     * Same reference storage as setUsedYear; passing null leaves the tags null rather than an
     * empty list.
     */
    public void setUserTagList(List<TagInfoVo> userTagList) {
        this.userTagList = userTagList;
    }
}
