package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * Comment list head of the course package page: the selected sort and the comment total.
 */
public class CourseCommentHeadVo {
    private int selectType;
    private int totalNum;

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
