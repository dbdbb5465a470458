/*
 * Click handler for the dialect tip on RobotVideoFragment, run through onClockClick. It animates
 * the tip out and opens the dialect dialog with the fragment's current dialectInfo, which
 * RobotVideoDialectSelectListener updates on each selection.
 */
package app.practice.listener;

import android.view.View;

import app.click.OnDebounceClickListener;
import app.util.ViewUtils;

public class RobotVideoDialectTipClickListener extends OnDebounceClickListener {
    public final RobotVideoFragment presenter;

    public RobotVideoDialectTipClickListener(RobotVideoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClockClick(View v) {
        ViewUtils.animateHide(presenter.dialectTipView, null);
        presenter.dialectDialog.showAt(presenter.dialectInfo);
    }
}
