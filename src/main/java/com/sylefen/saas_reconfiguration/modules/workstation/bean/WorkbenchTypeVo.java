package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 接收记录的类型（如 待评分、已评分）
 */
public class WorkbenchTypeVo implements Serializable {
    private String name;
    /**
     * 查询时传的类型值
     */
    private int value;
    /**
     * 条数
     */
    private int number;
    /**
     * 是否显示条数，1 是
     */
    private int isShowNumber;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getNumber() {
        return number;
    }

    public int getIsShowNumber() {
        return isShowNumber;
    }
}
