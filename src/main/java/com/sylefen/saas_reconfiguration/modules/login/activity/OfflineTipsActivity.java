/*
 * Shows a blocking single-button dialog whose title comes from a string resource and whose message
 * is the "msg" intent extra. Confirming opens LoginActivity in a fresh task and then clears app
 * data. Back presses are ignored, so the dialog's button is the way out of this screen.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;

/**
 * OfflineTipsActivity描述：被挤 下线的提示
 */
public class OfflineTipsActivity extends SaasBaseActivity {

	@Override
	public void initLayout() {}

	@Override
	public void initListeners() {
		String title = getString(R.string.offline_tips_activity_001);
		String message = getIntent().getStringExtra("msg");
		ConfirmDialog dialog = new ConfirmDialog(OfflineTipsActivity.this, title, message, new ConfirmDialog.ConfirmListener() {

			@Override
			public void onSure(boolean isChecked) {
				// 跳转登录页
				Intent intent = new Intent(SaasApplication.instance, LoginActivity.class);
				// CLEAR_TASK together with NEW_TASK removes every activity already in the task, so
				// the user cannot navigate back into earlier screens.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				SaasApplication.instance.startActivity(intent);
				// 退出数据清除
				SaasApplication.instance.clearAppData();
			}

			@Override
			public void onCancel(boolean isChecked) {}

		});
		dialog.nonCancelable(true);
		dialog.singleButton();
		dialog.show();
	}

	@Override
	public void onBackPressed() {}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.lib_anim_translucent_activity_in, R.anim.lib_anim_translucent_activity_out);
	}

}
