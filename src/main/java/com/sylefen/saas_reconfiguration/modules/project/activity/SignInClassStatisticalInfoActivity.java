/*
 * Shows the statistics of one sign-in for a class. It reads the class and sign ids from the
 * intent, requests the record, fills the header with the time range, counts, bars and sign rate,
 * and then builds a four-page pager of sign state lists. The right header button requests a
 * separate record, treats the response text as a web address and opens it full screen. The pager
 * is set up only after the statistics arrive, because it reads the sign id from the parsed result.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignStatisticsVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.web.WebParams;
import app.ui.base.SaasBaseActivity;
import app.ui.base.FragmentListPagerAdapter;
import app.main.core.module.course.ui.SignStateFragment;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到统计详情
 */
public class SignInClassStatisticalInfoActivity extends SaasBaseActivity {

	@BindView(id = R.id.mViewStatusBarSpace)
	public View statusBarSpace;

	@BindView(id = R.id.mHeaderIvLeft)
	public ImageView backButton;
	@BindView(id = R.id.mTvHeaderTitle)
	public TextView titleText;
	@BindView(id = R.id.mHeaderIvRight)
	public ImageView rightButton;

	@BindView(id = R.id.mTvTime)
	public TextView timeText;

	@BindView(id = R.id.mProgressBarTotal)
	public ProgressBar totalProgress;
	@BindView(id = R.id.mTvTotalNum)
	public TextView    totalNumText;

	@BindView(id = R.id.mProgressBarSigned)
	public ProgressBar signedProgress;
	@BindView(id = R.id.mTvSignedNum)
	public TextView    signedNumText;

	@BindView(id = R.id.mProgressBarLate)
	public ProgressBar lateProgress;
	@BindView(id = R.id.mTvLateNum)
	public TextView    lateNumText;

	@BindView(id = R.id.mProgressBarNotSign)
	public ProgressBar notSignProgress;
	@BindView(id = R.id.mTvNotSignNum)
	public TextView    notSignNumText;

	@BindView(id = R.id.mTvSignInRate)
	public TextView signRateText;
	@BindView(id = R.id.mTvStatisticalTime)
	public TextView statisticalTimeText;

	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second tabSelector;
	@BindView(id = R.id.mViewPager)
	public ViewPager                 viewPager;

	/**
	 * Both ids are read from the intent extras in initData and default to 0 when absent.
	 */
	public long classId;
	public long signId;
	public ClassSignStatisticsVo statisticsVo;

	public static void start(Context context, long classId, long signId) {
		Intent i = new Intent(context, SignInClassStatisticalInfoActivity.class);
		i.putExtra("classId", classId);
		i.putExtra("signId", signId);
		context.startActivity(i);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		// The status bar padding is set only on API 21 and above; on older devices the spacer
		// keeps its layout size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ViewUtils.setStatusBarPadding(statusBarSpace, ViewUtils.getStatusBarHeight(context));
		}

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecords();
			}
		});

		// loadStatistics dismisses this loading view on either outcome.
		showLoading();
		loadStatistics();
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.sign_in_class_statistical_info_activity);
	}

	public final void loadStatistics() {
		ApiRequests.getClassSignRecord(classId, signId, new PagedJsonCallback() {
			@Override
			public void onError(int requestId, String message) {
				dismissLoading();
				showToast(message);
			}

			@Override
			public void onListResult(String content, int totalCount, String message) {
				dismissLoading();
				statisticsVo = JsonUtils.fromJson(content, ClassSignStatisticsVo.class);
				// If parsing fails, only a toast is shown and the header and pager stay empty.
				if (statisticsVo == null) {
					showToast(getString(R.string.sign_in_class_statistical_info_activity_001));
					return;
				}

				titleText.setText(statisticsVo.getSignName());

				fillStatistics();

				setupPager();
			}
		});
	}

	public final void fillStatistics() {
		timeText.setText(DateUtils.format(statisticsVo.getBeginTime()) + "-" + DateUtils.format(statisticsVo.getEndTime()));

		// The total bar is always full; each of the other bars shows its count as a share of
		// userCount.
		totalProgress.setProgress(100);
		totalNumText.setText("" + statisticsVo.getUserCount());

		// Each share is count * 100 / userCount in float, then rounded: 7 signed out of 20 users
		// gives 35.0, so the bar is set to 35. With userCount 0, a zero count gives NaN, which
		// rounds to 0, and any other count gives Infinity, which rounds to Integer.MAX_VALUE.
		signedProgress.setProgress(Math.round((statisticsVo.getSignCount() * 100f / statisticsVo.getUserCount())));
		signedNumText.setText("" + statisticsVo.getSignCount());

		lateProgress.setProgress(Math.round((statisticsVo.getLateCount() * 100f / statisticsVo.getUserCount())));
		lateNumText.setText("" + statisticsVo.getLateCount());

		notSignProgress.setProgress(Math.round((statisticsVo.getUnSignCount() * 100f / statisticsVo.getUserCount())));
		notSignNumText.setText("" + statisticsVo.getUnSignCount());

		// The sign rate text uses the same signed share as the signed bar, with a percent sign
		// added.
		signRateText.setText(Math.round((statisticsVo.getSignCount() * 100f / statisticsVo.getUserCount())) + "%");
		statisticalTimeText.setText(DateUtils.format(statisticsVo.getLastUpdateTime()));
	}

	public final void setupPager() {
		List<Fragment> pages = new ArrayList<Fragment>();

		Fragment p1 = new SignStateFragment();
		Fragment p2 = new SignStateFragment();
		Fragment p3 = new SignStateFragment();
		Fragment p4 = new SignStateFragment();

		// The shared arguments are copied into one bundle per page so each page gets its own
		// signState. The sign id here comes from the response, not from the intent extra.
		Bundle args = new Bundle();
		args.putLong("classId", classId);
		args.putLong("signId", statisticsVo.getSignId());

		Bundle p0Args = new Bundle();
		p0Args.putAll(args);
		p0Args.putInt("signState", 0);

		Bundle p1Args = new Bundle();
		p1Args.putAll(args);
		p1Args.putInt("signState", 1);

		Bundle p2Args = new Bundle();
		p2Args.putAll(args);
		p2Args.putInt("signState", 2);

		Bundle p3Args = new Bundle();
		p3Args.putAll(args);
		p3Args.putInt("signState", 3);

		// Page pN receives signState N-1, so pager pages 0 to 3 carry states 0 to 3 in order.
		p1.setArguments(p0Args);
		p2.setArguments(p1Args);
		p3.setArguments(p2Args);
		p4.setArguments(p3Args);

		pages.add(p1);
		pages.add(p2);
		pages.add(p3);
		pages.add(p4);

		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
		// With the limit equal to the page count, all four pages stay alive once they are created.
		viewPager.setOffscreenPageLimit(pages.size());

		// The four titles are given in page order, and the selector is bound to the pager.
		tabSelector.setItems(
				new String[]{getString(R.string.sign_in_class_statistical_info_activity_002), getString(R.string.sign_in_class_statistical_info_activity_003), getString(R.string.sign_in_class_statistical_info_activity_004), getString(R.string.sign_in_class_statistical_info_activity_005)}, viewPager, null);

		// The screen opens on the second page, signState 1, with no scroll animation.
		viewPager.setCurrentItem(1, false);
	}

	public final void loadRecords() {
		showLoading();
		ApiRequests.fetchSignRecord(classId, signId, new PagedJsonCallback() {
			@Override
			public void onError(int requestId, String message) {
				dismissLoading();
				showToast(message);
			}

			@Override
			public void onListResult(String content, int totalCount, String message) {
				dismissLoading();

				// The response content is used as a URL, and the schoPlatform parameter is added
				// to it through ViewUtils.withParam before it is opened.
				String url = ViewUtils.withParam(content, "schoPlatform", "1");
				WebParams mWebParams = new WebParams(url, getString(R.string.sign_in_class_statistical_info_activity_013));
				// The web page is shown full screen without its own header.
				mWebParams.setFullscreen(true).setHideHeader(true);
				WebActivity.start(context, mWebParams);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();

		classId = getIntent().getLongExtra("classId", 0L);
		signId = getIntent().getLongExtra("signId", 0L);
	}

}
