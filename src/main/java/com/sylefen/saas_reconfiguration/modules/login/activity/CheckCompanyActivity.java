package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.AppConfigManager;
import app.session.OrgSession;
import app.ui.base.SaasBaseActivity;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import java.io.Serializable;
import java.util.List;

/**
 * CheckCompanyActivity描述：登录前输入企业码选择公司。企业配置加载成功后(保存企业信息), 有引导页先进
 * 引导页, 否则进入登录页。
 */
public class CheckCompanyActivity extends SaasBaseActivity {

	/** 页面是否在运行: 登录页返回时据此决定是直接关闭还是重新打开本页 */
	public static boolean isLaunched;

	@BindView(id = R.id.mEdtCompanyCode)
	public EditText edtCompanyCode;
	@BindView(id = R.id.mIvClearCompanyCode)
	public View ivClearCompanyCode;
	@BindView(id = R.id.mTvNext, click = true)
	public ColorTextView tvNext;

	@Override
	public void initLayout() {
		inflateContent(R.layout.check_company_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		isLaunched = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		ThemeUtils.applyTheme(tvNext);
		ViewUtils.bindClearButton(edtCompanyCode, ivClearCompanyCode);
		ViewUtils.bindEnableWithInputs(tvNext, edtCompanyCode);
		edtCompanyCode.setText(OrgSession.getOrgCode());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvNext) {
			checkCompany();
		}
	}

	/** 按企业码加载企业配置 */
	public final void checkCompany() {
		String orgCode = edtCompanyCode.getText().toString().trim();
		if (TextUtils.isEmpty(orgCode)) {
			showToast(getString(R.string.check_company_activity_002));
			return;
		}
		ViewUtils.hideKeyboard(edtCompanyCode);
		showLoading();
		ApiRequests.getCompanyConfig(orgCode, false, new PagedJsonCallback() {

			@Override
			public void onError(int statusCode, String errorMessage) {
				dismissLoading();
				showToast(errorMessage);
			}

			@Override
			public void onListResult(String jsonObject, int statusCode, String errorMessage) {
				AppConfigManager.applyAppConfig(context, jsonObject, true, new AppConfigManager.AppConfigCallback() {

					@Override
					public void onPathsReady(List<String> resPaths) {
						dismissLoading();
						openNextPage(resPaths);
					}
				});
			}
		});
	}

	/** 有引导页进入引导页, 否则进入登录页 */
	public final void openNextPage(List<String> guidePaths) {
		Intent intent;
		if (ViewUtils.isEmpty(guidePaths)) {
			intent = new Intent(context, LoginActivity.class);
		} else {
			intent = new Intent(context, GuidePageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) guidePaths);
			intent.putExtras(bundle);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isLaunched = false;
	}
}
