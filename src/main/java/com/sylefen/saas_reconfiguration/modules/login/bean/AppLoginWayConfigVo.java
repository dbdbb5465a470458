package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 企业开放的登录方式：FUN_LOGIN_UNP 账号密码，FUN_LOGIN_MNC 手机验证码
 */
public class AppLoginWayConfigVo implements Serializable {
    private String loginWayCode;
    private String loginWayName;

    public String getLoginWayCode() {
        return loginWayCode;
    }

    public String getLoginWayName() {
        return loginWayName;
    }
}
