/*
 * Holds one entry in a library listing: ids, title, icon, size, counters, classifications, type
 * and state codes, creator and teacher. The DATA_TYPE and DATA_STATE constants are int codes, but
 * the class never compares any field against them. Unlike UserLibraryDetailVo, it does not
 * implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.util.List;

/**
 * 酷秀列表实体类
 *
 */
public class UserLibraryVo {
    /**
     * Ten type codes numbered 1 to 10 without gaps; 0, the default of an int field, is none of
     * them.
     */
    public static final int DATA_TYPE_VIDEO = 1;
    public static final int DATA_TYPE_IMAGE = 2;
    public static final int DATA_TYPE_PDF = 3;
    public static final int DATA_TYPE_PPT = 4;
    public static final int DATA_TYPE_WORD = 5;
    public static final int DATA_TYPE_URL = 6;
    public static final int DATA_TYPE_TEXT = 7;
    public static final int DATA_TYPE_HTML5 = 8;
    public static final int DATA_TYPE_AUDIO = 9;
    public static final int DATA_TYPE_EXCEL = 10;

    /**
     * The state codes skip 3 and 4. Because DATA_STATE_ALL is 0, the same as an unset int, an
     * unset state reads as ALL: a new instance's getState() returns 0, which equals
     * DATA_STATE_ALL.
     */
    public static final int DATA_STATE_ALL = 0;// 我的所有状态
    public static final int DATA_STATE_PRIVATE = 1;
    public static final int DATA_STATE_UNDER_REVIEW = 2;
    public static final int DATA_STATE_PUBLIC = 5;

    private long libraryId;
    private String smallIcon;
    private long pubTime;
    private int topFlag;
    private int state;
    private long createDate;
    private String title;
    private int height;
    private int width;
    /**
     * Starts at -1 rather than 0, so a value that was never set can be told apart from a set one.
     * It is not computed from width and height here, and setScaleFactor stores any float.
     */
    private float scaleFactor = -1;
    /**
     * coinNum is a String, while viewNum, imageNum and appraiseNum are ints.
     */
    private String coinNum;
    private int imageNum;
    private int viewNum;
    private int appraiseNum;
    private List<UserLibraryClassifyVo> classifyList;
    private String resTypeName;
    private int resTypeId;
    /**
     * appraiseFlag and appraiseNum are independent; setting one leaves the other unchanged.
     */
    private boolean appraiseFlag;
    private UserInfo3rdVo creator;
    private TeacherVo teacher;
    /**
     * An int here but a long in ElviRixFileVo, so copying across needs a narrowing cast.
     */
    private int mediaSecond;

    public long getCreateDate() {
        return createDate;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getAppraiseNum() {
        return appraiseNum;
    }

    /**
     * Returns the stored list itself, so edits to it change this object's classifications.
     */
    public List<UserLibraryClassifyVo> getClassifyList() {
        return classifyList;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public UserInfo3rdVo getCreator() {
        return creator;
    }

    public int getHeight() {
        return height;
    }

    public int getImageNum() {
        return imageNum;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public int getMediaSecond() {
        return mediaSecond;
    }

    public int getResTypeId() {
        return resTypeId;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public int getState() {
        return state;
    }

    public TeacherVo getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAppraiseFlag() {
        return appraiseFlag;
    }

    public void setAppraiseFlag(boolean appraiseFlag) {
        this.appraiseFlag = appraiseFlag;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setClassifyList(List<UserLibraryClassifyVo> classifyList) {
        this.classifyList = classifyList;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreator(UserInfo3rdVo creator) {
        this.creator = creator;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    /**
     * A long cast to int keeps its low 32 bits, so 2147483648L becomes -2147483648, while values
     * up to 2147483647 pass unchanged.
     */
    public void setMediaSecond(int mediaSecond) {
        this.mediaSecond = mediaSecond;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setResTypeId(int resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTeacher(TeacherVo teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
