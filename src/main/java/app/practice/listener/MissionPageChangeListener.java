/*
 * Keeps the mission card page indicator in step with the ViewPager. The activity's currentPage
 * holds the index of the highlighted dot. Each selection resets that dot and highlights the new
 * one, while the scroll callbacks do nothing.
 */
package app.practice.listener;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pingan.course.module.practicepartner.activity.MissionCardActivity;

import app.util.log.Logger;

public class MissionPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MissionCardActivity activity;

    public MissionPageChangeListener(MissionCardActivity activity) {
        this.activity = activity;
    }

    @Override  //当页面被选中的时候会回调到这里
    public void onPageSelected(int position) {
        Logger.error(":::::", "position:" + position);
        // The old dot is disabled and set to 16 by 16, and the new one is enabled and set to 32 by
        // 16, in raw pixels as LayoutParams takes them. Example: moving from page 0 to page 2
        // makes child 0 16 wide and child 2 32 wide. If position equals currentPage, the same
        // child is shrunk and then widened, ending 32 wide.
        activity.indicatorLayout.getChildAt(activity.currentPage).setEnabled(false);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) activity.indicatorLayout
                        .getChildAt(activity.currentPage)
                        .getLayoutParams();
        params.width = 16;params.height = 16;
        activity.indicatorLayout.getChildAt(activity.currentPage).setLayoutParams(params);

        activity.indicatorLayout.getChildAt(position).setEnabled(true);
        LinearLayout.LayoutParams params1 =
                ((LinearLayout.LayoutParams) activity.indicatorLayout
                        .getChildAt(position)
                        .getLayoutParams());
        params1.width = 16 * 2; params1.height = 16;
        activity.indicatorLayout.getChildAt(position).setLayoutParams(params1);

        // currentPage must be updated last, because the steps above read it to find the previous
        // dot.
        activity.currentPage = position;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
