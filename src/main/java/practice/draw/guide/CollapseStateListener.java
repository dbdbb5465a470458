/*
 * Turns AppBarLayout offset changes into three states and calls onStateChanged only when the state
 * actually changes. An offset of 0 means EXPANDED, an offset whose absolute value reaches the
 * total scroll range means COLLAPSED, and anything in between means IDLE.
 */
package practice.draw.guide;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 折叠布局状态监听
 */

public abstract class CollapseStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback.
     */
    public AppBarState state = AppBarState.IDLE;
    public enum AppBarState {
        EXPANDED,

        COLLAPSED,

        IDLE
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The field is updated after the callback, so inside onStateChanged it still holds the old
        // state. Example with a range of 300: -300 gives COLLAPSED and -150 gives IDLE. Zero is
        // tested first, so a zero range still yields EXPANDED.
        if (i == 0) {
           if(state != AppBarState.EXPANDED){
               onStateChanged(appBarLayout, AppBarState.EXPANDED);
           }
            state = AppBarState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            state = AppBarState.COLLAPSED;
        } else {
            if (state != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            state = AppBarState.IDLE;
        }
    }
}
