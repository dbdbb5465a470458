/*
 * Shows one user's certificates for one organisation and year in a grid. startWithParams puts the
 * three ids into the intent, initData reads them back into fields, and initListeners sets up the
 * title bar and empty tips before making one request. The response either shows the empty view or
 * fills the grid and puts the item count on the title bar. Tapping a thumbnail opens it full
 * screen in the picture viewer.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;

import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.session.UserSession;
import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.main.core.widget.TitleBar2;

import java.util.List;

public class MyCertificateListActivity extends SaasBaseActivity {

	@BindView(id = R.id.mHeader)
	public TitleBar2 mTitleBar;
	@BindView(id = R.id.mEmptyView)
	public EmptyView mEmptyView;
	@BindView(id = R.id.mGvCertificate)
	public GridView mGvCertificate;

	/**
	 * These fields are filled from the intent extras in initData and passed unchanged to the
	 * report request.
	 */
	public String year;
	public String userId;
	public String orgId;
	
	
	/**
	 * The extra keys written here must match the ones initData reads.
	 */
	public static void startWithParams(Context context,String userId,String orgId,String year) {
		Intent intent = new Intent(context, MyCertificateListActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orgId", orgId);
		intent.putExtra("year", year);
		context.startActivity(intent);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		mTitleBar.setTitle(getString(R.string.my_certificate_list_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});

		mEmptyView.setTips(getString(R.string.my_certificate_list_activity_002));

		showLoading();
		// The list is loaded once per screen; no refresh path is wired up.
		loadList();
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.my_certificate_list_activity);
	}

	/**
	 * 加载证书列表
	 */
	public final void loadList() {
		ApiRequests.fetchYearReport(userId,orgId,year, new PagedJsonCallback() {

			@Override
			public void onError(int tag, String error) {
				// On failure only the loading dialog is dismissed, so the grid and empty view keep
				// whatever state they were in.
				dismissLoading();
				showToast(error);
			}

			@Override
			public void onListResult(String result, int totalPage, String param) {
				dismissLoading();
				List<UserCertificateVo> list = JsonUtils.parseArray(result, UserCertificateVo[].class);
				// On an empty result the empty view is shown, no adapter is set, and the title bar
				// gets no count.
				if (ViewUtils.isEmpty(list)) {
					mEmptyView.setVisibility(View.VISIBLE);
				} else {
					mEmptyView.setVisibility(View.GONE);
					mGvCertificate.setAdapter(new CertificateAdapter(context, list));
					// The count is formatted into a string resource; for 5 certificates it
					// receives 5.
					mTitleBar.setRightText(getString(R.string.my_certificate_list_activity_003, list.size()));
				}
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		userId = getIntent().getStringExtra("userId");
		orgId = getIntent().getStringExtra("orgId");
		year = getIntent().getStringExtra("year");
	}

	public class CertificateAdapter extends ViewHolderListAdapter<UserCertificateVo> {

		public CertificateAdapter(Context context, List<UserCertificateVo> list) {
			super(context, list, R.layout.act_study_statistical_item);
		}

		@Override
		public void bindView(ViewHolder holder, final UserCertificateVo bean, int index) {
			ImageView iv = (ImageView) holder.findView(R.id.mIvItem);
			// The same thumbnail URL is used for the grid cell and for the full-screen viewer.
			ImageLoader.load(iv, bean.getThumbUrl());
			holder.setText(R.id.mTvTitle, bean.getCertificateName());
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The page key joins the signed-in user's id with the viewed user's id.
					PictureViewerActivity.start(MyCertificateListActivity.this.context,
							new PictureViewerActivity.PictureViewerConfig().setImagePath(bean.getThumbUrl())
							.setPageKey(ViewUtils.buildKey(UserSession.getCurrentUserId(), userId)));
				}
			});
		}
	}

}
