package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 炫技赛的一道题: 编号、题干和选项。
 */
public class PkQuestionVo implements Serializable {
    private long id;
    private String content;
    private List<PkQuestionOptionVo> options;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PkQuestionOptionVo> getOptions() {
        return options;
    }

    public void setOptions(List<PkQuestionOptionVo> options) {
        this.options = options;
    }
}
