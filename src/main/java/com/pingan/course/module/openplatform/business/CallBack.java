package com.pingan.course.module.openplatform.business;

/**
 * 统一型的回调接口，无法抛出异常，无法返回成功或失败
 */
public interface CallBack {

    /**
     * 任务结束时回调
     */
    void onBack();
}
