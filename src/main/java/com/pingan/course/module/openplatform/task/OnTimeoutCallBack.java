package com.pingan.course.module.openplatform.task;

/**
 * Called on the main thread when the task runs past its timeout.
 */
public interface OnTimeoutCallBack {
    void onTimeout();
}
