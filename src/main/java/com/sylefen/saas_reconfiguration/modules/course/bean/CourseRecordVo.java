package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 本地保存的课程学习时长记录（课程、开始时间、时长），等待上传；退出登录时清空。
 */
@Table("course_record")
public class CourseRecordVo {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String courseId;
    private String uuid;
    private long startTime;
    private long duration;

    public CourseRecordVo(String courseId, String uuid, long startTime, long duration) {
        this.courseId = courseId;
        this.uuid = uuid;
        this.startTime = startTime;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getUuid() {
        return uuid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }
}
