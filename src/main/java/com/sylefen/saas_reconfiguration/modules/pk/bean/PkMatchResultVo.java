package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * 对战结束的结果: 双方的用户信息和对战结果。
 */
public class PkMatchResultVo implements Serializable {
    private PkUserInfoVo myUserInfo;
    private PkMatchUserResultVo myResult;
    private PkUserInfoVo otherUserInfo;
    private PkMatchUserResultVo otherResult;

    public PkUserInfoVo getMyUserInfo() {
        return myUserInfo;
    }

    public void setMyUserInfo(PkUserInfoVo myUserInfo) {
        this.myUserInfo = myUserInfo;
    }

    public PkMatchUserResultVo getMyResult() {
        return myResult;
    }

    public void setMyResult(PkMatchUserResultVo myResult) {
        this.myResult = myResult;
    }

    public PkUserInfoVo getOtherUserInfo() {
        return otherUserInfo;
    }

    public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    public PkMatchUserResultVo getOtherResult() {
        return otherResult;
    }

    public void setOtherResult(PkMatchUserResultVo otherResult) {
        this.otherResult = otherResult;
    }
}
