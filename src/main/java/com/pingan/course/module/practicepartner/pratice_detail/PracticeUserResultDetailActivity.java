/*
 * Shows the draw-score result page for one practice record. It reads a record id from the
 * launching intent or from saved state, creates a DrawResultPresenter, sets itself as that
 * presenter's view and asks it to load the result. The layout has a content area and a status area
 * with loading, network-error and server-error panels, and the loading state is shown before the
 * request starts. Click listeners on the two back icons and the two error panels each receive this
 * activity. onDestroy clears the presenter's view reference, and onSaveInstanceState stores the
 * record id under the same key that onCreate reads back.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.practice.result.BackClickListener;
import app.practice.result.CloseClickListener;
import app.practice.result.DrawResultPresenter;
import app.practice.result.ReloadClickListener;
import app.practice.result.ResultPresenter;
import app.practice.result.ResultView;
import app.practice.result.RetryClickListener;
import ui.statusbar.StatusBarUtils;
import app.util.ViewUtils;

import com.google.android.material.tabs.TabLayout;
import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;

public class PracticeUserResultDetailActivity extends BaseActivity implements ResultView {

	public static final int DEFAULT_TAB_POSITION = 0;
	/**
	 * Id of the record to display; it is saved in onSaveInstanceState so it survives recreation.
	 */
	public String recordId;
	/**
	 * Always assigned a DrawResultPresenter in onCreate, and the code casts it back to that type
	 * to set view and call loadResult.
	 */
	public ResultPresenter presenter;

	public TextView totalScoreText;
	public TextView drawScoreText;
	public TextView explainText;
	public TabLayout tabLayout;
	public ViewPager detailsPager;
	public LinearLayout statusLayout;
	public CoordinatorLayout contentLayout;
	public LinearLayout loadingLayout;
	public LinearLayout netErrorLayout;
	public LinearLayout serverErrorLayout;

	public PracticeUserResultDetailActivity() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zn_activity_pratice_user_result_detail);
		// A null bundle means a fresh launch, so the id comes from the intent; otherwise it comes
		// from the saved bundle. Both sources use the key TAG_RECORD_ID.
		if (null == savedInstanceState) {
			Intent intent = getIntent();
			recordId = intent.getStringExtra("TAG_RECORD_ID");
		} else {
			recordId = savedInstanceState.getString("TAG_RECORD_ID");
		}
		// The view is assigned here, before loadResult is called at the end of onCreate.
		presenter = new DrawResultPresenter();
		((DrawResultPresenter) presenter).view = this;

		statusLayout = findViewById(R.id.status_layout);
		contentLayout = findViewById(R.id.page_content);
		loadingLayout = findViewById(R.id.page_loading);
		netErrorLayout = findViewById(R.id.page_error_net);
		serverErrorLayout = findViewById(R.id.page_error_server);
		totalScoreText = findViewById(R.id.score_total);
		drawScoreText = findViewById(R.id.score_draw);
		explainText = findViewById(R.id.score_explain);
		tabLayout = findViewById(R.id.tabs);
		detailsPager = findViewById(R.id.vp_details);
		// Moves the toolbar status row below the status bar. If the reported height is 0, 25dp
		// converted to pixels is used instead.
		int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
		View toolbarStatusLayout = findViewById(R.id.toolbar_status_layout);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbarStatusLayout.getLayoutParams();
		// fall back to 25dp when the status bar height is unknown
		if(statusBarHeight == 0){
			statusBarHeight = ViewUtils.dpToPx(25.0F);
		}
		// Adding to the existing margin keeps whatever the layout set. It runs once per onCreate,
		// so the offset is not applied twice to one view.
		params.topMargin += statusBarHeight;
		toolbarStatusLayout.setLayoutParams(params);

		// Shows the loading panel and hides both error panels before loadResult is called.
		showLoadingState();

		findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.iv_back_status_layout).setOnClickListener(new CloseClickListener(this));
		netErrorLayout.setOnClickListener(new ReloadClickListener(this));
		serverErrorLayout.setOnClickListener(new RetryClickListener(this));

		((DrawResultPresenter) presenter).loadResult(recordId);
	}

	/**
	 * Sets the title in a tab's custom view to size 14 and the selected colour. A tab without a
	 * custom view is left unchanged. It pairs with applyUnselectedTabStyle, which uses size 10 and
	 * the unselected colour.
	 */
	public void applySelectedTabStyle(TabLayout.Tab tab) {
		View customView = tab.getCustomView();
		if (null != customView) {
			TextView textView = customView.findViewById(R.id.tv_tab_title);
			textView.setTextSize(14);
			textView.setTextColor(getResources().getColor(R.color.tab_selected));
		}
	}

	public void applyUnselectedTabStyle(TabLayout.Tab tab) {
		View customView = tab.getCustomView();
		if (null != customView) {
			TextView textView = customView.findViewById(R.id.tv_tab_title);
			textView.setTextSize(10);
			textView.setTextColor(getResources().getColor(R.color.tab_unselected));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check guards against onCreate having failed before presenter was assigned.
		// Clearing view drops the presenter's reference to this destroyed activity.
		if (null != presenter) {
			((DrawResultPresenter) presenter).view = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("TAG_RECORD_ID", recordId);
	}

	/**
	 * The content and status layouts both stay visible, and within the status layout only the
	 * loading panel is shown.
	 */
	public void showLoadingState() {
		contentLayout.setVisibility(View.VISIBLE);
		statusLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		netErrorLayout.setVisibility(View.GONE);
		serverErrorLayout.setVisibility(View.GONE);
	}
}
