package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.sylefen.manager_dp.R;

import app.account.AccountManager;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.project.event.QuizRefreshEvent;
import app.session.OrgSession;
import app.session.UserSession;
import app.util2.ViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册账号页面(在当前企业注册、未注册体验)的公共部分: 发送注册用验证码; 校验手机号和验证码后注册,
 * 注册即登录。布局里另有 mEdtEmail(可选)。
 */
public abstract class BaseRegisterActivity extends VerifyCodeActivity {

	public EditText edtEmail;

	@Override
	public void initViews() {
		super.initViews();
		edtEmail = findView(R.id.mEdtEmail);
	}

	@Override
	public void sendVerifyCode(String mobile, PagedJsonCallback callback) {
		ApiRequests.sendSmsCode2(mobile, callback);
	}

	/**
	 * 校验手机号和验证码后以 name 注册到 company, 成功后(先提示 successMessage, 为 null 时不提示)
	 * 登录并关闭本页。
	 */
	public final void registerOrg(String company, String name, final String successMessage) {
		String mobile = edtMobile.getText().toString().trim();
		String verifyCode = edtVerifyCode.getText().toString().trim();
		String email = edtEmail.getText().toString().trim();
		if (!ViewUtils.isMobileNumber(mobile)) {
			showToast(getString(R.string.register_activity_008));
			return;
		}
		if (TextUtils.isEmpty(verifyCode)) {
			showToast(getString(R.string.login_with_check_num_fragment_003));
			return;
		}
		showLoading();
		ApiRequests.registerOrg(OrgSession.getOrgId(), mobile, verifyCode, company, email, name, new LoadingCallback(this) {
			@Override
			public void onDone(String jsonList) {
				if (successMessage != null) {
					showToast(successMessage);
				}
				onRegistered(context, jsonList);
				finish();
			}
		});
	}

	/**
	 * 注册即登录: 保存登录信息, 关掉登录页, 按已登录重新走启动流程(加载企业配置后进首页)。
	 */
	public static void onRegistered(Context context, String loginInfo) {
		UserSession.saveLoginInfo(loginInfo);
		AccountManager.onLogin();
		EventBus.getDefault().post(new QuizRefreshEvent());
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
