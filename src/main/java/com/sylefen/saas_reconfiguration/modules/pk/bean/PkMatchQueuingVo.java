package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * 进入匹配队列的结果: 取对战详情用的令牌。
 */
public class PkMatchQueuingVo implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
