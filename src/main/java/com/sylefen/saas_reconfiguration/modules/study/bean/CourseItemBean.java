package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表项
 */
public class CourseItemBean implements Serializable {
    /**
     * 课程id
     */
    private long courseId;
    /**
     * 标题
     */
    private String title;
    /**
     * 小图标
     */
    private String smallIcon;
    /**
     * 资源类型，1 视频
     */
    private long resTypeId;
    /**
     * 时长（秒）
     */
    private long mediaSecond;
    /**
     * 栏目名称
     */
    private String columnName;
    /**
     * 能力标签
     */
    private List<CompetencyVo> compyVoLs;
    /**
     * 价格
     */
    private String price2Str;
    /**
     * 发布时间
     */
    private long pubTime;
    /**
     * 修改时间
     */
    private long modTime;
    /**
     * 课程类型
     */
    private int courseType;
    /**
     * 评论数
     */
    private int commentNum;
    /**
     * 阅读数
     */
    private int readNum;

    public String getColumnName() {
        return columnName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<CompetencyVo> getCompyVoLs() {
        return compyVoLs;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getMediaSecond() {
        return mediaSecond;
    }

    public long getModTime() {
        return modTime;
    }

    public String getPrice2Str() {
        return price2Str;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getReadNum() {
        return readNum;
    }

    public long getResTypeId() {
        return resTypeId;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
