/*
 * Shows one segment on the aside screen when RevealDelayFunction emits its index, fading the
 * content in through a fresh animator.
 */
package practice.robot.dialogue;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.practice.listener.AsideContentAlphaUpdateListener;
import app.practice.listener.RobotAsideFragment;

public class TextRevealConsumer implements io.reactivex.functions.Consumer {

    public final RevealDelayFunction owner;

    public TextRevealConsumer(RevealDelayFunction owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {

        Integer segment = (Integer) o;
        // Recording the index lets a rebind of the presenter resume at this segment.
        owner.presenter.startSegment = segment;
        // Only the first segment brings in the title, and only when there is one; later segments
        // hide it.
        if (segment == 0) {
            if (!TextUtils.isEmpty(owner.presenter.title))
                ((RobotAsideFragment) owner.presenter.view).fadeInTitle(owner.presenter.title);
        } else {
            ((RobotAsideFragment) owner.presenter.view).titleView.setVisibility(View.GONE);
        }
        String text = owner.presenter.segments.get(segment);
        RobotAsideFragment fragment = (RobotAsideFragment) owner.presenter.view;
        fragment.asideLayout.setVisibility(View.VISIBLE);
        ValueAnimator animator = fragment.animator;
        // Cancelling the previous animator keeps an unfinished fade from the earlier segment from
        // running alongside this one.
        if (animator != null) {
            animator.cancel();
        }
        (fragment.animator = ValueAnimator.ofInt(0, 100)).setDuration(500L);
        fragment.animator.setInterpolator(new LinearInterpolator());
        fragment.setTextOrHide(fragment.contentView, text);
        fragment.animator.addUpdateListener(new AsideContentAlphaUpdateListener(fragment));
        fragment.animator.start();
        fragment.contentView.setVisibility(View.VISIBLE);
    }
}
