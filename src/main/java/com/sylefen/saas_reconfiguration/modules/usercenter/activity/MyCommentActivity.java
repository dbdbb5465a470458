/*
 * Shows the user's comments and replies as tabs chosen by a config string, one letter per tab.
 * Each of the letters A, B and C adds a matching fragment and its configurable title, and the
 * fragments are loaded into a ViewPager driven by the tab selector. Double-tapping the title or
 * reselecting a tab refreshes the fragment under the current tab; selecting a different tab does
 * nothing extra.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.study.rank.ui.MyCommentFragment;
import app.study.rank.ui.MyCommentsFragment;
import app.main.core.ui.usercenter.fragment.MyRepliesFragment;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends SaasBaseActivity {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark mTitleBar;
	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second mTabSelector;
	@BindView(id = R.id.mViewPager)
	public ViewPager mViewPager;

	public List<BaseFragment> mFragments;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyCommentActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		String title = ConfigManager.getValue("V4M057", getString(R.string.my_comment_activity_001));
		mTitleBar.setTitle(title, new TitleBar2.HeaderBackListener() {
			@Override
			public void onTitleDoubleClick() {
				super.onTitleDoubleClick();
				refreshCurrentFragment();
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});

		// Unlike the collection screen, the keys are kept only in this local variable, because no
		// title-bar action needs them later.
		String tabKeys = ConfigManager.getValue("V4M076", "");
		// With no keys, mFragments stays null and refreshCurrentFragment then does nothing.
		if (TextUtils.isEmpty(tabKeys))
			return;
		int size = tabKeys.length();
		mFragments = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		// 每个字符对应一个评论标签页
		for (int i = 0; i < size; i++) {
			// With "BA", the comment tab comes first and the replies tab second; unknown letters
			// are skipped.
			if ('A' == tabKeys.charAt(i)) {
				mFragments.add(new MyRepliesFragment());
				titles.add(ConfigManager.getValue("V4M077", getString(R.string.my_comment_activity_002)));
			} else if ('B' == tabKeys.charAt(i)) {
				mFragments.add(new MyCommentFragment());
				titles.add(ConfigManager.getValue("V4M078", getString(R.string.my_comment_activity_003)));
			} else if ('C' == tabKeys.charAt(i)) {
				mFragments.add(new MyCommentsFragment());
				titles.add(ConfigManager.getValue("V4M079", getString(R.string.my_comment_activity_004)));
			}
		}
		mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), mFragments));
		mTabSelector.setListItems(titles, mViewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {

			@Override
			public void onTabSelected(int index) {
			}

			@Override
			public void onTabReselected(int index) {
				refreshCurrentFragment();
			}
		});
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.my_comment_activity);
	}

	/**
	 * Calls refresh on the fragment at the selector's current index only when that index lies
	 * inside the list.
	 */
	public final void refreshCurrentFragment() {
		if (mFragments != null) {
			int index = mTabSelector.getCurrentCheckIndex();
			if (index >= 0 && index < mFragments.size())
				mFragments.get(index).refresh();
		}
	}
}
