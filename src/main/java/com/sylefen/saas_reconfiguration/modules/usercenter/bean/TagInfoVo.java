package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 用户标签
 */
public class TagInfoVo implements Serializable {
    /**
     * 标签名称
     */
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
