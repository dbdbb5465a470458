package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.io.Serializable;

/**
 * 讲师授课记录
 */
public class TeachingRecordVo implements Serializable {
    /**
     * 记录id
     */
    private long id;
    /**
     * 授课主题
     */
    private String title;
    /**
     * 授课时间
     */
    private long teachDate;
    /**
     * 授课地点
     */
    private String address;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTeachDate() {
        return teachDate;
    }

    public void setTeachDate(long teachDate) {
        this.teachDate = teachDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
