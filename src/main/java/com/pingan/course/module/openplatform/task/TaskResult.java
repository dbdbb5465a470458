package com.pingan.course.module.openplatform.task;

import android.os.Bundle;

/**
 * Starts as NORMAL, not successful, with no extra data. The setters replace these values one at a
 * time, and getType reports which DoLastActionType follows the task.
 */
public class TaskResult {

    private Bundle mExtraData;
    private DoLastActionType mType = DoLastActionType.NORMAL;
    private boolean isSuccess;

    public Bundle getExtraData() {
        return mExtraData;
    }

    public DoLastActionType getType() {
        return mType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setExtraData(Bundle data) {
        mExtraData = data;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

    public void setType(DoLastActionType type) {
        mType = type;
    }
}
