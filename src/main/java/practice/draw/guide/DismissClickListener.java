/*
 * Click handler that dismisses the MicroExpressionGuideDialog it was built with; that dialog's
 * confirm button uses it.
 */
package practice.draw.guide;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final MicroExpressionGuideDialog dialog;

    public DismissClickListener(MicroExpressionGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
