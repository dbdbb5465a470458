package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 敏感词检查的内容
 */
public class CheckWordVo {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
