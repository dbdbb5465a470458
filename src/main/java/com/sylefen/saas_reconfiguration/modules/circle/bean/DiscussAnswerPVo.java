package com.sylefen.saas_reconfiguration.modules.circle.bean;

/**
 * 讨论回答提交体（JSON body of the answer requests）
 */
public class DiscussAnswerPVo {
    private String content;
    private int anonymousFlag;
    private Long classId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }
}
