package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 工作台评论提交体（回复时带被回复评论的 id）
 */
public class SubmitCommentVo {

    private long commentId;
    private String content;
    private int is_anonymous;

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }
}
