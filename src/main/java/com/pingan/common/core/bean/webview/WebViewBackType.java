package com.pingan.common.core.bean.webview;

/**
 * 网页返回键的处理方式(按声明顺序): HOME 回到首页并关闭页面, BACKSPACE 在网页历史中后退。
 */
public enum WebViewBackType {
    HOME,
    BACKSPACE
}
