/*
 * When a dialog is dismissed, shows the host fragment's dialect tip view again with the shared
 * show animation and no end callback.
 */
package app.practice.listener;

import android.content.DialogInterface;

import app.util.ViewUtils;

public class DialogueDialectTipDismissListener implements DialogInterface.OnDismissListener {

    public final DialoguePracticeFragment host;

    public DialogueDialectTipDismissListener(DialoguePracticeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ViewUtils.animateShow(host.dialectTipView, null);
    }
}
