/*
 * Refreshes the mission presenter each time the pager selects a page. It passes the presenter's
 * own current value back to refresh, so the selected position is never used.
 */
package app.practice.listener;

import androidx.viewpager.widget.ViewPager;

import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;

public class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
    public final PracticeMissionActivity activity;

    public PageSelectListener(PracticeMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.missionPresenter.refresh(this.activity.missionPresenter.current);
    }
}
