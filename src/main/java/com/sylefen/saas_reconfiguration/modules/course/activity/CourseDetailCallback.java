package com.sylefen.saas_reconfiguration.modules.course.activity;

import app.api.request.PagedJsonCallback;

/**
 * 课程简介请求的回调：课程能访问时继续打开课程（有回调先执行回调，否则进入 initData2），
 * 课程不存在或没有权限时提示并关闭页面。
 */
public class CourseDetailCallback extends PagedJsonCallback {

    public final CourseInfoActivity activity;
    public final CourseInfoActivity.ActionCallback callback;

    public CourseDetailCallback(CourseInfoActivity activity, CourseInfoActivity.ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onListResult(String result, int size, String message) {
        activity.isRequesting = false;
        if (activity.isActivityGone()) return;
        activity.dismissLoading();
        if (callback != null) {
            callback.onReady();
        } else {
            activity.initData2();
        }
    }

    @Override
    public void onError(int errorCode, String errorString) {
        activity.isRequesting = false;
        if (activity.isActivityGone()) return;
        activity.dismissLoading();
        activity.showToast(errorString);
        activity.finish();
    }
}
