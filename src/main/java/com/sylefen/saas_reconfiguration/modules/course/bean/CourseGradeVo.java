/*
 * Carries star-rating figures for a course: an average stored as a double and three integer
 * counts, each exposed through plain getters and setters with no validation.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseGradeVo {

    /**
     * avgStar is stored as given; it is not computed from starTotal or starUserTotal.
     */
    private double avgStar;
    private int markStarNum;
    private int starTotal;
    private int starUserTotal;

    public double getAvgStar() {
        return avgStar;
    }

    public int getMarkStarNum() {
        return markStarNum;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public int getStarUserTotal() {
        return starUserTotal;
    }

    public void setAvgStar(double avgStar) {
        this.avgStar = avgStar;
    }

    public void setMarkStarNum(int markStarNum) {
        this.markStarNum = markStarNum;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    public void setStarUserTotal(int starUserTotal) {
        this.starUserTotal = starUserTotal;
    }
}
