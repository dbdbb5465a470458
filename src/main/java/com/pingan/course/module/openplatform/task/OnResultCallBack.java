package com.pingan.course.module.openplatform.task;

/**
 * Called on the main thread with the result or the failure.
 */
public interface OnResultCallBack<Result> {
    void onResult(Result result);

    void onException(Throwable ex);
}
