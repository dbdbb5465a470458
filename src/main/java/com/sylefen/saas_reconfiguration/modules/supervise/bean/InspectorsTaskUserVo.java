package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-任务完成情况中的一个学员
 */
public class InspectorsTaskUserVo implements Serializable {
    private long userId;
    private String realName;
    private String avatar;
    private int sex;
    private long taskId;
    private String taskName;
    private int type;
    private String classifyName;
    private int taskItemCount;
    private int taskItemFinishedCount;
    private int taskUserState;
    private int taskExecuteState;
    private int doAfterExpire;
    private long timeRemainingDiff;
    private long timeOutDiff;
    private long finishTime;

    public long getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getType() {
        return type;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getTaskItemCount() {
        return taskItemCount;
    }

    public int getTaskItemFinishedCount() {
        return taskItemFinishedCount;
    }

    public int getTaskUserState() {
        return taskUserState;
    }

    public int getTaskExecuteState() {
        return taskExecuteState;
    }

    public int getDoAfterExpire() {
        return doAfterExpire;
    }

    public long getTimeRemainingDiff() {
        return timeRemainingDiff;
    }

    public long getTimeOutDiff() {
        return timeOutDiff;
    }

    public long getFinishTime() {
        return finishTime;
    }
}
