/*
 * Switches PracticeMineActivity's tab: on a change of tab it stores the new index, resets the tab
 * bar and loads the matching list.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.PracticeMineActivity;
import com.pingan.course.widget.TabBarEx;

/**
 * Tab选项切换监听
 **/
public class PracticeTabSelectListener implements TabBarEx.OnTabListener {
    public final PracticeMineActivity activity;

    public PracticeTabSelectListener(PracticeMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int tab) {
        // Selecting the tab that is already current does nothing, so no duplicate load starts.
        if (activity.currentTab != tab) {
            activity.currentTab = tab;
            activity.resetTabBar();
            // Tab 0 loads through loadMyBeatAll; every other index loads through loadMyBeatPass.
            if (activity.currentTab == 0) {
                activity.loadMyBeatAll();
            } else {
                activity.loadMyBeatPass();
            }
        }
    }
}
