/*
 * Carries one comment with its replies: author, time, text, reply count, hits, images, attached
 * courses and the viewer's appraisal state, plus a nested reply list of RepCommentVo. It
 * implements Serializable with a fixed serialVersionUID, so it can be written into Intent extras
 * or a Bundle; the same number also appears in NewCommentVo and NewParentCommentVo. All members
 * are plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentVo implements Serializable {
    
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 226252356041298114L;
	
	private UserInfo3rdVo user;
	private long createTime;
	private String commentId;
	/**
	 * The reply count and the hits are held as strings, so callers must parse them before any
	 * arithmetic. comtReplyLs is a separate list, and nothing here keeps its size equal to this
	 * count.
	 */
	private String comtReplyCount;
	private String commentRemark;
	
	private String terPosition;
	private String hits;
	
	/**
	 * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
	 */
	private ArrayList<RepCommentVo> comtReplyLs;
	private ArrayList<String> imgURLs;
	
	private int anonymousFlag;//评论的匿名标志
	
	private List<CourseItemBean> attachCourses;
	
	private boolean hasAppraised;

    /** get/set */
    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public String getComtReplyCount() {
        return comtReplyCount;
    }

    public ArrayList<RepCommentVo> getComtReplyLs() {
        return comtReplyLs;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHits() {
        return hits;
    }

    public ArrayList<String> getImgURLs() {
        return imgURLs;
    }

    public String getTerPosition() {
        return terPosition;
    }

    public UserInfo3rdVo getUser() {
        return user;
    }

    public boolean isHasAppraised() {
        return hasAppraised;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setComtReplyCount(String comtReplyCount) {
        this.comtReplyCount = comtReplyCount;
    }

    public void setComtReplyLs(ArrayList<RepCommentVo> comtReplyLs) {
        this.comtReplyLs = comtReplyLs;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setImgURLs(ArrayList<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setTerPosition(String terPosition) {
        this.terPosition = terPosition;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    /**
     * Static accessor for the serialization constant; it reads nothing from an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
	
}
