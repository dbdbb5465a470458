package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 项目班级概要：班级 id、名称、级别（1 分组班级）
 */
public class ClassDefineVo implements Serializable {
    private long classId;
    private String className;
    private int classLevel;
    private String imageUrl;
    private String description;
    private String address;
    private long beginTime;
    private long endTime;
    private int joinUserCount;
    private int joinState;
    private int state;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getJoinUserCount() {
        return joinUserCount;
    }

    public int getJoinState() {
        return joinState;
    }

    public int getState() {
        return state;
    }
}
