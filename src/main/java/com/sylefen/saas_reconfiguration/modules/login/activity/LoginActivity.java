/*
 * Runs the login screen, which offers password login and SMS verification-code login as tabs
 * chosen by the organisation's configured login ways. Each form validates its input and requires
 * the agreement checkbox, or a confirmation in a dialog, before it sends its request. Both
 * successful logins continue in onPhoneLoginSuccess. From there a strict chain of callbacks runs:
 * the login info is saved, the device config is fetched and applied, the organisation config is
 * fetched and saved, and the advertisement is fetched. The screen then finishes by opening either
 * the advertising screen or the home screen.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppUsingProtocolVo;

import app.analytics.AnalyticsUtils;
import app.config.AppConfigManager;
import app.config.AppConfigStore;
import app.config.AppVariantConfig;
import app.session.OrgSession;
import app.session.UserSession;
import app.account.AccountManager;
import app.login.verifycode.VerifyCodePopup;
import app.ui.base.SaasBaseActivity;
import lib.app.common.module.login.check.OrgCodeChecker;
import lib.app.common.module.login.dialog.InputDialog;
import app.project.event.QuizRefreshEvent;
import app.push.register.PushRegistrar;
import app.client.core.util.crypto.cipher.CryptoUtils;
import app.ui.dialog2.ConfirmDialog;
import ui.span.LinkSpan;
import ui.statusbar.StatusBarUtils;
import app.web.WebParams;
import lib.app.common.util.EnterKeyUtils;
import app.util2.EventPoster;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.core.ui.style.color.text.TextStyler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends SaasBaseActivity {

    /**
     * 公司信息设置背景
     */
    @BindView(id = R.id.mIvBackground)
    public ImageView background;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public View ivBack;
    @BindView(id = R.id.mIvLogo)
    public ImageView ivLogo;
    /**
     * 登录方式
     */
    @BindView(id = R.id.mTvLoginWay1)
    public TextView tvWay1;
    @BindView(id = R.id.mTvLoginWay2)
    public TextView tvWay2;
    /**
     * 登录菜单
     */
    public TextView loginMenu1, loginMenu2;

    /**
     * 密码登录
     */
    @BindView(id = R.id.mLayoutLoginByAccount)
    public View accountLoginLayout;
    @BindView(id = R.id.mEdtAccount)
    public EditText edtAccount;
    @BindView(id = R.id.mIvClearAccount)
    public View ivClearAccount;
    @BindView(id = R.id.mEdtPassword)
    public EditText edtPassword;
    @BindView(id = R.id.mIvClearPassword)
    public View ivClearPassword;
    @BindView(id = R.id.mTvForgotPassword)
    public TextView tvForgotPassword;
    @BindView(id = R.id.mTvLoginByAccount)
    public ColorTextView tvLoginByAccount;

    /**
     * 短信登录
     */
    @BindView(id = R.id.mLayoutLoginByPhone)
    public View phoneLoginLayout;
    @BindView(id = R.id.mEdtMobile)
    public EditText edtMobile;
    @BindView(id = R.id.mIvClearMobile)
    public View ivClearMobile;
    @BindView(id = R.id.mEdtVerifyCode)
    public EditText edtVerifyCode;
    @BindView(id = R.id.mIvClearVerifyCode)
    public View ivClearVerifyCode;
    @BindView(id = R.id.mTvGetVerifyCode)
    public ColorTextView tvGetVerifyCode;
    @BindView(id = R.id.mTvLoginByPhone)
    public ColorTextView tvLoginByPhone;
    /**
     * 协议
     */
    @BindView(id = R.id.mIvChecked)
    public View ivChecked;
    @BindView(id = R.id.mTvAgreedTips)
    public TextView tvAgreedTips;
    @BindView(id = R.id.mTvService)
    public TextView tvService;
    @BindView(id = R.id.mTvPrivacy)
    public TextView tvPrivacy;
    /**
     * 服务条款
     */
    public String service = "";
    /**
     * 隐私协议
     */
    public String privacy = "";
    /**
     * 未注册登录
     */
    @BindView(id = R.id.mTvTry)
    public TextView tvTry;
    /**
     * 注册
     */
    @BindView(id = R.id.mLayoutRegister)
    public View layoutRegister;
    @BindView(id = R.id.mTvRegister)
    public View tvRegister;

    /**
     * Kept as a field so that submitPasswordSetup can cancel the set-password dialog once the
     * change request succeeds.
     */
    public InputDialog inputDialog;

    /**
     * Holds the subscription of the verify-code countdown. onDestroy disposes it so the ticks stop
     * updating the button after the screen is gone.
     */
    public Disposable disposable;
    /**
     * The watcher that enables the get-code button only while the mobile field has text.
     * startCountdown detaches it so that typing cannot re-enable the button mid-countdown, and a
     * fresh one is stored when the countdown ends.
     */
    public TextWatcher watcher;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.login_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Registering with the event bus lets a QuizRefreshEvent close this screen through
        // onEventMainThread.
        registerEventBus();
        stopStatistics();
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // 沉浸式状态栏
        StatusBarUtils.setStatusBarSpace(statusBarSpace);
        // 显示返回按钮
        ViewUtils.setVisible(ivBack,
                AppVariantConfig.isStandardPackage(this) || AppVariantConfig.isSharedPackage(this));
        // 初始化
        initBackground();
        // The tabs must be set up before any click reaches switchLoginWay, which compares the
        // clicked view against loginMenu1 and loginMenu2.
        initLoginWayTabs();
        initAccountLogin();
        initPhoneLogin();
        initAgreement();
        showOfflineTips();
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same route as the back arrow, so it too may lead to the
        // company selection screen.
        exitOrCheckCompany();
    }

    @Override
    public void onClick(View view) {
        // One click handler serves every view given this listener. The back arrow is handled first
        // and returns early. loginMenu1 or loginMenu2 stays null when the configured login ways
        // lack that tab, and then its comparison simply never matches.
        super.onClick(view);
        if (view == ivBack) {
            exitOrCheckCompany();
            return;
        }
        if (view == tvLoginByAccount) { // 账号登录
            loginWithPassword();
        } else if (view == tvForgotPassword) { // 忘记密码
            startActivity(new Intent(context, ForgetPasswordActivity.class));
        } else if (view == tvTry) { // 未注册体验
            ExperienceActivity.start(context, true);
        } else if (view == tvRegister) { // 注册
            RegisterActivity.start(context);
        } else if (view == ivChecked) { // 协议选中
            ivChecked.setSelected(!ivChecked.isSelected());
        } else if (view == tvService) { // 服务条款
            // The link opens with the schoPlatform=1 query parameter appended and is titled with
            // the link's visible text. The URL comes from the agreement request in initAgreement.
            String url = ViewUtils.appendUrlParam(service, "schoPlatform", "1");
            WebActivity.start(context, new WebParams(url, tvService.getText().toString()));
        } else if (view == tvPrivacy) { // 隐私协议
            String url = ViewUtils.appendUrlParam(privacy, "schoPlatform", "1");
            WebActivity.start(context, new WebParams(url, tvPrivacy.getText().toString()));
        } else if (view == tvGetVerifyCode) { // 获取验证码
            getVerifyCode();
        } else if (view == tvLoginByPhone) { // 验证码登录
            loginWithVerifyCode();
        } else if (view == loginMenu1 || view == loginMenu2) { // 登录方式切换
            switchLoginWay(view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuizRefreshEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disposable is set only once a countdown starts, hence the null check.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 返回或者转到切换公司页面
     */
    public final void exitOrCheckCompany() {
        // For the standard and shared variants, leaving login returns to company selection. If
        // CheckCompanyActivity's static flag says it is already launched, this screen just
        // finishes. Otherwise a new one is started first. Other variants simply finish.
        if (AppVariantConfig.isStandardPackage(this) || AppVariantConfig.isSharedPackage(this)) {
            if (CheckCompanyActivity.isLaunched) {
                finish();
            } else {
                startActivity(new Intent(this, CheckCompanyActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 初始化背景
     */
    public final void initBackground() {
        int image;
        // Picks a bundled background by the screen-size key. For example, "2160*1080" selects
        // login_bg_x3, while any key not listed falls back to login_bg_x2, the same image as
        // "1920*1080".
        String screenSize = AppVariantConfig.getScreenSizeKey(context);
        if (ViewUtils.isEqual(screenSize, "960*640")) {
            image = R.drawable.login_bg_x1;
        } else if (ViewUtils.isEqual(screenSize, "1920*1080")) {
            image = R.drawable.login_bg_x2;
        } else if (ViewUtils.isEqual(screenSize, "2160*1080")) {
            image = R.drawable.login_bg_x3;
        } else if (ViewUtils.isEqual(screenSize, "2436*1125")) {
            image = R.drawable.login_bg_x4;
        } else {
            image = R.drawable.login_bg_x2;
        }
        background.setImageResource(image);
        // 图标
        if (!TextUtils.isEmpty(OrgSession.getLogoUrl(""))) {
            if (FileUtils.fileExists(OrgSession.getLogoPath(""))) {
                ImageLoader.loadImage(ivLogo, OrgSession.getLogoPath(""), R.drawable.login_logo, R.drawable.login_logo);
            }
        }
        // 背景
        if (!TextUtils.isEmpty(OrgSession.getBackgroundUrl(""))) {
            if (FileUtils.fileExists(OrgSession.getBackgroundPath(""))) {
                ImageLoader.loadImage(background, OrgSession.getBackgroundPath(""), image, image);
            }
        }
    }

    /**
     * 初始化登录模式栏
     */
    public final void initLoginWayTabs() {
        // Each character of the login-ways string stands for a tab: 'A' is password login
        // (loginMenu1) and 'B' is SMS login (loginMenu2), and other characters are ignored. The
        // first recognised character takes tvWay1, becomes selected and shows its form, and a
        // later one takes tvWay2. For "BA", the SMS tab is tvWay1, selected, with the phone form
        // visible, and the password tab is tvWay2.
        String loginWay = OrgSession.getLoginWays("");
        boolean isFirst = true;
        for (int i = 0; i < loginWay.length(); i++) {
            if ('A' == loginWay.charAt(i)) {
                if (isFirst) {
                    loginMenu1 = tvWay1;
                    loginMenu1.setSelected(true);
                    accountLoginLayout.setVisibility(View.VISIBLE);
                    isFirst = false;
                } else {
                    loginMenu1 = tvWay2;
                }
                loginMenu1.setText(OrgSession.getAccountLoginTitle(getString(R.string.login_activity_001)));
                loginMenu1.setVisibility(View.VISIBLE);
                loginMenu1.setOnClickListener(this);
            } else if ('B' == loginWay.charAt(i)) {
                if (isFirst) {
                    loginMenu2 = tvWay1;
                    loginMenu2.setSelected(true);
                    phoneLoginLayout.setVisibility(View.VISIBLE);
                    isFirst = false;
                } else {
                    loginMenu2 = tvWay2;
                }
                loginMenu2.setText(OrgSession.getPhoneLoginTitle(getString(R.string.login_activity_002)));
                loginMenu2.setVisibility(View.VISIBLE);
                loginMenu2.setOnClickListener(this);
            }
        }
    }

    /**
     * 初始化密码登录模块
     */
    public final void initAccountLogin() {
        // The login button is enabled by input in both fields, and the Enter key in the password
        // field submits just as the button does.
        ViewUtils.bindClearButton(edtAccount, ivClearAccount);
        ViewUtils.bindClearButton(edtPassword, ivClearPassword);
        ViewUtils.bindEnableWithInputs(tvLoginByAccount, edtAccount, edtPassword);
        ThemeUtils.applyTheme(tvLoginByAccount);
        EnterKeyUtils.setOnEnterListener(edtPassword, new EnterKeyUtils.OnEnterListener() {
            @Override
            public void onEnter() {
                loginWithPassword();
            }
        });
        // 默认登录名
        edtAccount.setText(UserSession.getLastAccount());
        // 注册按钮
        if (OrgSession.isRegisterEnabled()) {
            // Reached only when the organisation enables registration. In the same way, tvTry
            // below is revealed only for the trial package.
            layoutRegister.setVisibility(View.VISIBLE);
        }
        // 未注册体验按钮
        if (AppVariantConfig.isTrialPackage(context)) {
            tvTry.setVisibility(View.VISIBLE);
        }
        // All four views are routed to onClick. tvTry and tvRegister get listeners even while they
        // are hidden.
        tvLoginByAccount.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        tvTry.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    /**
     * 初始化验证码登录模块
     */
    public final void initPhoneLogin() {
        ViewUtils.bindClearButton(edtMobile, ivClearMobile);
        ViewUtils.bindClearButton(edtVerifyCode, ivClearVerifyCode);
        // The get-code button is enabled only while the mobile field has text. The returned
        // watcher is kept so the countdown can detach it.
        watcher = ViewUtils.bindEnableWithInputs(tvGetVerifyCode, edtMobile).get(0);
        ViewUtils.bindEnableWithInputs(tvLoginByPhone, edtMobile, edtVerifyCode);
        ThemeUtils.applyTheme(tvLoginByPhone);
        // The get-code text takes the theme colour, while the login button gets the theme through
        // applyTheme.
        TextStyler.applyTextColor(tvGetVerifyCode, ThemeUtils.getThemeColor(), false);
        EnterKeyUtils.setOnEnterListener(edtVerifyCode, new EnterKeyUtils.OnEnterListener() {
            @Override
            public void onEnter() {
                loginWithVerifyCode();
            }
        });
        // 默认手机号
        edtMobile.setText(UserSession.getLastMobile());
        // 记录监听器，倒计时期间移除
        edtMobile.removeTextChangedListener(watcher);
        // After the last used mobile is prefilled, the stored watcher is removed and a new one is
        // bound. The new one is the watcher that startCountdown will detach.
        watcher = ViewUtils.bindEnableWithInputs(tvGetVerifyCode, edtMobile).get(0);
        tvGetVerifyCode.setOnClickListener(this);
        tvLoginByPhone.setOnClickListener(this);
    }

    /**
     * 初始化隐私协议选择模块
     */
    public final void initAgreement() {
        ivChecked.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        // The box starts unticked on every launch, so each login needs a tick or a confirmation in
        // showPrivacyDialog.
        ivChecked.setSelected(false);
        // The tip text is formatted with the app name string.
        tvAgreedTips.setText(getString(R.string.experience_activity_018, getString(com.alivc.ffmpeg.R.string.app_name)));
        String org = OrgSession.getOrgCode();
        // Without an organisation code, the protocol request uses "dp" as the code.
        if (TextUtils.isEmpty(org)) {
            org = "dp";
        }
        // Fetches the service and privacy URLs. Until the response arrives, or if it fails or
        // parses to null, service and privacy keep their earlier values, and the links in onClick
        // and showPrivacyDialog use those. A failure is shown as a toast.
        ApiRequests.fetchAppUsingProtocol(org, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String jsonList, int lastId, String exData) {
                dismissLoading();
                AppUsingProtocolVo v = JsonUtils.fromJson(jsonList, AppUsingProtocolVo.class);
                if (v != null) {
                    privacy = v.getPrivacyProtocolUrl();
                    service = v.getServiceUsageProtocolUrl();
                }
            }
        });
    }

    /**
     * 显示离线提示
     */
    public final void showOfflineTips() {
        // Shown only when the launching intent carries a non-empty "msg" extra. The dialog is
        // marked non-cancelable and has a single button.
        if (TextUtils.isEmpty(getIntent().getStringExtra("msg"))) {
            return;
        }
        String title = getString(R.string.offline_tips_activity_001);
        ConfirmDialog dialog = new ConfirmDialog(this,
                title, getIntent().getStringExtra("msg"), null);
        dialog.nonCancelable(true);
        dialog.singleButton();
        dialog.show();
    }

    /**
     * 切换登录方式
     */
    public final void switchLoginWay(View view) {
        // Focus is cleared and the keyboard hidden first, so an edit field in the form being
        // hidden does not keep the keyboard open.
        View focused = this.getWindow().getCurrentFocus();
        if (focused != null) {
            // 清除焦点(EditText)
            focused.clearFocus();
            // 收起键盘
            ViewUtils.hideKeyboard(focused);
        }
        if (view == loginMenu1) {
            // Clicking the tab that is already selected changes nothing. Each branch selects
            // exactly one tab and shows only its form, which keeps tab selection and form
            // visibility in step.
            if (loginMenu1.isSelected()) return;
            loginMenu1.setSelected(true);
            loginMenu2.setSelected(false);
            accountLoginLayout.setVisibility(View.VISIBLE);
            phoneLoginLayout.setVisibility(View.GONE);
        } else if (view == loginMenu2) {
            if (loginMenu2.isSelected()) return;
            loginMenu1.setSelected(false);
            loginMenu2.setSelected(true);
            accountLoginLayout.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前呈现的登录方式
     */
    public final void loginWithVisibleForm() {
        // Resubmits through whichever form is visible. It is used after the agreement dialog is
        // confirmed and after a new password is set. If neither form is visible, nothing happens.
        if (accountLoginLayout.getVisibility() == View.VISIBLE) {
            loginWithPassword();
        } else if (phoneLoginLayout.getVisibility() == View.VISIBLE) {
            loginWithVerifyCode();
        }
    }

    /**
     * 密码登录
     */
    public final void loginWithPassword() {
        // Account and password are used untrimmed, unlike the mobile and code fields. The checks
        // run in order: empty account, empty password, unticked agreement. The first failing check
        // shows its message or the agreement dialog and stops.
        String account = edtAccount.getText().toString();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.login_with_password_fragment_001));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_with_password_fragment_002));
            return;
        }
        if (!ivChecked.isSelected()) {
            showPrivacyDialog();
            return;
        }
        // Both values are encrypted with CryptoUtils before sending. The plain values are kept for
        // the set-password flow in case the server answers with error code 12.
        String accountEnc = CryptoUtils.encrypt(account);
        String passwordEnc = CryptoUtils.encrypt(password);
        showLoading();
        ApiRequests.loginByPassword(accountEnc, passwordEnc, OrgSession.getOrgId(), new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error handling, including dismissing the loading indicator, is left to
                // showPasswordSetupDialog.
                showPasswordSetupDialog(account, password, errorCode, errorMsg);
            }

            @Override
            public void onListResult(String jsonList, int lastId, String exData) {
                // Records an analytics event for password login before taking the shared success
                // path.
                AnalyticsUtils.onEvent(context, "\u767b\u5f55_\u8d26\u53f7\u5bc6\u7801");
                // 登录成功
                onPhoneLoginSuccess(jsonList);
            }
        });
    }

    /**
     * 验证码登录
     */
    public final void loginWithVerifyCode() {
        // Both inputs are trimmed. The checks run in order: empty mobile, mobile format by
        // OrgCodeChecker, empty code, unticked agreement.
        String mobile = edtMobile.getText().toString().trim();
        String verifyCode = edtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.login_with_check_num_fragment_001));
            return;
        }
        if (!OrgCodeChecker.isValidMobile(mobile)) {
            showToast(getString(R.string.login_with_check_num_fragment_002));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.login_with_check_num_fragment_003));
            return;
        }
        if (!ivChecked.isSelected()) {
            showPrivacyDialog();
            return;
        }
        showLoading();
        ApiRequests.loginByMobile(mobile, verifyCode, OrgSession.getOrgId(), new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error the loading indicator is dismissed. On success it stays up through the
                // post-login chain.
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onListResult(String jsonList, int lastId, String exData) {
                AnalyticsUtils.onEvent(context, "\u767b\u5f55_\u9a8c\u8bc1\u7801");
                // 登录成功
                onPhoneLoginSuccess(jsonList);
            }
        });
    }

    /**
     * 展示密码设置对话框
     */
    public final void showPasswordSetupDialog(String account, String password, int errorCode, String errorMsg) {
        // Only error code 12 opens the set-password dialog. On any other code the error is shown
        // and the loading indicator dismissed. On code 12 the loading indicator is dismissed while
        // the dialog is open, and is shown again while the password change request runs.
        if (errorCode == 12) {
            dismissLoading();
            inputDialog = new InputDialog(context, 1, new InputDialog.InputListener() {
                @Override
                public void onConfirm(String newPassword, String confirmPassword) {
                    // The new password must be non-empty and equal to the confirmation. If either
                    // check fails, nothing is submitted.
                    if (TextUtils.isEmpty(newPassword)) {
                        showToast(getString(R.string.login_with_password_fragment_004));
                        return;
                    }
                    if (!newPassword.equals(confirmPassword)) {
                        showToast(getString(R.string.login_with_password_fragment_005));
                        return;
                    }
                    // Sends the original account and old password together with the new password.
                    submitPasswordSetup(account, password, newPassword);
                }
            });
            inputDialog.show();
        } else {
            showToast(errorMsg);
            dismissLoading();
        }
    }

    /**
     * 提交密码设置
     */
    public final void submitPasswordSetup(String account, String oldPassword, final String newPassword) {
        showLoading();
        // All three values are encrypted before the request.
        ApiRequests.changePassword(CryptoUtils.encrypt(account),
                CryptoUtils.encrypt(oldPassword),
                CryptoUtils.encrypt(newPassword), new PagedJsonCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        dismissLoading();
                        showToast(errorMsg);
                    }

                    @Override
                    public void onListResult(String jsonList, int lastId, String exData) {
                        dismissLoading();
                        // On success the new password goes into the password field and the dialog
                        // is cancelled. loginWithVisibleForm then logs in again with it.
                        edtPassword.setText(newPassword);
                        if (inputDialog != null) {
                            inputDialog.cancel();
                        }
                        loginWithVisibleForm();
                    }
                });
    }

    /**
     * 获取验证码
     */
    public final void getVerifyCode() {
        String mobile = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.register_activity_007));
            return;
        }
        // The format check here uses ViewUtils.isMobileNumber, while loginWithVerifyCode uses
        // OrgCodeChecker.isValidMobile.
        if (!ViewUtils.isMobileNumber(mobile)) {
            showToast(getString(R.string.register_activity_008));
            return;
        }
        // 先输入图形验证码，由弹窗发送短信验证码，发送成功后开始计时
        final VerifyCodePopup popup = new VerifyCodePopup(this, mobile, "LOGIN");
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The countdown starts only if the popup reports a successful send when it is
                // dismissed. Closing it otherwise leaves the button as it was.
                if (popup.sendSucceeded) {
                    startCountdown();
                }
            }
        });
        popup.showAtLocation(tvGetVerifyCode, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取验证码成功后，启动60秒计时
     */
    public final void startCountdown() {
        // The button is disabled and its watcher detached first. Otherwise editing the mobile
        // field could re-enable the button mid-countdown.
        tvGetVerifyCode.setEnabled(false);
        edtMobile.removeTextChangedListener(watcher);
        // interval(0, 1s).take(60) emits 0 to 59, one value per second starting at once, so the
        // label counts 60, 59 … down to 1. The tick with time 59 shows 1, and the completion
        // action runs right after that 60th tick. Ticks are observed on the main thread so the
        // view can be updated.
        disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        tvGetVerifyCode.setText(getString(R.string.register_activity_009, 60 - time));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the button is re-enabled, its label reset, and a new
                        // watcher bound and stored, so the next countdown detaches the current
                        // watcher.
                        tvGetVerifyCode.setEnabled(true);
                        tvGetVerifyCode.setText(getString(R.string.register_activity_010));
                        watcher = ViewUtils.bindEnableWithInputs(tvGetVerifyCode, edtMobile).get(0);
                    }
                });
    }

    /**
     * 登录成功
     */
    public final void onPhoneLoginSuccess(String jsonList) {
        // Shared success path for both login ways. The response is saved through UserSession
        // before loadCompanyInfo starts the configuration chain, and then AccountManager and push
        // registration are notified.
        showToast(getString(R.string.login_with_password_fragment_003));
        UserSession.saveLoginInfo(jsonList);
        loadCompanyInfo();
        AccountManager.onLogin();
        PushRegistrar.registerAllPush(context);
    }

    /**
     * 登陆完毕后加载登陆的企业的相关信息
     */
    public final void loadCompanyInfo() {
        // First link of the post-login chain. The device configuration for the current
        // organisation code is applied, and loadServerConfig runs only when AppConfigManager
        // reports the native module paths ready. An error shows a toast, dismisses loading and
        // leaves the user on this screen.
        String orgCode = OrgSession.getOrgCode();
        ApiRequests.requestOrgDevice(orgCode, true, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onListResult(String jsonList, int lastId, String exData) {
                AppConfigManager.applyAppConfig(context, jsonList, false,
                        new AppConfigManager.AppConfigCallback() {
                            @Override
                            public void onPathsReady(List<String> nativeModulePaths) {
                                loadServerConfig();
                            }
                        });
            }
        });
    }

    /**
     * 加载服务器配置，配置完毕后会有一个回调通知，再请求广告
     */
    public final void loadServerConfig() {
        // Second link of the chain. The organisation config is saved through AppConfigStore, and
        // its completion callback triggers loadAdvertisement.
        String orgId = OrgSession.getOrgId();
        ApiRequests.fetchOrgConfig(orgId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onListResult(String jsonList, int lastId, String exData) {
                AppConfigStore.saveAppConfig(context, jsonList, new AppConfigStore.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        loadAdvertisement();
                    }
                });
            }
        });
    }

    /**
     * 加载广告
     */
    public final void loadAdvertisement() {
        // Last link of the chain. The advertisement response is stored under the V4U040 key, which
        // is emptied on error, and the home screen still opens after an error. On success, an
        // advertisement with a non-empty activity image opens AdvertisingActivity, while a null
        // parse or a missing image goes home.
        ApiRequests.getAdvertisement(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // 广告信息
                UserSession.putString("V4U040", "");
                showToast(errorMsg);
                goHome();
            }

            @Override
            public void onListResult(String jsonList, int lastId, String exData) {
                dismissLoading();
                // 广告信息
                UserSession.putString("V4U040", jsonList);
                AdvertisementInfoBean v = JsonUtils.fromJson(jsonList, AdvertisementInfoBean.class);
                if (v == null || TextUtils.isEmpty(v.getActivityImg())) {
                    goHome();
                } else {
                    startActivity(new Intent(context, AdvertisingActivity.class));
                    finish();
                    EventPoster.postMessageRefresh();
                }
            }
        });
    }

    /**
     * 跳转到首页
     */
    public final void goHome() {
        // Finishing removes the login screen from the back stack, so Back on the home screen does
        // not return here. Both exit routes also post a message refresh event.
        startActivity(new Intent(context, HomeActivity.class));
        finish();
        EventPoster.postMessageRefresh();
    }

    /**
     * 协议弹框
     */
    public final void showPrivacyDialog() {
        // Builds one message from five strings, where the second and the fourth become clickable
        // links to the service terms and the privacy policy.
        String sTitle = getString(R.string.scho_tips);
        String sMessage1 = getString(R.string.welcome_activity_012);
        String sMessage2 = getString(R.string.welcome_activity_006);
        String sMessage3 = getString(R.string.welcome_activity_007);
        String sMessage4 = getString(R.string.welcome_activity_008);
        String sMessage5 = getString(R.string.welcome_activity_013);
        String sNegativeText = getString(R.string.scho_btn_cancel);
        String sPositiveText = getString(R.string.welcome_activity_011);

        // The span ranges come from cumulative lengths. With lengths 10, 4, 1 and 4, the service
        // link covers [10, 14) and the privacy link covers [15, 19). Changing the order or the
        // number of strings means updating these offsets.
        SpannableString spannable = new SpannableString(sMessage1 +
                sMessage2 +
                sMessage3 +
                sMessage4 +
                sMessage5
        );
        // 服务条款
        spannable.setSpan(new LinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the current service URL with schoPlatform=1 appended, titled with the link
                // text.
                String url = ViewUtils.appendUrlParam(service, "schoPlatform", "1");
                WebActivity.start(context, new WebParams(url, sMessage2));
            }
        }, sMessage1.length(),
                sMessage1.length() + sMessage2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私协议
        spannable.setSpan(new LinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the current privacy URL the same way, titled with the fourth string.
                String url = ViewUtils.appendUrlParam(privacy, "schoPlatform", "1");
                WebActivity.start(context, new WebParams(url, sMessage4));
            }
        }, sMessage1.length() +
                sMessage2.length() +
                sMessage3.length(),
                sMessage1.length() +
                        sMessage2.length() +
                        sMessage3.length() +
                        sMessage4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Confirming ticks the agreement box and retries the login through the visible form.
        // Cancelling leaves the box unticked and sends nothing. The dialog's own message is empty
        // and is replaced by the spannable below.
        ConfirmDialog dialog = new ConfirmDialog(context, sTitle, "", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean isRemember) {
                ivChecked.setSelected(true);
                loginWithVisibleForm();
            }

            @Override
            public void onCancel(boolean isRemember) {
            }
        });
        dialog.message(spannable);
        dialog.negativeText(sNegativeText).positiveText(sPositiveText);
        dialog.show();
    }
}
