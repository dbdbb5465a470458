/*
 * Runnable that hides its view with GONE, re-enables it, then reports it to an optional
 * ViewCallback.
 */
package practice.ui;

import android.view.View;

public final class HideThenCallbackRunnable implements Runnable {

    public final View view;
    public final ViewCallback listener;

    public HideThenCallbackRunnable(View view, ViewCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
        view.setEnabled(true);
        if (listener != null) {
            listener.onComplete(view);
        }
    }
}
