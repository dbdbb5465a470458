package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 进入 AI 陪练(讯飞 AITRS)的登录凭证: 用户名、服务地址、令牌和渠道。
 */
public class AiCoachLoginProofVo implements Serializable {
    private String userName;
    private String url;
    private String token;
    private String channel;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
