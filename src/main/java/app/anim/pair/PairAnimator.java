/*
 * Static helpers drive a group whose first child is the door and second child is the logo.
 * startPairAnimations makes the group and both children visible. It then starts two looping sets:
 * the logo rises by 10% of its height and grows to 105% around its centre, while the door fades in
 * from 0.1 and grows from 20% size around a pivot at 80% of its height. Each animation lasts 1000
 * ms, plays back in reverse and repeats forever. hideGroup stops both and hides the group. Every
 * method needs the layout to have at least two children.
 */
package app.anim.pair;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class PairAnimator {
    public static void startPairAnimations(ViewGroup layout) {
        Animation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.1f
        );
        translateAnimation.setDuration(1000);
        // REVERSE with INFINITE makes the logo bob up and back down without a jump at the loop
        // point.
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        Animation scaleAnimation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        // Passing true makes both animations in the set share the set's interpolator.
        AnimationSet logoAnimation = new AnimationSet(true);
        logoAnimation.addAnimation(translateAnimation);
        logoAnimation.addAnimation(scaleAnimation);

        Animation doorScaleAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.8f);
        doorScaleAnimation.setDuration(1000);
        doorScaleAnimation.setRepeatMode(Animation.REVERSE);
        doorScaleAnimation.setRepeatCount(Animation.INFINITE);

        Animation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        AnimationSet doorAnimation = new AnimationSet(true);
        doorAnimation.addAnimation(alphaAnimation);
        doorAnimation.addAnimation(doorScaleAnimation);

        layout.setVisibility(View.VISIBLE);
        View door = layout.getChildAt(0);
        door.setVisibility(View.VISIBLE);
        // Clearing first means a repeated call replaces the running loop instead of leaving the
        // old one attached.
        door.clearAnimation();
        door.startAnimation(doorAnimation);

        View logo = layout.getChildAt(1);
        logo.setVisibility(View.VISIBLE);
        logo.clearAnimation();
        logo.startAnimation(logoAnimation);
    }

    public static void showGroup(ViewGroup layout) {
        layout.setVisibility(View.VISIBLE);
        // Shows the logo alone with the door gone; no animation is started or cleared here.
        layout.getChildAt(0).setVisibility(View.GONE);
        layout.getChildAt(1).setVisibility(View.VISIBLE);
    }

    public static void hideGroup(ViewGroup layout) {
        // The animations repeat forever, so they are cleared explicitly before the group is
        // hidden.
        layout.getChildAt(0).clearAnimation();
        layout.getChildAt(1).clearAnimation();
        layout.setVisibility(View.GONE);
    }
}
