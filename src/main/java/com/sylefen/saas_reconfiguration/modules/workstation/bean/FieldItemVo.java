package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 选项
 */
public class FieldItemVo implements Serializable {
    private long id;
    /**
     * 选项标题
     */
    private String itemTitle;
    /**
     * 选项分数
     */
    private double score;
    /**
     * 是否选中，1 是
     */
    private int selected;

    public long getId() {
        return id;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getScore() {
        return score;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
