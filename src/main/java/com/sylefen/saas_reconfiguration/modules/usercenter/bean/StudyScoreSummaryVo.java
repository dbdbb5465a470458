package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一年的学分汇总: 总学分在前, 其后是各级学分。
 */
public class StudyScoreSummaryVo implements Serializable {
    private List<StudyScoreSummaryItemVo> itemList;

    public List<StudyScoreSummaryItemVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<StudyScoreSummaryItemVo> itemList) {
        this.itemList = itemList;
    }
}
