package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.util.List;

/**
 * 投票话题提交体（JSON body of the vote requests）
 */
public class DiscussVoteSubjectPVo {

    private String title;
    private String content;
    private List<String> options;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
