package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

/**
 * 手机号 + 短信验证码页面的公共部分: 点"获取验证码"时校验手机号, 发送验证码, 成功后按钮开始 60 秒
 * 倒计时(页面销毁时释放)。子类给出发送验证码的请求; 布局里有 mEdtMobile、mTvGetVerifyCode 和
 * mEdtVerifyCode。
 */
public abstract class VerifyCodeActivity extends SaasBaseActivity {

	public EditText edtMobile;
	public TextView tvGetVerifyCode;
	public EditText edtVerifyCode;

	public Disposable disposable;

	/** 向 mobile 发送验证码 */
	public abstract void sendVerifyCode(String mobile, PagedJsonCallback callback);

	/** 验证码已发送(倒计时开始前), jsonList 为服务端的返回 */
	public void onVerifyCodeSent(String jsonList) {
	}

	@Override
	public void initViews() {
		super.initViews();
		// The fields live in this base class, which injectViews does not scan, so they are looked
		// up here.
		edtMobile = findView(R.id.mEdtMobile);
		tvGetVerifyCode = findView(R.id.mTvGetVerifyCode);
		tvGetVerifyCode.setOnClickListener(this);
		edtVerifyCode = findView(R.id.mEdtVerifyCode);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvGetVerifyCode) {
			getVerifyCode();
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
		sendVerifyCode(mobile, new LoadingCallback(this) {
			@Override
			public void onDone(String jsonList) {
				onVerifyCodeSent(jsonList);
				disposable = VerifyCodeTimer.start(tvGetVerifyCode);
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
