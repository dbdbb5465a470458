package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

/**
 * 课程问题的回答
 */
public class CourseQuestionAnswerVo implements Serializable {
    /**
     * 回答id
     */
    private long answerId;
    /**
     * 回答内容
     */
    private String content;

    public long getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }
}
