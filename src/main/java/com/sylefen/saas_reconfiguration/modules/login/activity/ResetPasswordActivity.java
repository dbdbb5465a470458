/*
 * Lets the user type a new password twice and submits it with a token passed in through start(). A
 * click on the Done button runs submitNewPassword, which checks that both fields are non-empty and
 * equal, hashes the text with PasswordHasher and sends it with the token. On success it shows a
 * toast and closes the screen; on error it shows the server message and stays open.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.shared.core.widget.crypto.PasswordHasher;
import app.core.ui.style.color.text.TextStyler;
import app.main.core.widget.TitleBar2;

/**
 * ResetPasswordActivity描述：重置密码
 */
public class ResetPasswordActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark		headerView;
	@BindView(id = R.id.mEdtPassword1)
	public EditText				edtPwd1;
	@BindView(id = R.id.mEdtPassword2)
	public EditText				edtPwd2;
	@BindView(id = R.id.mTvDone)
	public ColorTextView			tvDone;

	/** token */
	public String					token;

	/**
	 * Callers must open the screen this way, because initListeners reads the token only from the
	 * "token" extra; without that extra, token is null.
	 */
	public static void start(Context mContext, String token) {
		Intent intent = new Intent(mContext, ResetPasswordActivity.class);
		intent.putExtra("token", token);
		mContext.startActivity(intent);
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.reset_password_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// 防录屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		headerView.init(getString(R.string.reset_password_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBack() {
				finish();
			}
		});

		token = getIntent().getStringExtra("token");

		TextStyler.applyColor(tvDone, ThemeUtils.getThemeColor(), false);
		tvDone.setOnClickListener(this);

		ViewUtils.bindEnableOnInput(tvDone, edtPwd1, edtPwd2);
		ViewUtils.bindClearButton(edtPwd1, findViewById(R.id.mIvClearPassword1));
		ViewUtils.bindClearButton(edtPwd2, findViewById(R.id.mIvClearPassword2));
	}

	/** 提交密码 */
	public final void submitNewPassword() {
		// Both values are trimmed, so surrounding spaces are not part of the password, and a field
		// holding only spaces counts as empty.
		final String oldPwdStr = edtPwd1.getText().toString().trim();
		final String newPwdStr = edtPwd2.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwdStr)) {
			showToast(getString(R.string.reset_password_activity_002));
			return;
		}
		if (TextUtils.isEmpty(newPwdStr)) {
			showToast(getString(R.string.reset_password_activity_003));
			return;
		}
		if (!ViewUtils.isSame(oldPwdStr, newPwdStr)) {
			showToast(getString(R.string.reset_password_activity_004));
			return;
		}

		// Only the first field is hashed; the equality check above means it holds the same text as
		// the second.
		String password = PasswordHasher.encode(oldPwdStr);
		showLoading();
		ApiRequests.resetPassword(token, password, new PagedJsonCallback() {
			@Override
			public void onError(int statusCode, String errorMessage) {
				dismissLoading();
				showToast(errorMessage);
			}

			@Override
			public void onListResult(String jsonObject, int statusCode, String errorMessage) {
				dismissLoading();
				showToast(getString(R.string.reset_password_activity_005));
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// tvDone is the only view given this listener here, so any click that reaches this method
		// submits the form.
		super.onClick(v);
		submitNewPassword();
	}

}
