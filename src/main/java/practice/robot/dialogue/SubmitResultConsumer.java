/*
 * Handles the reply to a submitted answer. On success it sets needVerifyVP on the session and
 * queues the upload task with the session's upload manager; a failed reply changes nothing.
 */
package practice.robot.dialogue;

import com.pingan.common.core.http.model.GenericResp;

import app.practice.listener.AudioUploadManager;

public class SubmitResultConsumer implements io.reactivex.functions.Consumer {

    public final PracticeSession session;
    public final AudioUploadManager.UploadTask question;

    public SubmitResultConsumer(PracticeSession session, AudioUploadManager.UploadTask question) {
        this.session = session;
        this.question = question;
    }

    @Override
    public void accept(Object o) throws Exception {
        GenericResp resp = (GenericResp) o;
        if (resp.isSuccess()) {
            session.needVerifyVP = true;
            session.dataModel.addTask(question);
        }
    }
}
