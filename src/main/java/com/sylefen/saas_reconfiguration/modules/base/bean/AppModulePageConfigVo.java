package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模块里一个页面的配置：页面编码、名称、属性和页面项
 */
public class AppModulePageConfigVo implements Serializable {
    private String pageCode;
    private String pageName;
    private List<AppAttributeConfigVo> attributes;
    private List<AppModulePageItemConfigVo> modulePageItemConfgs;

    public String getPageCode() {
        return pageCode;
    }

    public String getPageName() {
        return pageName;
    }

    public List<AppAttributeConfigVo> getAttributes() {
        return attributes;
    }

    public List<AppModulePageItemConfigVo> getModulePageItemConfgs() {
        return modulePageItemConfgs;
    }
}
