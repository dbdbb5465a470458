package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * A course column (channel).
 */
public class NewColumnVo {
    private long columnId;
    private String columnName;

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
