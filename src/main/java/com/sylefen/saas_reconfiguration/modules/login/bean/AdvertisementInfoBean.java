package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 启动广告: 广告图、点击打开的活动页和标题、停留秒数; 缓存在 UserSession "V4U040"。
 */
public class AdvertisementInfoBean implements Serializable {
    private String activityImg;
    private String activityUrl;
    private String activityName;
    private int showSeconds;

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getShowSeconds() {
        return showSeconds;
    }
}
