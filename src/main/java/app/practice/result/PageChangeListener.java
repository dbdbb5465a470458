/*
 * Keeps the tab strip in step with the pager: on each page selection it scrolls the tabs to that
 * position and restyles every tab, selected or not.
 */
package app.practice.result;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	public final PracticeUserResultDetailActivity activity;

	public PageChangeListener(PracticeUserResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.tabLayout.setScrollPosition(position, 0.0F, true);
		// Every tab is restyled, not just the old and new ones, so no tab keeps a stale selected
		// look.
		for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
			if (position == i) {
				activity.applySelectedTabStyle(tab);
			} else {
				activity.applyUnselectedTabStyle(tab);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
