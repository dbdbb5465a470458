/*
 * On click, opens a tips dialog with the image URL and description of the fragment's current
 * drawing step. The step is looked up in drawSteps by stepIndex, so stepIndex must be a valid
 * index into that list.
 */
package app.practice.listener;

import android.view.View;

import practice.draw.guide.ExplainTipsDialog;

public class ImageDialogClickListener implements View.OnClickListener {
    public final DrawExplainFragment page;

    public ImageDialogClickListener(DrawExplainFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new ExplainTipsDialog(
                page.getContext(),
                page.drawSteps.get(page.stepIndex).getImgUrl(),
                page.drawSteps.get(page.stepIndex).getDescription()

        ).show();
    }

}
