package com.pingan.course.module.openplatform.task;

import com.pingan.course.module.openplatform.ZNTask;

/**
 * Reports a paused task together with its result.
 */
public interface OnTaskPausedCallBack {
    void onPaused(ZNTask task, TaskResult result);
}
