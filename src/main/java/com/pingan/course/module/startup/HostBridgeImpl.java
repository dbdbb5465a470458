package com.pingan.course.module.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.account.AccountManager;
import app.core.common.module.pk.dialog.PkPosterDialog;
import app.login.LoginService;
import app.push.register.PushRegistrar;
import app.session.UserSession;
import app.util2.EventPoster;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's LoginService, bound by class name in ZnPracticeManager. Face and voiceprint sign-in
 * confirm the account already in UserSession (its access token goes with the request), so a
 * successful answer is recorded the way LoginActivity.onPhoneLoginSuccess records a sign-in, and
 * the user then goes home as LoginActivity.goHome does. Methods the practice module never calls,
 * and the title-bar hooks the host has no screen for, do nothing.
 */
public class HostBridgeImpl implements LoginService {

    /** FaceCaptureLoginActivity, after the face answer reports the login went through. */
    @Override
    public void saveLoginEntity(LoginZhiNiao.Entity entity) {
        saveLoginInfo(entity);
    }

    /** VPLVerifyFragment, after the voiceprint answer reports the login went through. */
    @Override
    public void saveLoginInfo(LoginZhiNiao.Entity entity) {
        UserSession.putLong(UserSession.KEY_LOGIN_TIME, System.currentTimeMillis());
        AccountManager.onLogin();
        PushRegistrar.registerAllPush(Utils.getApp());
    }

    @Override
    public void navigateAfterLogin(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
        EventPoster.postMessageRefresh();
    }

    /** AILoginFragment, when the face screen returns success (110). */
    @Override
    public void onFaceLoginSuccess(Activity activity) {
        navigateAfterLogin(activity);
    }

    /** AILoginFragment, when the user leaves the face screen with "退出登录" (112): the password login page. */
    @Override
    public void onFaceLoginSwitch(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void openMain(Activity activity, boolean flag) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    @Override
    public String getNickname() {
        return UserSession.getNickname();
    }

    @Override
    public void openLoginPage(Activity activity) {
    }

    @Override
    public void loginWithAccount(String userName, boolean password) {
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public void logout(Context context) {
    }

    @Override
    public void updateLoginState(Context context, boolean isLoginSuccess) {
    }

    @Override
    public void startAuthentication(Context context, String title, String subtitle, String singlePagestyle, String selectedMode,
                                    String busnesssId, String interfaceVersion, String otpAuthCode, Boolean enableTakePicture, int errorCount,
                                    boolean showHeaderView, boolean showErrorCount, int titleBarColor, BaseActivity.FragmentResultListener listener) {
    }

    @Override
    public void setMode(int model) {
    }

    @Override
    public void showUserInfo(LoginZhiNiao.Entity info) {
    }

    /** ShareClickListener: the practice score image goes out through the app's image share (as the PK poster does). */
    @Override
    public void showShareDialog(Bitmap photoLogo, double wxShareMode, String WXPUBLICID, String shareSrc, BaseActivity mActivity, String companyName) {
        File file = new File(mActivity.getCacheDir(), "practice_score_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photoLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return;
        }
        PkPosterDialog.shareImage(mActivity, file);
    }

    @Override
    public void finishActivity(Activity activity) {
    }

    @Override
    public void openSearch(Activity activity) {
    }

    @Override
    public void openRightMenu(Activity activity, boolean flag) {
    }

    @Override
    public void setVerifyStatus(int status) {
    }

    @Override
    public void setFaceVerified(String userId, boolean verified) {
    }
}
