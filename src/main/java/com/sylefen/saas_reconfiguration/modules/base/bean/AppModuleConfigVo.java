package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业的模块配置：模块编码、名称、属性和页面
 */
public class AppModuleConfigVo implements Serializable {
    private String moduleCode;
    private String moduleName;
    private List<AppAttributeConfigVo> attributes;
    private List<AppModulePageConfigVo> modulePageConfgs;

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<AppAttributeConfigVo> getAttributes() {
        return attributes;
    }

    public List<AppModulePageConfigVo> getModulePageConfgs() {
        return modulePageConfgs;
    }
}
