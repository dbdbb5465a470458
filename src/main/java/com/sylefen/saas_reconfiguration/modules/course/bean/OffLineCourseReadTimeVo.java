package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * 离线课程阅读时长（one entry of the offline read-time report）
 */
public class OffLineCourseReadTimeVo {

    private String courseId;
    private String uuid;
    /** 开始阅读的时间（毫秒） */
    private long startTime;
    /** 阅读时长（毫秒） */
    private long duration;

    public OffLineCourseReadTimeVo(String courseId, String uuid, long startTime, long duration) {
        this.courseId = courseId;
        this.uuid = uuid;
        this.startTime = startTime;
        this.duration = duration;
    }
}
