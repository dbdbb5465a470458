package com.sylefen.saas_reconfiguration.modules.zhiniao.bean;

import java.io.Serializable;

/**
 * The practice-partner (知鸟) account of the signed-in user, as the zhiniao token request returns
 * it: the user id there and the token the practice module signs in with.
 */
public class ZhiNiaoTokenVo implements Serializable {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
