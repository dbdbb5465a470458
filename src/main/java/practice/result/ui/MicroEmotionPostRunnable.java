package practice.result.ui;

import android.view.View;

/**
 * Posted to the micro-expression panel once the result has expression scores: shows the panel
 * after the current layout pass, so the radar is drawn at its laid-out size.
 */
public class MicroEmotionPostRunnable implements Runnable {
    public final MicroEmotionView view;

    public MicroEmotionPostRunnable(MicroEmotionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.destroyed) {
            return;
        }
        view.container.setVisibility(View.VISIBLE);
    }
}
