package app.practice.listener;

import android.view.View;

/**
 * Sends exit taps to the fragment's own exit dialog.
 */
public class ExitClickListener2 implements View.OnClickListener {

    public final DrawExplainFragment holder;

    public ExitClickListener2(DrawExplainFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.showExitDialog();
    }
}
