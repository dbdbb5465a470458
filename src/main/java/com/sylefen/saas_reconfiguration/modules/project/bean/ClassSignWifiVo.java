package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级签到的WIFI要求: 需连接的WIFI名称和地址; 列表最后一项 timeState 为 1 时, secondLimit(秒)后再次检测签到。
 */
public class ClassSignWifiVo implements Serializable {
    private long classId;
    private String className;
    private String wifiName;
    private String wifiMac;
    private int timeState;
    private long secondLimit;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public int getTimeState() {
        return timeState;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }

    public long getSecondLimit() {
        return secondLimit;
    }

    public void setSecondLimit(long secondLimit) {
        this.secondLimit = secondLimit;
    }
}
