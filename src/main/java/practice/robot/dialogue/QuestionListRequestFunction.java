/*
 * Maps any upstream item to a question-list request for the session's bank with page size 10.
 * pageNumber is read on each call, so it follows the increments made by the response consumer.
 */
package practice.robot.dialogue;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;

public class QuestionListRequestFunction implements io.reactivex.functions.Function {
    public final PracticeSession session;

    public QuestionListRequestFunction(PracticeSession session) {
        this.session = session;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return new GetQuestionList(this.session.pageNumber, 10, this.session.questionBankId, this.session.voiceType).build();
    }
}
