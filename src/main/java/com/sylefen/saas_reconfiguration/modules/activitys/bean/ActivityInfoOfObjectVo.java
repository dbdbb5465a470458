package com.sylefen.saas_reconfiguration.modules.activitys.bean;

/**
 * An activity (exam, vote, raffle, link...) related to a course.
 */
public class ActivityInfoOfObjectVo {
    private String activityId;
    private String activityName;
    private String activityType;
    private long attendTime;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public long getAttendTime() {
        return attendTime;
    }

    public void setAttendTime(long attendTime) {
        this.attendTime = attendTime;
    }
}
