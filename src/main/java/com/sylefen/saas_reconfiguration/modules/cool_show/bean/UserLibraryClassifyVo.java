package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

import java.io.Serializable;

/**
 * 资料分类（标签）
 */
public class UserLibraryClassifyVo implements Serializable {
    private long id;
    /**
     * 分类名称
     */
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
