package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.account.AccountManager;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.project.event.QuizRefreshEvent;
import app.session.OrgSession;
import app.session.UserSession;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * RegisterActivity描述：在当前企业注册账号(企业开启注册时登录页显示入口)。填写姓名、手机号、验证码
 * (邮箱可选)后注册并登录, 然后按已登录重新走启动流程进入首页。
 */
public class RegisterActivity extends VerifyCodeActivity {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mEdtName)
	public EditText edtName;
	@BindView(id = R.id.mEdtVerifyCode)
	public EditText edtVerifyCode;
	@BindView(id = R.id.mEdtEmail)
	public EditText edtEmail;
	@BindView(id = R.id.mTvRegister, click = true)
	public ColorTextView tvRegister;

	public static void start(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.register_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		headerView.init(getString(R.string.register_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		ThemeUtils.applyTheme(tvRegister);
		ViewUtils.bindEnableWithInputs(tvRegister, edtName, edtMobile, edtVerifyCode);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvRegister) {
			register();
		}
	}

	@Override
	public void sendVerifyCode(String mobile, PagedJsonCallback callback) {
		ApiRequests.sendSmsCode2(mobile, callback);
	}

	public final void register() {
		String name = edtName.getText().toString().trim();
		String mobile = edtMobile.getText().toString().trim();
		String verifyCode = edtVerifyCode.getText().toString().trim();
		String email = edtEmail.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast(getString(R.string.register_activity_002));
			return;
		}
		if (!ViewUtils.isMobileNumber(mobile)) {
			showToast(getString(R.string.register_activity_008));
			return;
		}
		if (TextUtils.isEmpty(verifyCode)) {
			showToast(getString(R.string.login_with_check_num_fragment_003));
			return;
		}
		showLoading();
		ApiRequests.registerOrg(OrgSession.getOrgId(), mobile, verifyCode, OrgSession.getOrgName(), email, name, new PagedJsonCallback() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				dismissLoading();
				showToast(errorMsg);
			}

			@Override
			public void onListResult(String jsonList, int lastId, String exData) {
				dismissLoading();
				showToast(getString(R.string.register_activity_003));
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
