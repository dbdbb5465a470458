/*
 * Keeps the app-wide feature switches as int flags in one eagerly created instance. The flags are
 * filled from an AuthBean that comes from the server or from a JSON copy in shared preferences.
 * checkInit starts a server request while no bean is held, and a successful reply goes through
 * setData, which copies each bean field into its flag and saves the bean. getAuthFromDisk runs
 * only while no bean is held and loads the saved JSON through setData without saving it again.
 * Some is*Enable methods trigger one or both loads first; the rest read the current flag as it is.
 */
package com.pingan.course.module.auth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.log.Logger;
import app.util.ViewUtils;
import app.user.UserInfoHolder;

import com.google.gson.Gson;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.startup.core.http.VasOperation2NativeList;

public class AuthController {
    public static final String SP_FILE_NAME = "authBean";
    public static final String SP_KEY_AUTH = "key_auth";
    /**
     * Every flag starts at 0, so each switch reads as off until a bean is loaded.
     */
    private int enableIm = 0;
    private int enableStudyMap = 0;
    private int enablePayment = 0;
    private int enableItrain = 0;
    private int enableStudyPanorama = 0;
    private int enableSmallVideoTab = 0;
    private int enableRealNameVerify = 0;
    private int enableCourseSupervise = 0;
    private int enablePracticeSupervise = 0;
    private int enableStudySign = 0;
    private int enableLeaderPushCourse = 0;
    private int enableAskBob = 0;

    /**
     * Null until a bean is loaded from disk or from the server; checkInit and getAuthFromDisk both
     * depend on it.
     */
    private AuthBean authBean;

    private static AuthController authController = new AuthController();

    private AuthController() {

    }

    private void getAuthFromDisk() {
        // A bean already held, from either source, is never replaced by the disk copy.
        if (authBean != null) {
            return;
        }

        try {
            final SharedPreferences sharedPreferences = ViewUtils.getSharedPreferences2(SP_FILE_NAME);
            String jsonAuth = sharedPreferences.getString(SP_KEY_AUTH, "");
            // Empty means nothing was saved, or saveAuthBean stored a null bean.
            if (TextUtils.isEmpty(jsonAuth)) {
                return;
            }

            Gson gson = new Gson();
            AuthBean authBean = gson.fromJson(jsonAuth, AuthBean.class);
            // needSave is false because the JSON came from storage, so writing it back is skipped.
            setData(authBean, false);
        } catch (Exception e) {
            // Malformed JSON ends here, leaving authBean and the flags unchanged.
            Logger.logThrowable(e);
        }
    }

    public static AuthController getInstance() {
        return authController;
    }

    public AuthBean getAuthBean() {
        // Returns a new all-zero bean when none is held, without storing it, so each such call
        // gets a different instance.
        return authBean == null ? new AuthBean() : authBean;
    }

    public boolean isImEnable() {
        // Reads only the disk copy; this switch never starts a server request.
        getAuthFromDisk();
        return (this.enableIm == 1);
    }

    public boolean isStdMapEnable() {
        // Reads the flag as held, with no load of its own, so it stays 0 until some other call
        // loads a bean.
        return (this.enableStudyMap == 1);
    }

    public boolean isPaymentEnable() {
        checkInit();
        return this.enablePayment == 1;
    }

    public boolean isItrainEnable() {
        return (this.enableItrain == 1);
    }

    public boolean isStudyPanoramaEnable() {
        return (this.enableStudyPanorama == 1);
    }

    public boolean isSmallVideoTabEnable() {
        return (this.enableSmallVideoTab == 1);
    }

    public boolean isRealNameVerifyEnable() {
        checkInit();
        // checkInit runs first, so with nothing held a request starts and the disk copy then fills
        // the flags at once; the server reply replaces them later.
        getAuthFromDisk();
        return (this.enableRealNameVerify == 1);
    }

    public boolean isCourseSuperviseEnable() {
        checkInit();
        return (enableCourseSupervise == 1);
    }

    public boolean isPracticeSuperviseEnable() {
        checkInit();
        getAuthFromDisk();
        return (enablePracticeSupervise == 1);
    }

    public boolean istudySignEnable() {
        return (this.enableStudySign == 1);
    }

    public boolean isAskBobEnable() {
        getAuthFromDisk();
        return (this.enableAskBob == 1);
    }

    /**
     * Requests stop once retryTimes exceeds this. For example, after six failures the count is 6,
     * and checkInit no longer reaches the server.
     */
    private static final int MAX_RETRY_TIME = 5;// 最大尝试时间为5次
    public int retryTimes = 0;

    private void requestAuth() {
        // Each failed reply or error adds one, and a success does not reset the count.
        if (retryTimes > MAX_RETRY_TIME) {
            return;
        }
        ZNApiExecutor.globalExecute(new VasOperation2NativeList().build(), new ZNApiSubscriber<GenericResp<AuthBean>>() {
            @Override
            public void onNext(GenericResp<AuthBean> resp) {
                // A reply counts only when it is non-null, has a body and is marked successful;
                // anything else counts as a failure.
                if (resp != null && resp.getBody() != null && resp.isSuccess()) {
                    setData(resp.getBody());
                } else {
                    retryTimes++;
                }
            }

            @Override
            public void onError(Throwable e) {
                retryTimes++;
            }
        });
    }

    /**
     * 首次调用时延迟初始化,
     * 若授权请求失败,下次用到相关应用授权时再请求一次
     */
    public void checkInit() {
        // Also retries after failures, because authBean stays null until a request succeeds.
        if (authBean == null) {
            requestAuth();
        }
    }

    public void saveAuthBean(AuthBean authBean) {
        try {
            // Null is stored as an empty string, which getAuthFromDisk treats as nothing saved.
            if (authBean == null) {
                final SharedPreferences sharedPreferences = ViewUtils.getSharedPreferences2(SP_FILE_NAME);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(SP_KEY_AUTH, "");
                editor.apply();
            } else {
                Gson gson = new Gson();
                String json = gson.toJson(authBean);
                if (json == null) {
                    json = "";
                }
                final SharedPreferences sharedPreferences = ViewUtils.getSharedPreferences2(SP_FILE_NAME);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(SP_KEY_AUTH, json);
                // apply writes in the background; setData has already updated the in-memory state.
                editor.apply();
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    public void setData(AuthBean authBean) {
        setData(authBean, true);
    }

    public void setData(AuthBean authBean, boolean needSave) {
        this.authBean = authBean;
        if (authBean != null) {
            setEnableIm(this.authBean.getHasImAuth());
            setEnableStdMap(this.authBean.getHasStdMapAuth());
            setEnablePayment(this.authBean.getTob_payment_function());
            // Users with no id get payment enabled whatever the server says; the else branch
            // repeats this rule.
            if (ViewUtils.isStringEmpty(UserInfoHolder.UserInfoManager.getInstance().getUserId())){
                setEnablePayment(1);
            }
            setEnableItrain(this.authBean.getHasItrainAuth());
            setEnableStudyPanorama(this.authBean.getHasStudyPanoramaAuth());
            setEnableSmallVideoTab(this.authBean.getShortVideoFunction());
            setEnableRealNameVerify(this.authBean.getRealNameVerifyFunction());
            setEnableCourseSupervise(this.authBean.getCourseSuperviseFunction());
            setEnablePracticeSupervise(this.authBean.getItrain_supervision_function());
            setEnableStudySign(this.authBean.getStudySignFunction());
            setEnableLeaderPushCourse(this.authBean.getLeaderPushCourse());
            setEnableAskBob(this.authBean.getStudy_assistant_function());
        } else {
            setEnableIm(0);
            setEnableStdMap(0);
            setEnablePayment(0);
            if (ViewUtils.isStringEmpty(UserInfoHolder.UserInfoManager.getInstance().getUserId())){
                setEnablePayment(1);
            }
            setEnableItrain(0);
            setEnableStudyPanorama(0);
            setEnableSmallVideoTab(0);
            setEnableRealNameVerify(0);
            setEnableCourseSupervise(0);
            setEnablePracticeSupervise(0);
            setEnableStudySign(0);
            setEnableLeaderPushCourse(0);
            setEnableAskBob(0);
        }

        // Skipped for disk loads so the same JSON is not written back.
        if (needSave)
        saveAuthBean(authBean);
    }

    public void setEnableIm(int enableIm) {
        this.enableIm = enableIm;
    }

    public void setEnableStdMap(int enableStdMap) {
        this.enableStudyMap = enableStdMap;
    }

    public void setEnablePayment(int enablePayment) {
        this.enablePayment = enablePayment;
    }

    public void setEnableItrain(int enableItrain) {
        this.enableItrain = enableItrain;
    }

    public void setEnableStudyPanorama(int enableStudyPanorama) {
        this.enableStudyPanorama = enableStudyPanorama;
    }

    public void setEnableSmallVideoTab(int enableSmallVideoTab) {
        this.enableSmallVideoTab = enableSmallVideoTab;
    }

    public void setEnableRealNameVerify(int enableRealNameVerify) {
        this.enableRealNameVerify = enableRealNameVerify;
    }

    public void setEnableCourseSupervise(int enableCourseSupervise) {
        this.enableCourseSupervise = enableCourseSupervise;
    }

    public void setEnablePracticeSupervise(int enablePracticeSupervise) {
        this.enablePracticeSupervise = enablePracticeSupervise;
    }

    public void setEnableStudySign(int enableStudySign) {
        this.enableStudySign = enableStudySign;
    }

    public void setEnableLeaderPushCourse(int enableLeaderPushCourse) {
        this.enableLeaderPushCourse = enableLeaderPushCourse;
    }

    public void setEnableAskBob(int enableAskBob) {
        this.enableAskBob = enableAskBob;
    }

    public static boolean isAuthOpen(AuthCode authCode) {
        // Returns false until a bean is held; unlike the is*Enable methods, it never starts a
        // load.
        if (getInstance().authBean == null) {
            return false;
        }
        return getInstance().authBean.isAuthOpen(authCode);
    }
}
