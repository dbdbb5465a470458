/*
 * Serves as the process-wide application object: it installs MultiDex, keeps a static reference to
 * itself, and watches every activity's lifecycle. From those callbacks it tracks the most recently
 * started or resumed activity, how many activities are currently started, and whether the home
 * screen class exists. initSdks starts the third-party SDKs. clearAppData tears down per-user
 * state, unbinding push first and clearing the rest after a delay. getCurrentContext lets code
 * without a Context reach the top activity, falling back to the application itself.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.alivc.ffmpeg.R;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.sys.AlivcSdkCore;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.BigImageViewer;
import com.pingan.base.ZNApplication;
import app.util2.FileUtils;
import app.util2.OrmDbManager;
import app.util2.ViewUtils;
import app.util2.EventPoster;
import app.config.AppVariantConfig;
import app.config.SearchHistory;
import app.session.UserSession;
import app.push.register.PushRegistrar;
import app.notify.push.channel.NotificationHelper;
import app.redpoint.RedPointManager;
import app.web.WebViewHelper;
import app.util.log2.Logger;
import live.player.FloatingPlayerWindow;
import app.core.main.module.message.server.ServerConfig;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 进行一些初始化操作
 */
public class SaasApplication extends ZNApplication {

    /**
     * Set in onCreate, so it is null before the application has been created; getCurrentContext
     * falls back to it.
     */
    public static SaasApplication instance;

    // The home screen and the practice module are named, not imported, so that this class builds
    // before the screens it watches (the same by-name lookup as app.login.ServiceManager).
    private static final String HOME_ACTIVITY = "com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity";
    private static final String PRACTICE_MANAGER = "com.pingan.course.module.practicepartner.ZnPracticeManager";

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it counts
     * activities between start and stop; zero means none is visible and the app is in the
     * background.
     */
    public int activityCount = 0;

    // 记录当前手机上屏幕活动的最后一个Activity
    public static WeakReference<Activity> topActivity;

    //首页Activity是否已经启动
    public static boolean isHomeActivityAlive = false;

    /**
     * Returns the activity held by topActivity while it is still reachable; if nothing has been
     * recorded yet, or garbage collection has cleared the weak reference, it returns the
     * application instead.
     */
    public static Context getCurrentContext() {
        if (topActivity == null) {
            return instance;
        }
        Context context = topActivity.get();
        if (context == null) {
            return instance;
        }
        return context;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load during the rest of startup.
        MultiDex.install(this);
    }

    public void initSdks() {
        h.i.a.a.a_2.a(this);

        // 设置TendCloud日志开关
        TCAgent.LOG_ON = false;
        // 初始化TendCloud数据统计
        TCAgent.init(this, ViewUtils.getMetaData(this, "TD_APP_ID"), "Example_App_" + getString(R.string.app_name));

        // 初始化Push
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);

        RongIMClient.init(this);

        new FileUtils(this);

        CrashReport.initCrashReport(getApplicationContext());

        StreamingEnv.init(getApplicationContext());

        QupaiHttpFinal.getInstance().initOkHttpFinal();

        Glide.get(this);

        // 课程陪练初始化
        if (AppVariantConfig.isPracticePackage(this)) {
            // The practice module is reached by reflection only in the practice package variant.
            // Any failure, such as the class or its initForApp(Application) method being absent,
            // is only logged, so the SDKs after it still initialise.
            try {
                // invoke receives null as its target because initForApp is called as a static
                // method.
                Class.forName(PRACTICE_MANAGER).getMethod("initForApp", android.app.Application.class).invoke(null, this);
            } catch (Exception e) {
                Logger.log("SaasApplication", "practice module: " + e);
            }
        }

        AlivcSdkCore.register(this);

        QNRTCEnv.init(getApplicationContext());

        h.e.e.a.a_2.b(ServerConfig.create(getApplicationContext()));
    }

    public void clearAppData() {
        PushRegistrar.unbindAllPush(this);

        // 延迟1秒后清理数据
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserSession.clear();
                SearchHistory.clearHistory();

                NotificationHelper.cancelAll();

                // Deletes the whole cache directory tree, then drops every stored CourseRecordVo
                // row.
                FileUtils.deleteRecursively(new File(FileUtils.getCacheDir()));
                OrmDbManager.getInstance().delete(CourseRecordVo.class);

                RedPointManager.clear();

                WebViewHelper.clearCookies();

                RongIMClient.getInstance().logout();
            }
        }, 1000);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // The picture viewer's image views load through Glide.
        BigImageViewer.initialize(com.github.piasy.biv.loader.glide.GlideImageLoader.with(this));

        // 注册App全局Activity生命周期监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.log("ACTIVITY_LIFE", "onActivityCreated \t\t" + activity.getClass().getName());

                // Compares the exact class name, so a subclass of the home screen does not set the
                // flag.
                if (HOME_ACTIVITY.equals(activity.getClass().getName())) {
                    isHomeActivityAlive = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.log("ACTIVITY_LIFE", "onActivityStarted \t\t" + activity.getClass().getName());
                activityCount++;
                // topActivity is refreshed on both start and resume and is never cleared on stop
                // or destroy; the weak reference lets a finished activity be collected.
                topActivity = new WeakReference<>(activity);

                EventPoster.postRecordReset();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.log("ACTIVITY_LIFE", "onActivityResumed \t\t" + activity.getClass().getName());

                topActivity = new WeakReference<>(activity);
                FloatingPlayerWindow.setPlayerVisible(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.log("ACTIVITY_LIFE", "onActivityPaused \t\t" + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.log("ACTIVITY_LIFE", "onActivityStopped \t\t" + activity.getClass().getName());
                activityCount--;

                // Only the stop that brings the count to zero posts the refresh event and hides
                // the floating player; the next onActivityResumed shows the player again.
                if (activityCount == 0) {
                    EventPoster.postRecordRefresh();
                    FloatingPlayerWindow.setPlayerVisible(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.log("ACTIVITY_LIFE", "onActivityDestroyed \t\t" + activity.getClass().getName());

                if (HOME_ACTIVITY.equals(activity.getClass().getName())) {
                    isHomeActivityAlive = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }


}
