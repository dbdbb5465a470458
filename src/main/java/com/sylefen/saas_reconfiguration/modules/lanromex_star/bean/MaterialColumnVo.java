package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

/**
 * 素材专栏
 */
public class MaterialColumnVo {

    private long columnId;
    private String columnName;
    private String smallIcon;

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getSmallIcon() {
        return smallIcon;
    }
}
