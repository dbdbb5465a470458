/*
 * Runnable that sets its view to disabled when run, like DisableViewRunnable.
 */
package practice.ui;

import android.view.View;

public final class DisableViewTaskRunnable implements Runnable {

    public final View view;

    public DisableViewTaskRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(false);
    }
}
