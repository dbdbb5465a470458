/*
 * Runnable that disables the view it was given when run.
 */
package practice.ui;

import android.view.View;

public final class DisableViewRunnable implements Runnable {

    public final View view;

    public DisableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(false);
    }
}
