/*
 * Runnable that re-enables its view, then reports the view to an optional ViewCallback, which is
 * skipped when null.
 */
package practice.ui;

import android.view.View;

public final class EnableThenCallbackRunnable implements Runnable {

    public final View view;
    public final ViewCallback listener;

    public EnableThenCallbackRunnable(View view, ViewCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        view.setEnabled(true);
        if (listener != null) {
            listener.onComplete(view);
        }
    }
}
