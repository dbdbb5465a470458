package app.ui.base.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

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

    /** Slides the full-screen (landscape) panel in from the right edge. */
    public static Animation showFullUser(int duration) {
        return slide(1f, 0f, 0f, 0f, duration);
    }

    /** Slides the full-screen (landscape) panel out to the right edge. */
    public static Animation hideFullUser(int duration) {
        return slide(0f, 1f, 0f, 0f, duration);
    }

    /** Slides the portrait list up in from the bottom edge. */
    public static Animation showUserList(int duration) {
        return slide(0f, 0f, 1f, 0f, duration);
    }

    /** Slides the portrait list down out over the bottom edge. */
    public static Animation hideUserList(int duration) {
        return slide(0f, 0f, 0f, 1f, duration);
    }

    /** Moves a view by fractions of its own size. */
    public static Animation slide(float fromX, float toX, float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
