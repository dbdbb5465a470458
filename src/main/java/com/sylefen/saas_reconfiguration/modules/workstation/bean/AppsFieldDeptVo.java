package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 字段值：部门
 */
public class AppsFieldDeptVo implements Serializable {
    /**
     * 部门名称
     */
    private String name;

    public String getName() {
        return name;
    }
}
