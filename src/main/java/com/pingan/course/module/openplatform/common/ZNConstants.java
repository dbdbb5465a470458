/*
 * Holds the string keys and names shared by the web bridge code. These are keys for values carried
 * with a task, keys naming title-bar views, the handler names a page can call, and the URL scheme,
 * JavaScript snippets and JSON field names used when native code and the page exchange messages.
 * Nothing here has behaviour. Other classes compare incoming strings against these values, so
 * changing a value changes what the page must send or receive.
 */
package com.pingan.course.module.openplatform.common;

public final class ZNConstants {

    /**
     * 常用extra-key
     */
    public final static class ZNTaskKey {
        /**
         * These are keys, not values: a task's API list, function name and page URL are stored and
         * read under these strings, so producer and consumer must both use the constant rather
         * than a typed literal.
         */
        public static String API_ARRAY = "api_array";
        public static String FUNCTION_NAME = "function_name";
        public static String PAGE_URL = "page_url";
        // JSONObject类型的String
        public static String JSON_RAW_DATA = "json_raw_data";
        // 调用task返回的实体
        public static String RESPONSE = "response";
        // 调用task返回的结果
        public static String TASK_EXECUTE_RESULT = "task_execute_result";
    }

    /**
     * 常用view-key
     */
    public final static class ViewKey {
        /**
         * Each value is a string key by which code refers to one part of the title bar. It is a
         * lookup name, not an Android resource ID.
         */
        public static final String TITLE_LAYOUT = "titleLayout";
        public static final String TITLE_BOSUM_CLOSE = "ivBoSumClose";
        public static final String NO_TITLE_BACK_BUTTON = "noTitleBackButton";
        public static final String NO_TITLE_SHARE_BUTTON = "noTitleBackShareButton";
        public static final String TITLE_LEFT_BTN = "titleLeftButton";
        public static final String TITLE_LEFT_CLOSE_BTN = "titleLeftCloseButton";
        public static final String TITLE_RIGHT_BTN = "titleRightButton";

        /**
         * The title text has one layout key and three numbered text view keys, suffixed _1 to _3.
         */
        public static final String TITLE_TEXT_LAYOUT = "titleTextLayout";
        public static final String TITLE_TEXT_VIEW_1 = "titleTextView_1";
        public static final String TITLE_TEXT_VIEW_2 = "titleTextView_2";
        public static final String TITLE_TEXT_VIEW_3 = "titleTextView_3";

        public static final String TITLE_IMAGE_VIEW_1 = "imageView_1";
        public static final String TITLE_ROUND_IMAGE_VIEW_1 = "roundImageView_1";

    }

    /**
     * 接口对应task
     */
    public final static class Task {
        /**
         * Each Task value is the exact, case-sensitive handler name a page sends.
         * ZNCommonTaskReference registers only some of them, so a name such as this one resolves
         * to a factory only if registerHandler is called for it elsewhere.
         */
        public static String DOWNLOAD_GENERALIZE_QR_Code = "znSaveGeneralizeQRCode"; // 下载二维码接口
        public static String COPY_GENERALIZE_QR_Code = "znCopyGeneralizeLink"; // 复制二维码链接接口
        public static String SHARE_POPUP = "znSharePopup"; // 分享图片+标题+描述+链接接口
        public static String CREATE_GENERALIZE_QR_POSTER = "znCreateGeneralizePosterView"; // 创建推广二维码海报接口
        public static String LUCK_DRAW_ACTIVITY_FINISH = "znLiveLuckDrawFinish"; // 课程中抽奖活动完成初始化
        public static String BANK_DATA_SHARE = "znBankDataShare"; // 银行数据分享
        public static String EXAM_SCREEN_SHOT_TASK = "znExamScreenShot"; // 考试截屏
        public static String GET_LOCATION = "znGetLocation"; // 获取经纬度
        public static String SHOW_PRIZE_RECEIVER_INFO = "znEditRecAddress"; // 获取奖品接收人信息
        public static String TURN_TO_ORG_SELECT = "znOrgSelect"; // 跳转到机构选择页面
        /**
         * The value znShowExamCheck belongs to ZN_SHOW_SPOT_CHECK, not to ZN_SHOW_EXAM_CHECK.
         * ZNCommonTaskReference registers ZN_SHOW_EXAM_CHECK, so a page calling znLearnBeforeAuth
         * is the one that reaches ShowBeforeExamCheckTask.
         */
        public static String ZN_SHOW_SPOT_CHECK = "znShowExamCheck"; // 现场巡考流程
        public static String ZN_SHOW_EXAM_CHECK = "znLearnBeforeAuth"; // 最新AI刷脸流程
        public static String BEGIN_EXAM = "znBeginExam"; // 开始考试(是否需要人脸识别)
        public static String WIFI_STATE = "znGetWifiState"; // 获取网络状态
        public static String IS_LOCATION_SERVICE_ENABLED = "znIsLocationServiceEnabled"; // 位置服务是否开启

        /**
         * The page must send these two values spelled exactly as written here, because lookup is a
         * plain string comparison.
         */
        public static String START_LOCATION = "znFreguentConnect"; // 开始上报位置信息
        public static String STOP_LOCATION = "znStopFreguentConnect"; // 停止上报位置信息


        /**
         * All seven dialog and loading names below are registered as global handlers in
         * ZNCommonTaskReference.
         */
        public static String SHOW_ALERT = "znShowAlert";
        public static String SHOW_LOADING = "znShowLoading";
        public static String HIDE_LOADING = "znHideLoading";
        public static String SHOW_WARNING = "znShowWarning";
        public static String SHOW_PROMPT = "znShowPrompt";
        public static String SHOW_CHOOSE_DATE = "znShowChooseDate";
        public static String SHOW_CONFIRM = "znShowConfirm";

        // 导航栏
        public static String SET_NAVIGATION_STYLE = "znSetNaviStyle";
        /**
         * The navigation style name above has no registration in ZNCommonTaskReference, while this
         * back-listener name and the title name below both do.
         */
        public static String SET_NAVIGATION_JS_BACK = "znSetNaviJSBack";
        public static String SET_NAVIGATION_TITLE = "znSetNaviTitle";

        // 获取基础数据
        public static String ZN_CONFIG = "znConfig";
        public static String GET_USER_INFO = "znGetUser";
        public static String SCAN = "znScan";

        // 关闭当前页面
        public static String CLOSE_WEB_VIEW = "znCloseWebView";
        //强制刷新当前页
        public static String PAGE_RELOAD = "znReload";
        //加载新网页
        public static String LOAD_URL = "znLoadURL";
        //后退
        public static String GO_BACK = "znGoBack";
        //前进
        public static String GO_FORWARD = "znGoForward";
        //关闭所有页面
        public static String CLOSE_ALL_WEB_VIEW = "znCloseAllWebView";

        // 使用浏览器打开当前webview的url
        public static String OPEN_BROWSER = "znOpenBrowser";

        // JS函数调用APP方法(跳转至App的页面)
        public static String TO_NATIVE = "znToNative";
        // 埋点数据上报
        public static String TRACK_DATA = "znTrackData";

        public static String GET_SYSTEM_INFO = "znGetSystemInfo";
        public static String GET_LOGIN_INFO = "znGetLoginInfo";
        // 分享
        public static String SHARE = "znShare";
        // 展示分享弹层
        public static String SHOW_SHARE = "znShowSharePoster";

        // 海报分享
        public static String SHOW_WEKA_SHARE = "WekaShare";

        // 奖品图片分享
        public static String SHOW_AWARD_SHARE_PIC = "znAwardPicShare";

        // 展示用户评价分享
        public static String SHOW_USER_APPRAISE_SHARE = "znShareUserAppraise";

        // 展示养宠分享
        public static String SHOW_PET_SHARE_PIC = "znShareKeepingPets";

        // 跳转到原生页
        public static String TURN_TO_NATIVE = "znTurnToNative";

        // 录音
        public static String AUDIO_START_RECORD = "znStartRecord";
        public static String AUDIO_STOP_RECORD = "znStopRecord";

        // Image
        public static String SHOW_SHARE_PIC = "znSharePic";

        /**
         * Unlike most names here, these two carry no zn prefix, and a page must send them without
         * it.
         */
        public static String CHOOSE_IMG = "chooseImage";
        public static String UPLOAD_IMG = "uploadImage";

        // 图片分享
        public static String SHOW_YEAR_LUCK_CARD = "znYearLuckCard";

        public static String INTELLIGENT_CIRCLE_SHARE = "znIntelligentCircleShare";


        // 人脸识别专用
        public static String OPEN_PLATFORM_LOGIN = "openPlatformLogin";
        /**
         * Like openPlatformLogin above, this name has no zn prefix, but only openPlatformLogin is
         * registered in ZNCommonTaskReference.
         */
        public static String SEARCH_PORTRAIT_INFO = "fetchPortraitInfo";


        public static String ZN_FILE_DOWN = "znFileDownload";

        public static String ZN_FICTITIOUS_AWARD = "znFictitiousAward";

        public static String ZN_SAVE_IMAGE = "znSaveBaseImage"; // 保存图片
        public static String OPEN_V_CONSOLE = "webDebug"; // web调试

        // 支付
        public static String ZN_PAY = "znPay";
        public static String ZN_COURSE_PAY = "znNativePay";

        // 清理缓存
        public static String CLEAR_CACHE = "znClearWebCache";
    }

    /**
     * H5与SDK(JS-SDK)通信
     */
    public final static class JSBridge{
        public static String EMPTY_STR = "";
        public static String URL_SCHEME = "zhiniao://";
        public static String RETURN_DATA = URL_SCHEME + "return";
        public static String JS_BRIDGE_LOADED = URL_SCHEME + "__BRIDGE_LOADED__";
        /**
         * Strings starting with javascript: are script for the WebView to run. This one calls
         * _fetchQueue() on the page's WebViewJavascriptBridge object.
         */
        public static String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
        /**
         * A String.format pattern whose single %s sits inside single quotes, so the message must
         * have its quotes and backslashes escaped or the generated script will not parse.
         */
        public static String HANDLE_MESSAGE_FROM_NATIVE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
        /**
         * Takes two arguments in order, the JavaScript function name and then the payload. For
         * example, formatting with cb and {} gives javascript:cb('{}');.
         */
        public static String LOCATION_JS_CALLBACK = "javascript:%s('%s');"; // 专门处理获取地址的JS回调
        /**
         * The same call without the argument list, for code that appends the parentheses and
         * payload itself.
         */
        public static String HANDLE_MESSAGE_FROM_NATIVE_FINAL = "javascript:WebViewJavascriptBridge._handleMessageFromNative";
        /**
         * These four are the JSON field names of a response message: the success and fail callback
         * IDs, the response ID and the response data.
         */
        public static String SUCCESS_CALLBACK_ID = "successCallbackId";
        public static String FAIL_CALLBACK_ID = "failCallbackId";
        public static String RESPONSE_ID = "responseId";
        public static String RESPONSE_DATA = "responseData";
        /**
         * STATE carries STATE_SUCCESS (0) or STATE_FAILED (1). On failure, ERROR_CODE and
         * ERROR_MESSAGE hold a numeric code and its text, like the pairs in ZNErrorCode. Note that
         * the message field is named message, not errorMessage.
         */
        public static String STATE = "state";
        public static int STATE_SUCCESS = 0;
        public static int STATE_FAILED = 1;
        public static String DATA = "data";
        public static String HANDLER_NAME = "handlerName";
        public static String ERROR_CODE = "errorCode";
        public static String ERROR_MESSAGE = "message";
    }
}
