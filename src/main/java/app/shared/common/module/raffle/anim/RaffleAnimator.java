package app.shared.common.module.raffle.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 抽奖入口的动画：可以抽奖时入口来回摇动，不可抽奖时静止显示。
 */
public class RaffleAnimator {

    public static void startAnimation(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        RotateAnimation shake = new RotateAnimation(-12f, 12f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1200L);
        shake.setInterpolator(new CycleInterpolator(2f));
        shake.setRepeatCount(Animation.INFINITE);
        shake.setStartOffset(600L);
        view.startAnimation(shake);
    }

    public static void stop(View view) {
        if (view == null) return;
        view.clearAnimation();
    }

    public static void showStatic(View view) {
        if (view == null) return;
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
    }
}
