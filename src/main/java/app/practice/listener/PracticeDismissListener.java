/*
 * Dismiss listener that, once the dialog closes, animates the fragment's dialectTipText into view
 * with ViewUtils.animateShow, passing null as its second argument.
 */
package app.practice.listener;

import android.content.DialogInterface;

import app.util.ViewUtils;

/**
 * 对话框关闭后显示提示
 **/
public class PracticeDismissListener implements DialogInterface.OnDismissListener {
    public final DrawExplainFragment practice;

    public PracticeDismissListener(DrawExplainFragment practice) {
        this.practice = practice;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ViewUtils.animateShow(practice.dialectTipText, null);
    }
}
