/*
 * Mirrors TabLayout selection onto the pager and the tab styles: a selected tab gets the selected
 * style and moves the pager, and an unselected tab loses that style.
 */
package app.practice.result;

import com.google.android.material.tabs.TabLayout;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
	public final PracticeUserResultDetailActivity activity;

	public TabSelectedListener(PracticeUserResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		activity.applySelectedTabStyle(tab);
		int position = tab.getPosition();
		activity.detailsPager.setCurrentItem(position);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		activity.applyUnselectedTabStyle(tab);
	}

	/**
	 * Reselecting the current tab does nothing.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
