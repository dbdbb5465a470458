package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 问卷/投票一个选项的统计：内容、选择人数和占比
 */
public class NotExamOptionStatVo implements Serializable {
    private String content;
    private int selectCount;
    private String rate;

    public String getContent() {
        return content;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public String getRate() {
        return rate;
    }
}
