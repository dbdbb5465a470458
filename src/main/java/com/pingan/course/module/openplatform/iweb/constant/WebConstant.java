/*
 * Holds the shared query keys, page names, relative addresses and numeric settings for the web
 * module, plus a list of external scheme prefixes.
 */
package com.pingan.course.module.openplatform.iweb.constant;

public class WebConstant {
    public static final int REQUEST_CODE_FILE_CHOOSER = 33331;
    /**
     * 首页地址
     */
    public static final String ZZ_HOST = "portal.example/app/home/index.html";
    /**
     * 页面分享参数，用于判断是否具有分享开关，1开,0关
     */
    public static final String TAG_SHARE = "share=1";
    public static final String PAGE = "page";
    public static final String KEY_PARAM = "param";
    public static final String KEY_PATH = "path";
    /**
     * CommonWebHelper.isHideTitleBar appends "=" to this key and reads the value up to the next
     * "&"; only a value of exactly 0 hides the title bar.
     */
    public static final String SHOW_NAV_BAR = "showNavBar";
    public static final String SPRING_ACTIVE_PAGE = "cardExchangePage";//春季活动页面
    public static final String LUCKY_TURNABLE_ADDRESS = "app/luckyDraw/index.html"; //抽奖地址
    public static final String PAGE_LUCKY_DRAW = "luckyDraw"; //抽奖页面
    public static final String JS_ERROR_MESSAGE_JS_GO_BACK = "jsgoBack is not defined"; //JS执行错误
    public static final int DEFAULT_SAMPLE_RATE = 44100;
    public static final int QUALITY_HIGH = 7;
    public static final String SCHOOL_PAGE_ID = "011";//校园圈所属页面id

    /**
     * 外部scheme白名单
     * 一个字符串数组,内容为可以打开的scheme.
     */
    public static class ExternalSchemeWhiteList{
        /**
         * Each entry is a scheme prefix; some include the start of a path or query rather than a
         * bare scheme.
         */
        public static String[] whiteList = {
                "weixin://wap/pay?",
                "alipays://",
                "tutorabc://main"
        };
    }
}
