/*
 * Click handler that removes the dialogue fragment's dialect tip view from the layout at once with
 * GONE. It then runs animateHide on that view and shows the dialect tip dialog with the fragment's
 * current dialectInfo.
 */
package app.practice.listener;

import android.view.View;

import app.util.ViewUtils;

public class HideViewClickListener implements View.OnClickListener {
    public final DialoguePracticeFragment fragment;

    public HideViewClickListener(DialoguePracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialectTipView.setVisibility(View.GONE);
        ViewUtils.animateHide(fragment.dialectTipView, null);
        fragment.dialectTipDialog.showAt(fragment.dialectInfo);
    }
}
