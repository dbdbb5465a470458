package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 当前用户在班级中的角色
 */
public class ClassRoleVo implements Serializable {
    private int headmanFlag;

    public int getHeadmanFlag() {
        return headmanFlag;
    }
}
