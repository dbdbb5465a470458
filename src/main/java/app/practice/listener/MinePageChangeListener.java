package app.practice.listener;

import androidx.viewpager.widget.ViewPager;

import com.pingan.course.module.practicepartner.activity.PracticeMineActivity;

/**
 * Keeps the tab bar of the "my practice" screen in step when the pager changes page.
 */
public class MinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final PracticeMineActivity activity;

    public MinePageChangeListener(PracticeMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.resetTabBar();
    }
}
