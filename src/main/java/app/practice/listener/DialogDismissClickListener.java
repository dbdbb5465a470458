/*
 * Click handler that dismisses the MoreMenuDialog given at construction, whichever view it is
 * attached to.
 */
package app.practice.listener;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

    public final MoreMenuDialog dialog;

    public DialogDismissClickListener(MoreMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
