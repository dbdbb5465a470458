package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * 用户在一个赛季的成绩: 赛季信息和用户信息。
 */
public class PkUserSeasonVo implements Serializable {
    private PkSeasonVo seasonInfo;
    private PkUserInfoVo userInfo;

    public PkSeasonVo getSeasonInfo() {
        return seasonInfo;
    }

    public void setSeasonInfo(PkSeasonVo seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public PkUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PkUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
