package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;

/**
 * A to-do task of the user: its time range, state, execution state and how many of its items are done.
 */
public class ToDoTaskVo implements Serializable {
    private long taskId;
    private String title;
    private int state;
    private int taskExecuteState;
    private int doAfterExpire;
    private long beginTime;
    private long endTime;
    private int taskItemCount;
    private int taskItemFinishedCount;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTaskExecuteState() {
        return taskExecuteState;
    }

    public void setTaskExecuteState(int taskExecuteState) {
        this.taskExecuteState = taskExecuteState;
    }

    public int getDoAfterExpire() {
        return doAfterExpire;
    }

    public void setDoAfterExpire(int doAfterExpire) {
        this.doAfterExpire = doAfterExpire;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTaskItemCount() {
        return taskItemCount;
    }

    public void setTaskItemCount(int taskItemCount) {
        this.taskItemCount = taskItemCount;
    }

    public int getTaskItemFinishedCount() {
        return taskItemFinishedCount;
    }

    public void setTaskItemFinishedCount(int taskItemFinishedCount) {
        this.taskItemFinishedCount = taskItemFinishedCount;
    }
}
