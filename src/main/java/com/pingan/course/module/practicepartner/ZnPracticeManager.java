/*
 * Sets up a practice-partner SDK inside a host app and opens its screens. A process-wide singleton
 * keeps the host Application in a static field. init picks the server environment, stores the
 * context on the base application classes, configures HTTP and error handling, and registers
 * bridge class names for the login, user, verify and share services. setUser must store sid and
 * umId, and init must receive a non-null Application, before any open call; otherwise the open
 * methods report an error code instead of starting an activity. Each open method stores the
 * caller's callback, refreshes the user's name and auth state, starts one activity and then
 * reports success.
 */
package com.pingan.course.module.practicepartner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import app.login.LoginService;
import app.login.ServiceManager;
import app.login.ShareService;
import app.login.UserService;
import app.login.VerifyService;
import app.media.DownloadTask;
import app.media.GlideImageLoader;
import app.upload.service.PracticeDownloadManager;
import app.util.log.Logger;
import app.user.UserInfo;
import app.user.UserInfoManager;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.common.core.download.IDownload;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.ISDKImgLoader;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.pingan.course.module.auth.AuthController;
import com.pingan.course.module.openplatform.ZNOpenPlatformEngine;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;
import com.pingan.course.module.practicepartner.activity.PracticeMineActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import com.pingan.course.module.practicepartner.api.PersonDetailApi;
import com.pingan.jar.base.PinganBaseApplication;

/**
 * Description :模考对练管理类 </p>
 */
public class ZnPracticeManager {

    /**
     * Values accepted by openPracticeTask's TRAIN_TYPE: 100 opens MissionCardActivity and 101
     * opens RobotCardActivity.
     */
    public final static int TRAIN_NORMAL_TYPE = 100; // 普通任务
    public final static int TRAIN_ROBOT_TYPE = 101; // 机器人任务
    /**
     * Set only when init receives a non-null Application; isNullJudge treats null here as init not
     * having been called.
     */
    private static Application mContext;


    /**
     * Error codes passed to ZnPracticeCallback.faile by isNullJudge. The user-info check runs
     * first, so code 1 is reported when both conditions fail.
     */
    public final static int ERR_NO_USERINFO = 1; // 需要给定sid、imid
    public final static int ERR_NO_INIT = 2; //需要调用init()

    /**
     * Static, so each open call replaces the previous callback, and reportSuccess notifies only
     * the most recent caller.
     */
    private static ZnPracticeCallback znPracticeCallback;

    private ZnPracticeManager() {
    }

    public interface ZnPracticeCallback {
        void success();

        void faile(int error);
    }

    private static ZnPracticeManager INSTANCE;

    /** Called by name from SaasApplication.initSdks() in the practice package. */
    public static void initForApp(Application app) {
        // Type 0 is Prd, so the prd environment is chosen and Logger is disabled. The downloader
        // and image loader are installed only after init has run.
        ZnPracticeManager.getInstance().init(app, 0);
        ZnPracticeManager.getInstance().setDownloader(new DownloadTask());
        ZnPracticeManager.getInstance().setImageloader(new GlideImageLoader());
    }

    public static ZnPracticeManager getInstance() {
        // Checked again inside the lock so that two threads which both saw null create only one
        // instance.
        if (INSTANCE == null) {
            synchronized (ZnPracticeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ZnPracticeManager();
                }
            }
        }
        return INSTANCE;
    }

    private static Application getContext() {
        return mContext;
    }

    /**
     * Environment selectors for init. The value is not the array index: Prd selects devOptions[2]
     * "prd", Stg1 selects devOptions[0] "stg1", and Stg2 selects devOptions[1] "stg5".
     */
    public static final int Prd = 0;
    public static final int Stg1 = 1;
    public static final int Stg2 = 2;


    /**
     * @param application 承接ZNApplication
     */
    public void init(Application application, int type) {

        String[] devOptions = {"stg1", "stg5", "prd"};
        // Any type other than 0, 1 or 2 matches no case, so EnvConfig.initSdk is not called. The
        // SDK is always initialised with Utils.getApp(), not with the passed application.
        switch (type) {
            case Stg1:
                EnvConfig.initSdk(Utils.getApp(), devOptions[0]);
                break;
            case Stg2:
                EnvConfig.initSdk(Utils.getApp(), devOptions[1]);
                break;
            case Prd:
                EnvConfig.initSdk(Utils.getApp(), devOptions[2]);
                break;
        }
        // With a null application the base classes still get the app from Utils.getApp(), but
        // mContext stays null, so later open calls fail with ERR_NO_INIT.
        if (null != application) {
            mContext = application;
            ZNApplication.appContext = mContext;
            PinganBaseApplication.appContext = mContext;
        } else {
            ZNApplication.appContext = Utils.getApp();
            PinganBaseApplication.appContext = Utils.getApp();
        }
        String envTag = EnvConfig.getConfigTag();
        // Logging is turned off for both the prd and beta tags; any other tag leaves Logger
        // unchanged.
        if ("prd".equals(envTag) || "beta".equals(envTag)) {
            Logger.disabled = true;
        }
        CoreConfig.init("com.pingan.zhiniao", "4.2.8", "NlsYjaQtwTCRrDhH");
        HttpCore.getInstance().initialize(Utils.getApp());
        // ZNApiExecutor receives the shared error consumer here, before initApi issues any request
        // through globalExecute.
        ZNApiExecutor.init(ZNApiErrorHandler.sErrorConsumer);

        // Each service interface is mapped to an implementation given by its fully qualified class
        // name.
        ServiceManager.serviceClasses.put(LoginService.class, "com.pingan.course.module.startup.HostBridgeImpl");
        ServiceManager.serviceClasses.put(UserService.class, "com.pingan.course.module.makecourse.MakeCourseBridgeImpl");
        ServiceManager.serviceClasses.put(VerifyService.class, "com.pingan.course.module.ai.AIBridgeImpl");
        ServiceManager.serviceClasses.put(ShareService.class, "com.pingan.course.module.share.activity.fragment.helper.ShareBridgeImpl");

        // Receives the argument as passed, which may be null, unlike the context fields set above.
        ZNOpenPlatformEngine.getInstance().initialize(application);

    }


    /**
     * Runs before the null checks in every open method, so the name lookup and auth check happen
     * even when the open then fails. The name is fetched only when the stored one is empty, using
     * the stored umId.
     */
    private void initApi() {
        // 获取用户信息
        if (TextUtils.isEmpty(UserInfoManager.INSTANCE.getUserInfo().getName())) {
            ZNApiExecutor.globalExecute(new PersonDetailApi(UserInfoManager.INSTANCE.getUserInfo().getUmId()).build(), new
                    ZNApiSubscriber() {

                        // Errors are ignored; the name stays empty, so the next open call tries
                        // again.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            GenericResp data = (GenericResp) o;
                            if (null != data && data.isSuccess()) {
                                if (null != data.getBody()) {
                                    UserInfo oldUserInfo = UserInfoManager.INSTANCE.getUserInfo();
                                    // Prefers the entity's name and falls back to userName when it
                                    // is empty; for example, name "" with userName "abc" stores
                                    // "abc".
                                    if (!TextUtils.isEmpty(((PersonDetailApi.Entity) data.getBody()).getName())) {
                                        oldUserInfo.setName(((PersonDetailApi.Entity) data.getBody()).getName());
                                    } else {
                                        oldUserInfo.setName(((PersonDetailApi.Entity) data.getBody()).getUserName());
                                    }
                                    // Saves the same UserInfo object with only the name changed,
                                    // so umId and sid are kept.
                                    UserInfoManager.INSTANCE.saveUserInfo(oldUserInfo);
                                }
                            }
                        }

                    });
        }
        //身份验证
        AuthController.getInstance().checkInit();
    }

    /**
     * 一系列为空判断
     */
    private boolean isNullJudge(ZnPracticeCallback callback) {
        // Returns true when the open must stop, after reporting the reason to the callback if one
        // was given. Sid and umId are read from CoreConfig, where setUser puts them.
        if (TextUtils.isEmpty(CoreConfig.getSid()) || TextUtils.isEmpty(CoreConfig.getUmId())) {
            if (null != callback) {
                callback.faile(ERR_NO_USERINFO);
            }
            return true;
        }

        if (getContext() == null) {
            if (null != callback) {
                callback.faile(ERR_NO_INIT);
            }
            return true;
        }
        return false;
    }

    /**
     * 进入主列表页
     *
     * @param mContext 当前activity
     * @param title    传入自定义title
     * @param callback 回调
     */
    public void openMainList(Activity mContext, String title, ZnPracticeCallback callback) {
        // Stored before the checks, so even an open that fails replaces the callback that
        // reportSuccess will use.
        znPracticeCallback = callback;

        // 获取用户信息
        initApi();

        if (isNullJudge(callback)) {
            return;
        }

        try {
            Intent intent = new Intent(mContext, PracticeActivity.class);
            intent.putExtra("key_practice_title", title);
            mContext.startActivity(intent);

            // Reached only if startActivity did not throw. On an exception the stack trace is
            // printed and neither success nor faile is called.
            reportSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入我的练习列表页
     *
     * @param mContext 当前activity
     * @param title    传入自定义title
     * @param callback 回调
     */
    public void openMyPracticeList(Activity mContext, String title, ZnPracticeCallback callback) {
        znPracticeCallback = callback;

        // 获取用户信息
        initApi();

        if (isNullJudge(callback)) {
            return;
        }

        try {
            Intent intent = new Intent(mContext, PracticeMineActivity.class);
            // Uses its own extra key, distinct from openMainList's "key_practice_title".
            intent.putExtra("key_practicemission_title", title);
            mContext.startActivity(intent);

            reportSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入练习任务详情页
     *
     * @param mContext   当前activity
     * @param TRAIN_TYPE TRAIN_NORMAL_TYPE ->普通任务    TRAIN_ROBOT_TYPE ->机器人任务
     * @param lessonId   课程id
     * @param callback   回调
     */
    public void openPracticeTask(Activity mContext, int TRAIN_TYPE, String lessonId, ZnPracticeCallback callback) {
        znPracticeCallback = callback;

        // 获取用户信息
        initApi();

        if (isNullJudge(callback)) {
            return;
        }

        Intent intent = null;
        try {
            switch (TRAIN_TYPE) {
                case TRAIN_NORMAL_TYPE:// 普通任务
                    intent = new Intent(mContext, MissionCardActivity.class);
                    break;
                case TRAIN_ROBOT_TYPE:// 机器人任务
                    intent = new Intent(mContext, RobotCardActivity.class);
                    break;
            }

            // "id" carries the lessonId, while "name" is always sent as an empty string.
            intent.putExtra("id", lessonId);  //课程ID
            intent.putExtra("name", "");    //真实的姓名
            mContext.startActivity(intent);

            reportSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, so other code can signal success to the callback stored by the last open call.
     * Nothing happens if that call passed no callback.
     */
    public void reportSuccess() {
        if (null != znPracticeCallback) {
            znPracticeCallback.success();
        }
    }

    /**
     * 设置图片加载器
     */
    public void setImageloader(ISDKImgLoader iSDKImgLoader) {
        // Replaces the loader on the shared ZnSDKImageLoader singleton, so it affects every later
        // image load that goes through it.
        ZnSDKImageLoader.getInstance().setImgLoader(iSDKImgLoader);
    }

    /**
     * 设置下载器
     */
    public void setDownloader(IDownload iDownload) {
        // The downloader is stored on the shared PracticeDownloadManager. It is then initialised with the
        // app context, and a null downloader is stored without init.
        PracticeDownloadManager downloadManager = PracticeDownloadManager.Holder.INSTANCE;
        downloadManager.downloader = iDownload;
        Application application = Utils.getApp();
        IDownload downloader = downloadManager.downloader;
        if (downloader != null) {
            downloader.init(application, false);
        }
    }

    /**
     * Passes the login parameters straight to FaceDetectorInitHelper without checking them here.
     */
    public void setFaceInitParams(String umId, String id, String sid) {
        FaceDetectorInitHelper.setLoginParams(umId, id, sid);
    }

    public void setUser(String imId, String sid) {
        // imId is stored as CoreConfig's umId, which isNullJudge checks together with sid.
        CoreConfig.setSid(sid);
        CoreConfig.setUmId(imId);
        // A new UserInfo with only umId and sid set replaces the stored one. No name is copied
        // from the previous record, so initApi looks up the name again unless it is already
        // non-empty.
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.setUmId(imId);
        mUserInfo.setSid(sid);
        UserInfoManager.INSTANCE.saveUserInfo(mUserInfo);
    }
}
