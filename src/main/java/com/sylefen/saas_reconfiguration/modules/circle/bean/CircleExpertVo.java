package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * 圈子专家
 */
public class CircleExpertVo implements Serializable {
    /**
     * 用户id
     */
    private long userId;
    /**
     * 讲师id（不是讲师时为0）
     */
    private long teacherId;
    /**
     * 姓名
     */
    private String name;
    /**
     * 头像
     */
    private String userhead;
    /**
     * 性别
     */
    private int sex;
    /**
     * 标签，逗号分隔
     */
    private String label;
    /**
     * 简介
     */
    private String description;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
