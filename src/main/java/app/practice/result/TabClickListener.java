/*
 * Handles clicks on custom tab views by styling the tagged tab as selected and moving the pager
 * there.
 */
package app.practice.result;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;

public class TabClickListener implements View.OnClickListener {
	public final PracticeUserResultDetailActivity activity;

	public TabClickListener(PracticeUserResultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be the Integer index set when the tab was built, or the cast fails.
		int position = (int) v.getTag();
		TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
		activity.applySelectedTabStyle(tab);
		int tabPosition = tab.getPosition();
		activity.detailsPager.setCurrentItem(tabPosition);
	}
}
