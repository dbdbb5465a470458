/*
 * Brings RobotVideoFragment's dialect tip view back with animateShow when the dialog it listens to
 * is dismissed. RobotVideoDialectTipClickListener hides that view before opening the dialect
 * dialog.
 */
package app.practice.listener;

import android.content.DialogInterface;

import app.util.ViewUtils;

public class RobotVideoDialectTipDismissListener implements DialogInterface.OnDismissListener {
    public final RobotVideoFragment presenter;

    public RobotVideoDialectTipDismissListener(RobotVideoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ViewUtils.animateShow(presenter.dialectTipView, null);
    }
}
