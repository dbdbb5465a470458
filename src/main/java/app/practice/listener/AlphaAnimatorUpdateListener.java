/*
 * Fades the practice activity's video cover view while a ValueAnimator runs, turning each integer
 * animated value into the cover's alpha.
 */
package app.practice.listener;

import android.animation.ValueAnimator;

import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

public class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    public final RobotPracticeActivity activity;

    public AlphaAnimatorUpdateListener(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    /**
     * The animator must produce Integer values, for example ofInt(0, 100), where a value of 40
     * gives alpha 0.4f; a float-producing animator would fail the cast.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //获取当前动画的进度值，整型
        int progress = (int) animation.getAnimatedValue();
        //设置到alpha值上，Alpha取值范围为float型，0-1，所以要将progress除以100
        activity.videoCoverView.setAlpha((float) progress / 100);
    }
}
