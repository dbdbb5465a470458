package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.io.Serializable;
import java.util.List;

/**
 * 企业（培训）班级的简介与详情：名称、封面、时间、地点、人数、报名状态、公告数和讲师
 */
public class TrainingClassVo implements Serializable {
    private long classId;
    private String className;
    private String imageUrl;
    private String description;
    private String address;
    private long beginTime;
    private long endTime;
    private int joinUserCount;
    private int joinState;
    private int noticeCount;
    private List<TeacherVo> teacherList;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getJoinUserCount() {
        return joinUserCount;
    }

    public int getJoinState() {
        return joinState;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public List<TeacherVo> getTeacherList() {
        return teacherList;
    }
}
