package app.practice.listener;

import android.content.DialogInterface;

import app.util.ViewUtils;

/**
 * When the dialog closes, the dialect tip view is shown again.
 */
public class DismissListener implements DialogInterface.OnDismissListener {

    public final DialoguePracticeFragment host;

    public DismissListener(DialoguePracticeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ViewUtils.animateShow(host.dialectTipView, null);
    }
}
