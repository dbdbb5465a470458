package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoadingCallback;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.client.core.util.crypto.cipher.CryptoUtils;
import app.main.core.widget.TitleBar2;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

/**
 * ChangePasswordActivity描述：修改密码(已登录)。输入原密码和两次新密码, 账号和密码加密后提交。
 */
public class ChangePasswordActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mEdtOldPassword)
	public EditText edtOldPassword;
	@BindView(id = R.id.mEdtPassword1)
	public EditText edtPassword1;
	@BindView(id = R.id.mEdtPassword2)
	public EditText edtPassword2;
	@BindView(id = R.id.mTvDone, click = true)
	public ColorTextView tvDone;

	@Override
	public void initLayout() {
		inflateContent(R.layout.change_password_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		headerView.init(getString(R.string.change_password_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		ThemeUtils.applyTheme(tvDone);
		ViewUtils.bindEnableWithInputs(tvDone, edtOldPassword, edtPassword1, edtPassword2);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvDone) {
			submit();
		}
	}

	public final void submit() {
		String oldPassword = edtOldPassword.getText().toString().trim();
		String password1 = edtPassword1.getText().toString().trim();
		String password2 = edtPassword2.getText().toString().trim();
		if (TextUtils.isEmpty(oldPassword)) {
			showToast(getString(R.string.change_password_activity_002));
			return;
		}
		if (TextUtils.isEmpty(password1)) {
			showToast(getString(R.string.reset_password_activity_002));
			return;
		}
		if (!password1.equals(password2)) {
			showToast(getString(R.string.reset_password_activity_004));
			return;
		}
		String account = UserSession.getLastAccount();
		if (TextUtils.isEmpty(account)) {
			account = UserSession.getBindPhone();
		}
		showLoading();
		ApiRequests.changePassword(CryptoUtils.encrypt(account), CryptoUtils.encrypt(oldPassword),
				CryptoUtils.encrypt(password1), new LoadingCallback(this) {
					@Override
					public void onDone(String jsonList) {
						showToast(getString(R.string.reset_password_activity_005));
						finish();
					}
				});
	}
}
