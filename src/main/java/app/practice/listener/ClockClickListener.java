/*
 * Click handler on the DrawExplainFragment, run through OnDebounceClickListener's onClockClick
 * hook. It animates the dialect tip text out with no end callback, then opens the dialect dialog
 * with the fragment's current dialect config.
 */
package app.practice.listener;

import android.view.View;

import app.click.OnDebounceClickListener;
import app.util.ViewUtils;

public class ClockClickListener extends OnDebounceClickListener {
    public final DrawExplainFragment presenter;

    public ClockClickListener(DrawExplainFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClockClick(View v) {
        ViewUtils.animateHide(presenter.dialectTipText, null);
        presenter.dialectDialog.showAt(presenter.dialectConfig);
    }
}
