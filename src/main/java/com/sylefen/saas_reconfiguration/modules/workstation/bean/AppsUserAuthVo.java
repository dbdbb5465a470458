package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 当前用户对申请的权限
 */
public class AppsUserAuthVo implements Serializable {
    /**
     * 允许评论
     */
    private int isAllowComment;
    /**
     * 显示驳回
     */
    private int isShowRefuse;
    /**
     * 显示评分
     */
    private int isShowScore;
    /**
     * 显示重新评分
     */
    private int isShowReScore;
    /**
     * 显示批注
     */
    private int isShowMark;
    /**
     * 显示编辑
     */
    private int isShowEdit;
    /**
     * 需要评分
     */
    private int isNeedScore;
    /**
     * 可撤回
     */
    private int recall;

    public int getIsAllowComment() {
        return isAllowComment;
    }

    public int getIsNeedScore() {
        return isNeedScore;
    }

    public int getIsShowEdit() {
        return isShowEdit;
    }

    public int getIsShowMark() {
        return isShowMark;
    }

    public int getIsShowReScore() {
        return isShowReScore;
    }

    public int getIsShowRefuse() {
        return isShowRefuse;
    }

    public int getIsShowScore() {
        return isShowScore;
    }

    public int getRecall() {
        return recall;
    }

    public void setRecall(int recall) {
        this.recall = recall;
    }
}
