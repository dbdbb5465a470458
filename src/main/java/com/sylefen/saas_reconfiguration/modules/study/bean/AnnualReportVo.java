package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 年度学习报告入口: 首页展示的图片和报告页地址。
 */
public class AnnualReportVo implements Serializable {
    private String image;
    private String entrance;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }
}
