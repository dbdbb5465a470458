package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 某学年参加过的班级
 */
public class MyJoinClassVo implements Serializable {
    private long classId;
    private String className;
    private long beginTime;
    private long endTime;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
