/*
 * Hides the fragment's video cover view once the animation it listens to finishes, setting it to
 * GONE so the cover stops drawing and takes no layout space.
 */
package app.practice.listener;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

public class AnimatorEndHider extends AnimatorListenerAdapter {
    public final DrawExplainFragment panel;

    public AnimatorEndHider(DrawExplainFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.videoCoverView.setVisibility(View.GONE);
    }
}
