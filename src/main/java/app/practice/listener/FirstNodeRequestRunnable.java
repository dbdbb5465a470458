/*
 * Runnable that calls onAnswerSubmitted on the held RobotPracticeActivity with the answer "-1", an
 * empty string and null.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

public class FirstNodeRequestRunnable implements Runnable {
    public final RobotPracticeActivity activity;

    public FirstNodeRequestRunnable(RobotPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onAnswerSubmitted("-1", "", null);
    }
}
