package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情
 */
public class CourseVo implements Serializable {
    /**
     * 课程id
     */
    private String courseId;
    private String uuid;
    /**
     * 标题
     */
    private String title;
    /**
     * 简介
     */
    private String description;
    /**
     * 内容
     */
    private String contents;
    /**
     * 中图标
     */
    private String middleIcon;
    /**
     * 资源类型
     */
    private String resTypeId;
    /**
     * 资源地址
     */
    private String resUrl;
    /**
     * 资源名称
     */
    private String resName;
    /**
     * 资源宽度
     */
    private int resWidth;
    /**
     * 资源高度
     */
    private int resHeight;
    /**
     * 时长（秒）
     */
    private long mediaSecond;
    /**
     * 音频时长
     */
    private long audioTime;
    /**
     * 页数
     */
    private String pages;
    /**
     * 栏目名称
     */
    private String columnName;
    /**
     * 能力标签
     */
    private List<CompetencyVo> compyVoLs;
    /**
     * 作者id
     */
    private long courseAuthorId;
    /**
     * 课程类型
     */
    private int courseType;
    /**
     * 课程展示标记
     */
    private int courseShowFlag;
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
     * 是否本企业课程，1 是
     */
    private int curOrgFlag;
    /**
     * 分享标记
     */
    private int shareFlag;
    /**
     * 是否显示课程问答，1 是
     */
    private int showCourseQuestion;
    /**
     * 学分说明
     */
    private String scoreShowContents;
    /**
     * 课程点评
     */
    private String courseComment;
    /**
     * 点赞数
     */
    private String appraiseNum;
    /**
     * 平均评分
     */
    private double avgStar;
    /**
     * 我的评分
     */
    private int markStarNum;
    /**
     * 评分总和
     */
    private int starTotal;
    /**
     * 评分人数
     */
    private int starUserTotal;
    /**
     * 是否有考试，1 是
     */
    private int hasExamFlag;
    /**
     * 考试id
     */
    private long examId;
    /**
     * 是否已参加考试，1 是
     */
    private int joinFlag;
    /**
     * 完成状态
     */
    private int finishState;
    /**
     * 是否已学
     */
    private boolean hasReaded;
    /**
     * 是否已收藏
     */
    private boolean hasFavrited;
    /**
     * 是否已点赞
     */
    private boolean hasAppraised;

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public long getAudioTime() {
        return audioTime;
    }

    public double getAvgStar() {
        return avgStar;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<CompetencyVo> getCompyVoLs() {
        return compyVoLs;
    }

    public String getContents() {
        return contents;
    }

    public long getCourseAuthorId() {
        return courseAuthorId;
    }

    public String getCourseComment() {
        return courseComment;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseShowFlag() {
        return courseShowFlag;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCurOrgFlag() {
        return curOrgFlag;
    }

    public String getDescription() {
        return description;
    }

    public long getExamId() {
        return examId;
    }

    public int getHasExamFlag() {
        return hasExamFlag;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public int getMarkStarNum() {
        return markStarNum;
    }

    public long getMediaSecond() {
        return mediaSecond;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public long getModTime() {
        return modTime;
    }

    public String getPages() {
        return pages;
    }

    public String getPrice2Str() {
        return price2Str;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getResHeight() {
        return resHeight;
    }

    public String getResName() {
        return resName;
    }

    public String getResTypeId() {
        return resTypeId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public int getResWidth() {
        return resWidth;
    }

    public String getScoreShowContents() {
        return scoreShowContents;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public int getShowCourseQuestion() {
        return showCourseQuestion;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public int getStarUserTotal() {
        return starUserTotal;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isHasAppraised() {
        return hasAppraised;
    }

    public boolean isHasFavrited() {
        return hasFavrited;
    }

    public boolean isHasReaded() {
        return hasReaded;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
    }

    public void setHasFavrited(boolean hasFavrited) {
        this.hasFavrited = hasFavrited;
    }

    public void setHasReaded(boolean hasReaded) {
        this.hasReaded = hasReaded;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
