/*
 * Drives a shared progress value from 0 to 1 over 800 ms with deceleration, and lets several
 * levels read staggered slices of it. startAnimation resets progress and notifies the listener on
 * every frame. getFraction maps the shared progress into one level's own 0-to-1 range.
 */
package practice.draw.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

 public  class  ScoreAnimHelper {

    public ProgressListener listener;

    public interface ProgressListener {
        void onProgressChanged();
    }

    public ValueAnimator animator;

    public float progress;

    public int level;

    public float levelScale;

    public ScoreAnimHelper(int level) {
        this.level = level;
        // Each level starts 0.1 later, so its slice is 1 - level * 0.1 long: level 3 gives 0.7.
        levelScale = 1 - level * 0.1f;
    }

    public static void notifyUpdate(ScoreAnimHelper helper) {
        if (helper.listener != null) {
            helper.listener.onProgressChanged();
        }
    }

    /**
     * For a helper built for level 2, levelScale is 0.8, and progress 0.5 with level 2 gives (0.5
     * - 0.2) / 0.8 = 0.375. Results are clamped to [0.001, 1], so before its start a level reports
     * 0.001 rather than 0.
     */
    public float getFraction(int level) {
        float zoom = (progress - level * 0.1f) / levelScale;
        if (zoom <= 0) {
            return 0.001f;
        } else if (zoom >= 1) {
            return 1f;
        }
        return zoom;
    }

    public void startAnimation() {
        // Cancelling a running animation fires its cancel and end handlers, which report progress
        // 1 before this reset to 0.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        progress = 0;
        animator = ValueAnimator.ofFloat(0, 1).setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                notifyUpdate(ScoreAnimHelper.this);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Both cancel and end pin progress to 1, so the listener's last update always
                // shows the full state.
                progress = 1;
                notifyUpdate(ScoreAnimHelper.this);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progress = 1;
                notifyUpdate(ScoreAnimHelper.this);
            }
        });
        animator.start();
    }
}
