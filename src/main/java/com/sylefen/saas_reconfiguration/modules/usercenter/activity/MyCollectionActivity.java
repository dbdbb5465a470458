/*
 * Builds a tabbed view of the user's saved items from a config string in which each letter picks
 * one fragment and its tab title. The fragments are placed in a ViewPager that is driven by the
 * tab selector. The title bar's right button opens a search screen for the current tab's letter,
 * and double-tapping the title or reselecting a tab refreshes the current fragment. Selecting a
 * tab calls onPause on the other fragments, and onDestroy passes destruction on to every fragment.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.study.rank.ui.ElviRixCollectionFragment;
import app.study.rank.ui.QaCollectionFragment;
import app.study.rank.ui.CourseCollectionFragment;
import app.study.rank.ui.DataCollectionFragment;
import app.study.rank.ui.TopicCollectionFragment;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends SaasBaseActivity {

	@BindView(id = R.id.mV4_HeaderView)
	public TitleBar2 mTitleBar;
	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second mTabSelector;
	@BindView(id = R.id.mViewPager)
	public ViewPager mViewPager;

	public List<BaseFragment> mFragments;
	/**
	 * Kept as a field so the search button can map the current page index back to its letter.
	 */
	public String mCollectionKeys;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyCollectionActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();

		String title = ConfigManager.getValue("V4M056", getString(R.string.my_collection_activity_001));
		mTitleBar.setTitleWithRight(title, R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderBackListener() {
			@Override
			public void onTitleDoubleClick() {
				super.onTitleDoubleClick();
				refreshCurrentFragmentData();
			}

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				if (!TextUtils.isEmpty(mCollectionKeys)) {
					// With keys "AC" on page 1, the letter is 'C'.
					char key = mCollectionKeys.charAt(mViewPager.getCurrentItem());
					// 'E' has its own search screen; every other letter goes to the shared search
					// screen with the letter as its page key.
					if (key == 'E') {
						// 跳转至云秀场收藏列表
						ElviRixCollectionSearchActivity.launch(context);
					} else {
						Intent intent = new Intent(context, CollectionSearchActivity.class);
						// Appending to an empty string turns the char into a one-letter String
						// extra.
						intent.putExtra("pageKey", key + "");
						startActivity(intent);
					}
				}
			}
		});

		// An empty value leaves mFragments null and no pager adapter is set; every helper below
		// checks for null, so the screen still works with no tabs.
		mCollectionKeys = ConfigManager.getValue("V4M072", "");
		if (TextUtils.isEmpty(mCollectionKeys))
			return;
		int size = mCollectionKeys.length();
		mFragments = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		// 每个字符对应一个收藏标签页
		for (int i = 0; i < size; i++) {
			// Tabs follow the letter order, so "CA" puts the topic tab before the course tab;
			// letters other than A to E add no tab.
			if ('A' == mCollectionKeys.charAt(i)) {
				mFragments.add(new CourseCollectionFragment());
				titles.add(ConfigManager.getValue("V4M073", getString(R.string.my_collection_activity_002)));
			} else if ('B' == mCollectionKeys.charAt(i)) {
				mFragments.add(new DataCollectionFragment());
				titles.add(ConfigManager.getValue("V4M074", getString(R.string.my_collection_activity_003)));
			} else if ('C' == mCollectionKeys.charAt(i)) {
				mFragments.add(new TopicCollectionFragment());
				titles.add(ConfigManager.getValue("V4M075", getString(R.string.my_collection_activity_004)));
			} else if ('D' == mCollectionKeys.charAt(i)) {
				mFragments.add(new QaCollectionFragment());
				titles.add(ConfigManager.getValue("V4M140", getString(R.string.my_collection_activity_005)));
			}else if ('E' == mCollectionKeys.charAt(i)) {
				mFragments.add(new ElviRixCollectionFragment());
				titles.add(ConfigManager.getValue("V4M196", getString(R.string.my_collection_activity_006)));
			}
		}
		// mFragments is handed to the pager as the list of fragments to display.
		mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), mFragments));
		mTabSelector.setListItems(titles, mViewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {

			@Override
			public void onTabSelected(int index) {
				// Every fragment except the newly selected one is told to pause.
				pauseOtherFragments(index);
			}

			@Override
			public void onTabReselected(int index) {
				refreshCurrentFragmentData();
			}
		});
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.my_collection_activity);
	}

	/**
	 * The index comes from the tab selector and is bounds-checked, so an out-of-range selection
	 * does nothing.
	 */
	public final void refreshCurrentFragmentData() {
		if (mFragments != null) {
			int index = mTabSelector.getCurrentCheckIndex();
			if (index >= 0 && index < mFragments.size())
				mFragments.get(index).refresh();
		}
	}

	public final void pauseOtherFragments(int index) {
		if (mFragments != null) {
			for (int i = 0; i < mFragments.size(); i++)
				if (i != index)
					mFragments.get(i).onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mFragments != null) {
			for (BaseFragment fragment : mFragments)
				fragment.onDestroy();
		}
	}
}
