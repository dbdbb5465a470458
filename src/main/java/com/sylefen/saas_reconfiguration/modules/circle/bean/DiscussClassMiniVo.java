package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 百科分类摘要：分类和其下的问题
 */
public class DiscussClassMiniVo implements Serializable {
    /**
     * 分类id
     */
    private long classId;
    /**
     * 分类名称
     */
    private String name;
    /**
     * 分类下的问题
     */
    private List<DiscussQuestionMinVo> questionLs;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DiscussQuestionMinVo> getQuestionLs() {
        return questionLs;
    }

    public void setQuestionLs(List<DiscussQuestionMinVo> questionLs) {
        this.questionLs = questionLs;
    }
}
