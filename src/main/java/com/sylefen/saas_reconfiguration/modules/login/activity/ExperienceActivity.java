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

import app.main.core.widget.TitleBar2;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

/**
 * ExperienceActivity描述：未注册体验(体验版)。填写姓名、公司名称、手机号、验证码(邮箱可选)开通体验
 * 账号并登录。extra "fromLogin": 从登录页打开时为 true, 返回即回到登录页, 否则返回时打开登录页。
 */
public class ExperienceActivity extends BaseRegisterActivity {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mEdtName)
	public EditText edtName;
	@BindView(id = R.id.mEdtCompany)
	public EditText edtCompany;
	@BindView(id = R.id.mTvSubmit, click = true)
	public ColorTextView tvSubmit;

	public boolean fromLogin;

	public static void start(Context context, boolean fromLogin) {
		Intent intent = new Intent(context, ExperienceActivity.class);
		intent.putExtra("fromLogin", fromLogin);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.experience_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		fromLogin = getIntent().getBooleanExtra("fromLogin", false);
		headerView.init(getString(R.string.experience_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBack() {
				onBackPressed();
			}
		});
		ThemeUtils.applyTheme(tvSubmit);
		ViewUtils.bindEnableWithInputs(tvSubmit, edtName, edtCompany, edtMobile, edtVerifyCode);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvSubmit) {
			submit();
		}
	}

	public final void submit() {
		String name = edtName.getText().toString().trim();
		String company = edtCompany.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast(getString(R.string.register_activity_002));
			return;
		}
		if (TextUtils.isEmpty(company)) {
			showToast(getString(R.string.experience_activity_002));
			return;
		}
		registerOrg(company, name, null);
	}

	@Override
	public void onBackPressed() {
		if (!fromLogin) {
			startActivity(new Intent(context, LoginActivity.class));
		}
		finish();
	}
}
