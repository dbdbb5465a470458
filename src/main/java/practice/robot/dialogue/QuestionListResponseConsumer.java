/*
 * Folds one question-list page into the session. On success it copies the body's flags and total
 * and appends its questions; in every case it advances pageNumber.
 */
package practice.robot.dialogue;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.common.core.http.model.GenericResp;

import app.login.ServiceManager;

public class QuestionListResponseConsumer implements io.reactivex.functions.Consumer {
    public final PracticeSession session;

    public QuestionListResponseConsumer(PracticeSession session) {
        this.session = session;
    }

    @Override
    public void accept(Object o) throws Exception {
        GenericResp resp = (GenericResp) o;
        if (resp.isSuccess()) {
            // Random verification is decided from the first page only, and it needs both the
            // body's flag and isLongVPRegistered on the verify service.
            if (this.session.pageNumber == 1) {
                boolean needVerifyVP = ((GetQuestionList.Entity) resp.getBody()).needVerifyVP() &&
                        ServiceManager.INSTANCE.getVerifyService().isLongVPRegistered();
                this.session.randomVerify = needVerifyVP;
            }
            this.session.needHideAnswer = ((GetQuestionList.Entity) resp.getBody()).needHideAnswer;
            this.session.answerEditable = ((GetQuestionList.Entity) resp.getBody()).answerEditable();
            this.session.totalQuestions = ((GetQuestionList.Entity) resp.getBody()).questionSize;
            this.session.questions.addAll(((GetQuestionList.Entity) resp.getBody()).list);
        }
        // A failed page still moves the counter, so the next request asks for the page after it.
        this.session.pageNumber += 1;
    }
}
