package com.pingan.common.core.bean.webview;

/**
 * 网页页面类型: 决定标题栏是否隐藏、返回键处理、考试类页面的计时刷新等。
 */
public enum WebViewType {
    NORMAL,
    INFO,
    WEB_BACK,
    OFFER,
    HEALTH,
    EXAM,
    EXAM_RESULT,
    EXAM_TRAINING,
    PUBLIC_EXAM,
    TEST_16PF,
    TEST_IQ,
    TEST_IT,
    NEW_QUESTION,
    PANORAMA_MAP,
    MICORO_POSTER
}
