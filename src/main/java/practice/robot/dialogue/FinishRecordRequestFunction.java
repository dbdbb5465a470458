/*
 * Maps any upstream item to a finish-record request for the session's study record. The id is read
 * when apply runs, not when the function is built.
 */
package practice.robot.dialogue;

import com.pingan.base.module.http.api.practicepartner.FinishQuesBankRecord;

public class FinishRecordRequestFunction implements io.reactivex.functions.Function {
    public final PracticeSession session;

    public FinishRecordRequestFunction(PracticeSession session) {
        this.session = session;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return new FinishQuesBankRecord(this.session.studyRecordId).build();
    }
}
