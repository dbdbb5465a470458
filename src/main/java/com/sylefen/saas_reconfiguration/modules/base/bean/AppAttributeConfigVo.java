package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * 页面项的属性配置：属性编码与属性值
 */
public class AppAttributeConfigVo implements Serializable {
    /**
     * 属性编码
     */
    private String attrCode;
    /**
     * 属性值
     */
    private String attrValue;

    public String getAttrCode() {
        return attrCode;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
