/*
 * Passes a click on the explain fragment's exit control to the fragment's own exit dialog, so the
 * exit handling stays in the fragment.
 */
package app.practice.listener;

import android.view.View;

public class DrawExplainExitClickListener implements View.OnClickListener {

    public final DrawExplainFragment holder;

    public DrawExplainExitClickListener(DrawExplainFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showExitDialog();
    }
}
