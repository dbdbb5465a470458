/*
 * Shows a two-page pager for one PK instance, each page a SupervisePkFragment given the same
 * instanceId but a different timeState. The start method packs instanceId, tabIndex and tip into
 * the intent. initData reads them back and takes the title from config key V4M200. initListeners
 * then builds the header, pager and tab strip from those fields, so initData has to run before
 * initListeners.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.ui.base.FragmentListPagerAdapter;
import ui.supervise.situation.SupervisePkFragment;
import app.ui.dialog2.ConfirmDialog;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class SupervisePKActivity extends SaasBaseActivity{

	/**
	 * These fields are filled only by initData: title from config, the other three from intent
	 * extras.
	 */
	public String title;
	public long instanceId;
	public int tabIndex;
	public String tip;

	/**
	 * The extra keys must match the ones read in initData; the tip travels under "tipStr".
	 */
	public static void start(Context context, long instanceId, int tabIndex, String tip) {
		Intent intent = new Intent(context, SupervisePKActivity.class);
		intent.putExtra("instanceId", instanceId);
		intent.putExtra("tabIndex", tabIndex);
		intent.putExtra("tipStr", tip);
		context.startActivity(intent);
	}

	@BindView(id = R.id.mHeader)
	public TitleBar2 header;
	@Override
	public void initListeners() {
		super.initListeners();

		stopStatistics();

		// An empty or null tip passes 0 in place of the tips drawable. A tip click opens the tip
		// dialog.
		header.setup(title, TextUtils.isEmpty(tip) ? 0 : R.drawable.supervise_game_icon_tips,new TitleBar2.HeaderBackListener(){
			@Override
			public void onBack() {
				finish();
			}

			@Override
			public void onTipClick() {
				super.onTipClick();
				showTipDialog();
			}
		});

		List<Fragment> fragments = new ArrayList<>();

		// Page 0 gets timeState 2 and page 1 gets timeState 1. The add order below fixes which
		// page is which; tabIndex and the two tab titles follow the same order.
		Bundle arguments = new Bundle();
		arguments.putLong("instanceId",instanceId);
		arguments.putInt("timeState", 2);
		Fragment unJoinFragment = new SupervisePkFragment();
		unJoinFragment.setArguments(arguments);

		Bundle arguments2 = new Bundle();
		arguments2.putLong("instanceId", instanceId);
		arguments2.putInt("timeState", 1);
		Fragment joinFragment = new SupervisePkFragment();
		joinFragment.setArguments(arguments2);

		fragments.add(unJoinFragment);
		fragments.add(joinFragment);

		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// A limit equal to the page count (2) keeps both pages held by the pager instead of
		// destroyed when off screen.
		viewPager.setOffscreenPageLimit(fragments.size());

		// tabIndex is 0 unless the caller passed another value. SuperviseStudyActivity passes 0
		// when the ongoing count is above zero and 1 otherwise.
		viewPager.setCurrentItem(tabIndex);

		tabSelector.setItems(new String[] {getString(R.string.supervise_pk_activity_001), getString(R.string.supervise_pk_activity_002)}, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
			@Override
			public void onTabSelected(int position) {
			}

			@Override
			public void onTabReselected(int position) {
			}
		});

		// Selects the same tab as the pager's current item, so the strip and the pager start in
		// step.
		tabSelector.selectTab(tabIndex, false);
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.supervise_pk_activity);
	}

	/**
	 * The dialog is titled by string 011 and shows the tip as its left-aligned body. Both listener
	 * callbacks are empty, so closing it does nothing else.
	 */
	public final void showTipDialog() {

		new ConfirmDialog(context, getString(R.string.supervise_pk_activity_011), tip, new ConfirmDialog.ConfirmListener() {
			@Override
			public void onSure(boolean isChecked) {
			}

			@Override
			public void onCancel(boolean isChecked) {
			}
		}).gravity(Gravity.START)
		.singleButton()
		.show();
	}

	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second tabSelector;
	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;
	@Override
	public void initData() {
		super.initData();
		this.title = ConfigManager.getConfig("V4M200", getString(R.string.supervise_study_activity_024));
		// The defaults of 0 apply when the extras are missing.
		this.instanceId = getIntent().getLongExtra("instanceId", 0);
		this.tabIndex = getIntent().getIntExtra("tabIndex", 0);
		this.tip = getIntent().getStringExtra("tipStr");
	}

}
