package app.client.core.module.base.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 侧边面板的滑入/滑出动画（从右侧）
 */
public class AnimUtils {

    public static Animation getSlideInAnimation(int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation getSlideOutAnimation(int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        return animation;
    }
}
