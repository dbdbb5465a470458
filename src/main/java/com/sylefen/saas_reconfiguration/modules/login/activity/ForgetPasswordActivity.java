package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.BaseActivity2;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

/**
 * ForgetPasswordActivity描述：忘记密码。输入手机号获取验证码(服务端先校验手机号), 验证码校验通过后
 * 带着服务端给的 token 进入重置密码页。
 */
public class ForgetPasswordActivity extends BaseActivity2 {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mEdtMobile)
	public EditText edtMobile;
	@BindView(id = R.id.mIvClearMobile)
	public View ivClearMobile;
	@BindView(id = R.id.mEdtVerifyCode)
	public EditText edtVerifyCode;
	@BindView(id = R.id.mTvGetVerifyCode, click = true)
	public TextView tvGetVerifyCode;
	@BindView(id = R.id.mTvNext, click = true)
	public ColorTextView tvNext;

	/** 获取验证码时服务端返回的 token */
	public String token = "";
	public Disposable disposable;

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
		if (view == tvGetVerifyCode) {
			getVerifyCode();
		} else if (view == tvNext) {
			checkVerifyCode();
		}
	}

	/** 校验手机号并发送验证码 */
	public final void getVerifyCode() {
		String mobile = edtMobile.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			showToast(getString(R.string.register_activity_007));
			return;
		}
		if (!ViewUtils.isMobileNumber(mobile)) {
			showToast(getString(R.string.register_activity_008));
			return;
		}
		showLoading();
		ApiRequests.verifyMobile(mobile, new PagedJsonCallback() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				dismissLoading();
				showToast(errorMsg);
			}

			@Override
			public void onListResult(String jsonList, int lastId, String exData) {
				dismissLoading();
				token = jsonList;
				disposable = VerifyCodeTimer.start(tvGetVerifyCode);
			}
		});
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
		ApiRequests.verifyMobileCode(token, mobile, verifyCode, new PagedJsonCallback() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				dismissLoading();
				showToast(errorMsg);
			}

			@Override
			public void onListResult(String jsonList, int lastId, String exData) {
				dismissLoading();
				// 校验结果带新 token 时用新的, 否则沿用获取验证码时的 token
				ResetPasswordActivity.start(context, TextUtils.isEmpty(jsonList) ? token : jsonList);
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (disposable != null) {
			disposable.dispose();
		}
	}
}
