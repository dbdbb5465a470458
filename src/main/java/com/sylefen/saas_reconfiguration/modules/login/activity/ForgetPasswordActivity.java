package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

/**
 * ForgetPasswordActivity描述：忘记密码。输入手机号获取验证码(服务端先校验手机号), 验证码校验通过后
 * 带着服务端给的 token 进入重置密码页。
 */
public class ForgetPasswordActivity extends VerifyCodeActivity {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mIvClearMobile)
	public View ivClearMobile;
	@BindView(id = R.id.mTvNext, click = true)
	public ColorTextView tvNext;

	/** 获取验证码时服务端返回的 token */
	public String token = "";

	@Override
	public void initLayout() {
		inflateContent(R.layout.forget_password_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		headerView.init(getString(R.string.forget_password_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		ThemeUtils.applyTheme(tvNext);
		ViewUtils.bindClearButton(edtMobile, ivClearMobile);
		ViewUtils.bindEnableWithInputs(tvNext, edtMobile, edtVerifyCode);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvNext) {
			checkVerifyCode();
		}
	}

	@Override
	public void sendVerifyCode(String mobile, PagedJsonCallback callback) {
		ApiRequests.verifyMobile(mobile, callback);
	}

	@Override
	public void onVerifyCodeSent(String jsonList) {
		token = jsonList;
	}

	/** 校验验证码, 通过后进入重置密码 */
	public final void checkVerifyCode() {
		final String mobile = edtMobile.getText().toString().trim();
		String verifyCode = edtVerifyCode.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			showToast(getString(R.string.login_with_check_num_fragment_003));
			return;
		}
		showLoading();
		ApiRequests.verifyMobileCode(token, mobile, verifyCode, new LoadingCallback(this) {
			@Override
			public void onDone(String jsonList) {
				// 校验结果带新 token 时用新的, 否则沿用获取验证码时的 token
				ResetPasswordActivity.start(context, TextUtils.isEmpty(jsonList) ? token : jsonList);
				finish();
			}
		});
	}
}
