package com.sylefen.saas_reconfiguration.modules.login.bean;

/**
 * 认证失败时服务端返回的错误信息
 */
public class AuthErrorBean {

    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
