package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.util.List;

/**
 * Content of a theme column: either classes (contentFlag "CLASS") or series.
 */
public class ClassOrSeriesVo {
    private String contentFlag;
    private List<NewSeriesVo> contentInfo;

    public String getContentFlag() {
        return contentFlag;
    }

    public void setContentFlag(String contentFlag) {
        this.contentFlag = contentFlag;
    }

    public List<NewSeriesVo> getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(List<NewSeriesVo> contentInfo) {
        this.contentInfo = contentInfo;
    }
}
