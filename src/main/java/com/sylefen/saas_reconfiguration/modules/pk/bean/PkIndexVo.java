/*
 * Response object for a season screen, holding the season and the user's data in it, plus the
 * previous season and that user's data, and an app-version support flag. The season-end screen
 * parses it from JSON or receives it serialized in an intent. It reads only seasonInfo and
 * userInfo; the rank button uses the season's id.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

public class PkIndexVo implements Serializable {
    /**
     * 赛季信息
     */
    private PkSeasonVo seasonInfo;
    /**
     * 赛季下的用户信息
     */
    private PkUserInfoVo userInfo;
    /**
     * 上赛季信息
     */
    private PkSeasonVo lastSeasonInfo;
    /**
     * 上赛季的用户信息
     */
    private PkUserInfoVo lastUserInfo;
    /**
     * 是否支持当前应用版本
     */
    private int isSupportAppVer;

    public int getIsSupportAppVer() {
        return isSupportAppVer;
    }

    public PkSeasonVo getLastSeasonInfo() {
        return lastSeasonInfo;
    }

    public PkUserInfoVo getLastUserInfo() {
        return lastUserInfo;
    }

    /**
     * bindData reads this without a null check, so the response must include it.
     */
    public PkSeasonVo getSeasonInfo() {
        return seasonInfo;
    }

    public PkUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setIsSupportAppVer(int isSupportAppVer) {
        this.isSupportAppVer = isSupportAppVer;
    }

    public void setLastSeasonInfo(PkSeasonVo lastSeasonInfo) {
        this.lastSeasonInfo = lastSeasonInfo;
    }

    public void setLastUserInfo(PkUserInfoVo lastUserInfo) {
        this.lastUserInfo = lastUserInfo;
    }

    public void setSeasonInfo(PkSeasonVo seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public void setUserInfo(PkUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
