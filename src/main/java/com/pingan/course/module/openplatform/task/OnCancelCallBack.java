package com.pingan.course.module.openplatform.task;

/**
 * Called on the main thread when the task is cancelled.
 */
public interface OnCancelCallBack {
    void onCancel();
}
