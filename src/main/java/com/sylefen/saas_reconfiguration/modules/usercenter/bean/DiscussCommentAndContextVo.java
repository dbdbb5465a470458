package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import java.io.Serializable;

/**
 * 我的一条评论及其上下文: 评论本身、它回复的评论(没有时为空)和所属的主题。
 */
public class DiscussCommentAndContextVo implements Serializable {
    private CommentVo comment;
    private CommentVo relComment;
    private DiscussSubject2MiniVo relSubject;

    public CommentVo getComment() {
        return comment;
    }

    public void setComment(CommentVo comment) {
        this.comment = comment;
    }

    public CommentVo getRelComment() {
        return relComment;
    }

    public void setRelComment(CommentVo relComment) {
        this.relComment = relComment;
    }

    public DiscussSubject2MiniVo getRelSubject() {
        return relSubject;
    }

    public void setRelSubject(DiscussSubject2MiniVo relSubject) {
        this.relSubject = relSubject;
    }
}
