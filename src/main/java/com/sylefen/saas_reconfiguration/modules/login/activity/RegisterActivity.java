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
import app.session.OrgSession;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

/**
 * RegisterActivity描述：在当前企业注册账号(企业开启注册时登录页显示入口)。填写姓名、手机号、验证码
 * (邮箱可选)后注册并登录, 然后按已登录重新走启动流程进入首页。
 */
public class RegisterActivity extends BaseRegisterActivity {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mEdtName)
	public EditText edtName;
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

	public final void register() {
		String name = edtName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast(getString(R.string.register_activity_002));
			return;
		}
		registerOrg(OrgSession.getOrgName(), name, getString(R.string.register_activity_003));
	}
}
