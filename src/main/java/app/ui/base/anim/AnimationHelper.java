package app.ui.base.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ready-made view animations.
 */
public class AnimationHelper {

    /**
     * Fades a view in, ending fully visible.
     */
    public static Animation createShowAnimation(int duration) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Fades a view out; it stays transparent at the end until the caller hides it.
     */
    public static Animation createHideAnimation(int duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }
}
