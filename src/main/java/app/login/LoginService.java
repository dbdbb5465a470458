/*
 * Declares what the login feature offers the rest of the app: login and main screens, the token
 * and user entity, authentication, face verification, sharing and logout. Callers get it from
 * ServiceManager.getLoginService. When no implementation is registered, they get a proxy instead.
 * On that proxy each method only shows a toast, so String getters such as getToken return null.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;

public interface LoginService extends BaseService {
    void openLoginPage(Activity activity);

    void loginWithAccount(String userName, boolean password);

    String getToken();

    void logout(Context context);

    void updateLoginState(Context context, boolean isLoginSuccess);

    /**
     * On the fallback proxy this call only shows the toast, so the listener is never invoked and a
     * caller waiting on it gets no result.
     */
    void startAuthentication(Context context, String title, String subtitle, String singlePagestyle, String selectedMode,
                String busnesssId, String interfaceVersion, String otpAuthCode, Boolean enableTakePicture, int errorCount,
                boolean showHeaderView, boolean showErrorCount, int titleBarColor, BaseActivity.FragmentResultListener listener);

    void setMode(int model);

    void showUserInfo(LoginZhiNiao.Entity info);

    void showShareDialog(Bitmap photoLogo, double wxShareMode, String WXPUBLICID, String shareSrc, BaseActivity mActivity, String companyName);

    void finishActivity(Activity activity);

    void openSearch(Activity activity);

    void openMain(Activity activity, boolean flag);

    void openRightMenu(Activity activity, boolean flag);

    void navigateAfterLogin(Activity activity);

    /**
     * A proxied service returns null.
     */
    String getNickname();

    void saveLoginEntity(LoginZhiNiao.Entity entity);

    void saveLoginInfo(LoginZhiNiao.Entity entity);

    void setVerifyStatus(int status);

    void setFaceVerified(String userId, boolean verified);

    void onFaceLoginSuccess(Activity activity);

    void onFaceLoginSwitch(Activity activity);
}
