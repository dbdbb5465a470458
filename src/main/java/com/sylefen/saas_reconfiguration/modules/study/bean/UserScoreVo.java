package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 首页的积分学分栏: 当前积分、课程学分和统计的年份。
 */
public class UserScoreVo implements Serializable {
    private String integral;
    private String courseScore;
    private String year;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCourseScore() {
        return courseScore;
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
