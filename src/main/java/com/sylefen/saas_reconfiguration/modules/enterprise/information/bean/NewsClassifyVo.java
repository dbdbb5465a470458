package com.sylefen.saas_reconfiguration.modules.enterprise.information.bean;

import java.io.Serializable;

/**
 * 资讯分类
 */
public class NewsClassifyVo implements Serializable {
    private long classifyId;
    private String name;

    public long getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }
}
