/*
 * Serializable holder for a course topic's detail: name, id, column type, description, large
 * image, a small-icon flag, a list of NewStageVo stages and the teacher's head image, id, level
 * badge, level name, name and sex. Every field is reached through a plain getter and setter. The
 * stage list is held by reference, not copied.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;
import java.util.ArrayList;

public class NewTopicalDetailVo implements Serializable {

    /**
     * Stream version id: changing it makes earlier serialized instances unreadable by this class.
     */
    private static final long serialVersionUID = -2852859956114551995L;
    /** 标题 **/
    private String topicalName;
    /** 课程主题ID **/
    private long topicalId;
    /** 课程主题类型，1套课，2微课**/
    private int topicalColumnType;
    /** 描述 **/
    private String description;
    /** 大图地址 **/
    private String detailIconUrl;
    /** 是否显示小图 **/
    private int showSmallIcon;
    /**
     * This is null until setStageLs is called. Serializing this object also serializes the list,
     * which works only if every NewStageVo element is itself serializable.
     */
    private ArrayList<NewStageVo> stageLs;
    /** 头像地址 **/
    private String teacherHead;
    /** 老师id **/
    private long teacherId;
    /** 职称图标 **/
    private String teacherLevelBadge;
    /** 职称名称 **/
    private String teacherLevelName;
    /** 老师名字 **/
    private String teacherName;
    /** 老师性别 **/
    private int teacherSex;

    public String getDescription() {
        return description;
    }

    public String getDetailIconUrl() {
        return detailIconUrl;
    }

    public int getShowSmallIcon() {
        return showSmallIcon;
    }

    /**
     * This returns the stored list itself, so a caller that adds or removes stages also changes
     * this object's list.
     */
    public ArrayList<NewStageVo> getStageLs() {
        return stageLs;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherLevelBadge() {
        return teacherLevelBadge;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherSex() {
        return teacherSex;
    }

    /**
     * The field comment allows 1 or 2, but an unset field returns 0, which is neither.
     */
    public int getTopicalColumnType() {
        return topicalColumnType;
    }

    public long getTopicalId() {
        return topicalId;
    }

    public String getTopicalName() {
        return topicalName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailIconUrl(String detailIconUrl) {
        this.detailIconUrl = detailIconUrl;
    }

    public void setShowSmallIcon(int showSmallIcon) {
        this.showSmallIcon = showSmallIcon;
    }

    /**
     * The caller's list reference is kept as is, so later changes the caller makes to that list
     * show through getStageLs.
     */
    public void setStageLs(ArrayList<NewStageVo> stageLs) {
        this.stageLs = stageLs;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherLevelBadge(String teacherLevelBadge) {
        this.teacherLevelBadge = teacherLevelBadge;
    }

    public void setTeacherLevelName(String teacherLevelName) {
        this.teacherLevelName = teacherLevelName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherSex(int teacherSex) {
        this.teacherSex = teacherSex;
    }

    public void setTopicalColumnType(int topicalColumnType) {
        this.topicalColumnType = topicalColumnType;
    }

    public void setTopicalId(long topicalId) {
        this.topicalId = topicalId;
    }

    public void setTopicalName(String topicalName) {
        this.topicalName = topicalName;
    }
}
