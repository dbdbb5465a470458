package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.util.List;

/**
 * 讨论问题提交体（JSON body of the question requests）
 */
public class DiscussQuestionPostVo {
    private String title;
    private String content;
    private int anonymousFlag;
    private int adoptAward;
    private long classId;
    private List<String> imgURLs;
    private List<Long> inviteeUserIds;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInviteeUserIds(List<Long> inviteeUserIds) {
        this.inviteeUserIds = inviteeUserIds;
    }
}
