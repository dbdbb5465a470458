/*
 * Holds a summary of one library resource, Serializable like the detail class, with a processing
 * state, a display state, counters, a creator and media length in two forms. Accessors read and
 * write fields directly with no checks, so no field is derived from another. The STATE_ constants
 * number the five processing states 1 to 5 that the state field uses.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;

import java.io.Serializable;
import java.util.List;

public class UserLibraryVo implements Serializable{


    /**
     * A fixed UID lets compatible field changes keep old serialized data readable. A new value
     * makes such data fail to deserialize.
     */
    private static final long serialVersionUID = 8671372388789913693L;
    /**
     * These run from 1 to 5 in the order given in the state field's comment, while a fresh
     * object's state of 0 matches none of them.
     */
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_UPLOAD_FAIL = 2;
    /**
     * 未刊登
     */
    public static final int STATE_UN_PUBLIC = 3;
    /**
     * 审核中
     */
    public static final int STATE_AUDITING = 4;
    /**
     * 已刊登
     */
    public static final int STATE_PUBLIC = 5;
    /**
     * 主键id
     */
    private long libraryId;
    /**
     * 标题
     */
    private String title;
    /**
     * 图标
     */
    private String smallIcon;
    /**
     * 时长(音频或者视频)
     */
    private String mediaTime;

    /**
     * Kept independently of mediaTime: setting one never updates the other, so the text and the
     * seconds agree only when both are set to matching values.
     */
    private int mediaSecond;
    /**
     * 刊登时间
     */
    private long pubTime;
    /**
     * 创建时间
     */
    private long createDate;
    /**
     * 创建人
     */
    private User creator;
    /**
     * 分类集合
     */
    private List<UserLibraryClassifyVo> classifyList;
    /**
     * 阅读数
     */
    private long viewNum;
    /**
     * 评论数
     */
    private long appraiseNum;
    /**
     * 学习币数
     */
    private long coinNum;
    /**
     * 置顶标识
     */
    private int topFlag;
    /**
     * 资源类型名称
     */
    private String resTypeName;
    /**
     * 资源类型id
     */
    private long resTypeId;
    /**
     * 展示状态
     */
    private int displayState;
    /**
     * 处理状态 1上传中 2上传失败 3未刊登 4审核中 5已刊登
     */
    private int state;


    public long getLibraryId() {
        return libraryId;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getMediaTime() {
        return mediaTime;
    }

    public long getPubTime() {
        return pubTime;
    }

    public long getCreateDate() {
        return createDate;
    }

    public User getCreator() {
        return creator;
    }

    /**
     * Returns the stored list itself, so edits through it change this object. Serialization also
     * writes its elements, which must then be serializable.
     */
    public List<UserLibraryClassifyVo> getClassifyList() {
        return classifyList;
    }

    public long getViewNum() {
        return viewNum;
    }

    public long getAppraiseNum() {
        return appraiseNum;
    }

    public long getCoinNum() {
        return coinNum;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    /**
     * A long here, whereas the detail class keeps resTypeId as an int, so moving a value across
     * needs a narrowing cast that wraps anything beyond the int range.
     */
    public long getResTypeId() {
        return resTypeId;
    }

    /**
     * No constants for display states are defined here, so the value is returned exactly as set, 0
     * by default.
     */
    public int getDisplayState() {
        return displayState;
    }

    /**
     * Nothing in this class limits the result to the STATE_ values 1 to 5; any int given to
     * setState comes back unchanged.
     */
    public int getState() {
        return state;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    /**
     * Stores the text as given with no parsing, so mediaSecond is not touched.
     */
    public void setMediaTime(String mediaTime) {
        this.mediaTime = mediaTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public void setClassifyList(List<UserLibraryClassifyVo> classifyList) {
        this.classifyList = classifyList;
    }

    public void setViewNum(long viewNum) {
        this.viewNum = viewNum;
    }

    public void setAppraiseNum(long appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setCoinNum(long coinNum) {
        this.coinNum = coinNum;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setResTypeId(long resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMediaSecond() {
        return mediaSecond;
    }

    /**
     * No matching mediaTime text is built here; the two length fields stay separate.
     */
    public void setMediaSecond(int mediaSecond) {
        this.mediaSecond = mediaSecond;
    }
}
