/*
 * Static hooks for reporting web page events: closing the page, jumping to a note, reading time,
 * copying text or an image, and sharing. Each report method has an empty body, so calling one has
 * no effect, and getCourseId returns an empty string for any argument.
 */
package com.pingan.course.module.openplatform.iweb.helper;

import com.pingan.common.core.bean.webview.WebViewParam;

public class WebEventReportHelper {

    /**
     * 关闭H5 报脏数据
     */
    public static void reportInfoExit(WebViewParam parame) {
    }

    /**
     * h5 页面点击跳转笔记详情页 报脏数据
     */
    public static void reportGotoNote(String noteId, WebViewParam parame) {

    }

    /**
     * 读文章埋点 报脏数据
     */
    public static void reportInfoReadTime(WebViewParam param, long time) {

    }

    /**
     * 划词复制埋点 报脏数据
     */
    public static void reportCopyWord(String text, WebViewParam param) {
    }

    /**
     * 长按复制图片 报脏数据
     */
    public static void reportCopyImg(String imgUrl, WebViewParam param) {
    }

    /**
     * 分享 报脏数据
     * @param flag 分享状态
     */
    public static void reportWebShare(String flag, WebViewParam parame) {
    }

    public static String getCourseId(WebViewParam parame) {
        return "";
    }
}
