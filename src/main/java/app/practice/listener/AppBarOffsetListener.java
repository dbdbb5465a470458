/*
 * Toggles the fragment's toolbar from app bar states reported through CollapseStateListener. When
 * the app bar is fully expanded the toolbar is set to GONE, and when it is collapsed the toolbar
 * is shown. Any other state leaves its visibility as it was.
 */
package app.practice.listener;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import practice.draw.guide.CollapseStateListener;

public class AppBarOffsetListener extends CollapseStateListener {
    public final DrawExplainFragment presenter;

    public AppBarOffsetListener(DrawExplainFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        if (state == AppBarState.EXPANDED) {
            presenter.toolbar.setVisibility(View.GONE);
        } else if (state == AppBarState.COLLAPSED) {
            presenter.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
