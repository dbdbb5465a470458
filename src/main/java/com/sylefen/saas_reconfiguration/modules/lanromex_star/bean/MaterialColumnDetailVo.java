package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

/**
 * 素材专栏详情
 */
public class MaterialColumnDetailVo {

    private long columnId;
    private String columnName;
    private String description;
    private String smallIcon;

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDescription() {
        return description;
    }

    public String getSmallIcon() {
        return smallIcon;
    }
}
