/*
 * Fetches one class summary and shows it in a class info fragment that may show its join button.
 * initData reads the class id from the intent and initListeners sends the request with it, so the
 * id must already be set when initListeners runs.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;

import app.ui.base.SaasBaseActivity;
import app.main.core.module.course.ui.ClassInfoFragment;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

public class ProjectClassInfoActivity extends SaasBaseActivity {

	public long classId;

	public static void start(Context context, long classId) {
		Intent i = new Intent(context, ProjectClassInfoActivity.class);
		i.putExtra("classId", classId);
		context.startActivity(i);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		showLoading();

		ApiRequests.fetchClassSummary(classId, new PagedJsonCallback() {
			@Override
			public void onError(int requestId, String message) {
				dismissLoading();
				showToast(message);
				finish();
			}

			@Override
			public void onListResult(String content, int totalCount, String message) {
				dismissLoading();

				ClassDefineVo vo = JsonUtils.fromJson(content, ClassDefineVo.class);

				Fragment mClassInfoFragment = new ClassInfoFragment();
				Bundle arguments = new Bundle();
				arguments.putLong("classId", classId);
				// This host allows the join button, whereas the tabbed class screen passes false.
				arguments.putBoolean("canShowJoinButton", true);
				arguments.putSerializable("mClassDefineVo", vo);
				mClassInfoFragment.setArguments(arguments);
				// The fragment is added only after the summary arrives, so the container stays
				// empty while loading.
				getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer, mClassInfoFragment).commitAllowingStateLoss();
			}
		});

	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.project_class_info_activity);
	}

	@Override
	public void initData() {
		super.initData();

		classId = getIntent().getLongExtra("classId", 0L);
	}

}
