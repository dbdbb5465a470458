/*
 * Submits the drawn answer for the fragment's current step when it is invoked. It takes the
 * exercise id from drawSteps at stepIndex, shows the waiting indicator, and sends the answer text,
 * question record id and a temp file path to DrawSubmitAnswerApi, with DrawSubmitSubscriber
 * handling the reply.
 */
package app.practice.listener;

import app.util.FileUtils;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.api.DrawSubmitAnswerApi;
import io.reactivex.functions.Consumer;

public class DrawSubmitConsumer implements Consumer {

    public final DrawExplainFragment f;
    public final String answer;

    public DrawSubmitConsumer(DrawExplainFragment fragment, String text) {
        f = fragment;
        answer = text;
    }

    @Override
    public void accept(Object t) throws Exception {
        Throwable it = (Throwable) t;
        // stepIndex has to be a valid index into drawSteps when this runs, or get() throws.
        String exerciseId = f.drawSteps.get(f.stepIndex).getDrawExtId();
        DrawExplainFragment fragment = f;
        String text = answer;
        String studyReordId = fragment.questionRecordId;
        // The file path is built under the external storage root returned by FileUtils.
        String path = FileUtils.getExternalStoragePath() + "/tmp.txt";
        fragment.addWaiting();
        ZNApiExecutor.execute(new DrawSubmitAnswerApi(exerciseId, text, studyReordId, path)
                .build(), new DrawSubmitSubscriber(fragment), fragment);
    }

}
