/*
 * Maps the handler names that web pages send over the JS bridge to TaskParseFactory objects, each
 * of which builds one ZNTask subclass. The static block runs once when the class is initialised
 * and fills both maps through registerHandler, so the built-in handlers are present before any
 * getFactory call can return. Every registered name goes into the full map, and names flagged as
 * global also go into the public global map, which holds the very same factory instance. Callers
 * look a name up with getFactory and get null for a name that was never registered. Later
 * registerHandler calls can add names or replace the built-in entries.
 */
package com.pingan.course.module.openplatform.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.task.TaskParseFactory;
import com.pingan.course.module.openplatform.task.audio.StartRecordTask;
import com.pingan.course.module.openplatform.task.audio.StopRecordTask;
import com.pingan.course.module.openplatform.task.business.ClearWebCacheTask;
import com.pingan.course.module.openplatform.task.business.ToNativeTask;
import com.pingan.course.module.openplatform.task.business.TrackDataTask;
import com.pingan.course.module.openplatform.task.device.GetLoginInfoTask;
import com.pingan.course.module.openplatform.task.exam.BeginExamTask;
import com.pingan.course.module.openplatform.task.device.GetSystemInfoTask;
import com.pingan.course.module.openplatform.task.image.ChoosePicTask;
import com.pingan.course.module.openplatform.task.image.UploadPicTask;
import com.pingan.course.module.openplatform.task.navigation.SetNavigationJSBackTask;
import com.pingan.course.module.openplatform.task.navigation.SetNavigationTitleTask;
import com.pingan.course.module.openplatform.task.notification.HideLoadingTask;
import com.pingan.course.module.openplatform.task.notification.SharePicTask;
import com.pingan.course.module.openplatform.task.notification.ShowAlertTask;
import com.pingan.course.module.openplatform.task.notification.ShowBeforeExamCheckTask;
import com.pingan.course.module.openplatform.task.notification.ShowChooseDateTask;
import com.pingan.course.module.openplatform.task.notification.ShowConfirmTask;
import com.pingan.course.module.openplatform.task.notification.ShowFictitiousAwardTask;
import com.pingan.course.module.openplatform.task.notification.ShowLoadingTask;
import com.pingan.course.module.openplatform.task.notification.ShowPromptTask;
import com.pingan.course.module.openplatform.task.notification.ShowWarningTask;
import com.pingan.course.module.openplatform.task.platform.OPLoginTask;
import com.pingan.course.module.openplatform.task.platform.UserInfoTask;
import com.pingan.course.module.openplatform.task.platform.ZNConfigTask;
import com.pingan.course.module.openplatform.task.qrcode.ScanTask;
import com.pingan.course.module.openplatform.task.router.TurnToNativeTask;
import com.pingan.course.module.openplatform.task.share.ShareTask;
import com.pingan.course.module.openplatform.task.share.ShowShareTask;
import com.pingan.course.module.openplatform.task.webview.CloseAllWebViewTask;
import com.pingan.course.module.openplatform.task.webview.CloseWebViewTask;
import com.pingan.course.module.openplatform.task.webview.GoBackTask;
import com.pingan.course.module.openplatform.task.webview.GoForwardTask;
import com.pingan.course.module.openplatform.task.webview.LoadURLTask;
import com.pingan.course.module.openplatform.task.webview.OpenBrowserTask;
import com.pingan.course.module.openplatform.task.webview.ReloadTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 定义web js bridge task
 */
public class ZNCommonTaskReference {

    private static final String TAG = "ZNCommonTaskReference";


    /**
     * 所有全局的task映射,<task name, task class>
     */
    public final static ConcurrentHashMap<String, TaskParseFactory> sGlobalTaskReference = new ConcurrentHashMap<>();

    /**
     * 所有的task映射,<task name, task class>
     */
    private final static ConcurrentHashMap<String, TaskParseFactory> sAllTaskReference = new ConcurrentHashMap<>();


    static {
        // 弹出提示
        registerHandler(ZNConstants.Task.SHOW_ALERT, ShowAlertTask.class, true);
        // 弹出提示
        registerHandler(ZNConstants.Task.SHOW_LOADING, ShowLoadingTask.class, true);
        // 弹出提示
        registerHandler(ZNConstants.Task.HIDE_LOADING, HideLoadingTask.class, true);
        // 弹出错误提示
        registerHandler(ZNConstants.Task.SHOW_WARNING, ShowWarningTask.class, true);
        // 弹出提示
        registerHandler(ZNConstants.Task.SHOW_PROMPT, ShowPromptTask.class, true);
        // 弹出日期
        registerHandler(ZNConstants.Task.SHOW_CHOOSE_DATE, ShowChooseDateTask.class, true);
        // 弹出确认提醒框
        registerHandler(ZNConstants.Task.SHOW_CONFIRM, ShowConfirmTask.class, true);

        // 设置导航栏后退监听
        registerHandler(ZNConstants.Task.SET_NAVIGATION_JS_BACK, SetNavigationJSBackTask.class, true);

        // 设置标题
        registerHandler(ZNConstants.Task.SET_NAVIGATION_TITLE, SetNavigationTitleTask.class, true);

        // 获取配置信息
        registerHandler(ZNConstants.Task.ZN_CONFIG, ZNConfigTask.class, true);

        // 获取用户信息
        registerHandler(ZNConstants.Task.GET_USER_INFO, UserInfoTask.class, true);

        // 扫描
        registerHandler(ZNConstants.Task.SCAN, ScanTask.class, true);

        // 关闭当前WebView
        registerHandler(ZNConstants.Task.CLOSE_WEB_VIEW, CloseWebViewTask.class, true);
        // 加载URL
        registerHandler(ZNConstants.Task.LOAD_URL, LoadURLTask.class, true);
        // 后退
        registerHandler(ZNConstants.Task.GO_BACK, GoBackTask.class, true);
        // 前进
        registerHandler(ZNConstants.Task.GO_FORWARD, GoForwardTask.class, true);
        // Every entry in this block passes true, so right after class initialisation the global
        // map holds exactly the same names as the full map.
        registerHandler(ZNConstants.Task.CLOSE_ALL_WEB_VIEW, CloseAllWebViewTask.class, true);

        // 刷新当前页面
        registerHandler(ZNConstants.Task.PAGE_RELOAD, ReloadTask.class, true);

        // 使用浏览器打开当前URL
        registerHandler(ZNConstants.Task.OPEN_BROWSER, OpenBrowserTask.class, true);


        // 跳转到原生页
        registerHandler(ZNConstants.Task.TO_NATIVE, ToNativeTask.class, true);

        // 埋点数据
        registerHandler(ZNConstants.Task.TRACK_DATA, TrackDataTask.class, true);

        // web-clear-cache 清理缓存
        registerHandler(ZNConstants.Task.CLEAR_CACHE, ClearWebCacheTask.class, true);
        // 获取手机信息
        registerHandler(ZNConstants.Task.GET_SYSTEM_INFO, GetSystemInfoTask.class, true);
        // 获取登录信息
        registerHandler(ZNConstants.Task.GET_LOGIN_INFO, GetLoginInfoTask.class, true);

        // 分享
        registerHandler(ZNConstants.Task.SHARE, ShareTask.class, true);

        // 展示分享弹层
        registerHandler(ZNConstants.Task.SHOW_SHARE, ShowShareTask.class, true);


        // 跳转到原生页
        registerHandler(ZNConstants.Task.TURN_TO_NATIVE, TurnToNativeTask.class, true);

        // 音频
        registerHandler(ZNConstants.Task.AUDIO_START_RECORD, StartRecordTask.class, true);
        // Start and stop are looked up as two independent names, so each needs its own entry and
        // factory.
        registerHandler(ZNConstants.Task.AUDIO_STOP_RECORD, StopRecordTask.class, true);

        // 图片
        registerHandler(ZNConstants.Task.CHOOSE_IMG, ChoosePicTask.class, true);
        // These two names come from constants without the zn prefix, so a page must call
        // chooseImage and uploadImage exactly as spelled there.
        registerHandler(ZNConstants.Task.UPLOAD_IMG, UploadPicTask.class, true);

        // 分享图片
        registerHandler(ZNConstants.Task.SHOW_SHARE_PIC, SharePicTask.class, true);
        // 考前实名认证
        registerHandler(ZNConstants.Task.ZN_SHOW_EXAM_CHECK, ShowBeforeExamCheckTask.class, true);
        // 开始考试
        registerHandler(ZNConstants.Task.BEGIN_EXAM, BeginExamTask.class, true);
        // 虚拟奖励
        registerHandler(ZNConstants.Task.ZN_FICTITIOUS_AWARD, ShowFictitiousAwardTask.class, true);
        // 开放平台登录
        registerHandler(ZNConstants.Task.OPEN_PLATFORM_LOGIN, OPLoginTask.class, true);

    }

    /**
     * Returns the factory for an exact, case-sensitive match in the full map, which also holds
     * non-global handlers. Unknown names return null, including Task constants such as
     * znGetLocation that this block never registers, so callers must check the result before using
     * it.
     */
    @Nullable
    public static TaskParseFactory getFactory(@NonNull String task) {
        // ConcurrentHashMap throws NullPointerException on a null key, which is why task must not
        // be null.
        return sAllTaskReference.get(task);
    }

    /**
     * Wraps classType in a new factory and stores it under taskName. Registering an existing name
     * replaces the earlier factory in the full map. It replaces the global entry only when
     * isGlobalHandler is true, so re-registering a name with false leaves the old global factory
     * in place.
     */
    public static <T extends ZNTask> void registerHandler(String taskName, Class<T> classType, boolean isGlobalHandler) {
        TaskParseFactory factory = new TaskParseFactory<T>(classType);
        // The put into the full map comes before the flag check, so every handler is reachable
        // through getFactory whatever the flag says.
        sAllTaskReference.put(taskName, factory);
        if (isGlobalHandler) {
            // The factory object is shared by both maps rather than built twice, so either lookup
            // returns the identical instance.
            sGlobalTaskReference.put(taskName, factory);
        }
    }


}
