/*
 * Runnable that starts, or restarts, the guide's endless horizontal slide of shakeTarget.
 */
package practice.draw.guide;

import android.animation.ObjectAnimator;

import app.util.ViewUtils;

/**
 * 启动平移动画
 */
public class TranslateStarter implements Runnable {
    public final GuideController guide;

    public TranslateStarter(GuideController controller) {
        guide = controller;
    }

    @Override
    public void run() {
        // Posting defers the work to the container's UI-thread queue, so dragTarget's width is
        // read only when the post runs.
        guide.container.post(new Runnable() {
            @Override
            public void run() {
                // Built once, so the end value is fixed at that point. For example, a 300 px
                // dragTarget and a dpToPx(4) of 12 give a slide from 0 to 288 px, repeating every
                // 1500 ms.
                if (guide.shakeAnimator == null) {
                    guide.shakeAnimator = ObjectAnimator.ofFloat(guide.shakeTarget, "translationX", 0,
                            guide.dragTarget.getWidth() - ViewUtils.dpToPx(4));
                    guide.shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    guide.shakeAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    guide.shakeAnimator.setDuration(1500);
                }
                // Cancel and then start makes the slide begin again from 0 instead of continuing.
                if (guide.shakeAnimator.isStarted()) {
                    guide.shakeAnimator.cancel();
                }
                guide.shakeAnimator.start();
            }
        });
    }
}
