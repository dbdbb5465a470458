/*
 * Starts the run at question 0 and sets the upload manager's active count to the total. When
 * random verification is on and questions exist, it picks verifyIndex uniformly from 0 to
 * totalQuestions minus 1, so 0 to 4 for 5 questions.
 */
package practice.robot.dialogue;

import app.util.log.Logger;

import java.util.Random;

public class RandomVerifyAction implements io.reactivex.functions.Action {
    public final PracticeSession session;

    public RandomVerifyAction(PracticeSession session) {
        this.session = session;
    }

    @Override
    public void run() throws Exception {
        this.session.currentIndex = 0;
        this.session.dataModel.activeCount = this.session.totalQuestions;
        if (!this.session.questions.isEmpty() && this.session.randomVerify) {
            this.session.verifyIndex = new Random().nextInt(this.session.totalQuestions);
            Logger.debug(PracticeSession.TAG, String.format("random verify index=%s", this.session.verifyIndex));
        }
    }
}
