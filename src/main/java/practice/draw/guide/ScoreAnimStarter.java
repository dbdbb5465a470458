/*
 * Starts a score view's disappear animation whenever a score result arrives, ignoring the level
 * and score passed in.
 */
package practice.draw.guide;

import com.pingan.course.module.practicepartner.activity.widget.ScoreAnimView;

import practice.ui.NoOpListener;

/**
 练习平台评分UI动画启动类
 */
 public  class  ScoreAnimStarter extends NoOpListener {

    public final ScoreAnimView view;

    public ScoreAnimStarter(ScoreAnimView view) {
        this.view = view;
    }

    @Override
    public void onScoreResult(int scoreLevel, double totalScore) {
        // The animation is built once, on the first result, and reused for later results.
        if (view.disappearAnim == null) {
            view.disappearAnim = ScoreAnimView.disappearAnimOf(view);
        }
        view.disappearAnim.start();
    }
}
