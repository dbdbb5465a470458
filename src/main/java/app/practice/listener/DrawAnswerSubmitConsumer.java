/*
 * Receives the recorded audio for the current drawing step and submits the answer text for that
 * step's draw id over the API, with a waiting indicator shown. When both text and audio are
 * present, it also queues the audio for a separate upload. DrawSubmitSubscriber handles the submit
 * result and moves stepIndex on.
 */
package app.practice.listener;

import android.text.TextUtils;

import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.api.DrawSubmitAnswerApi;

import app.speech.recognizer.AudioData;
import app.util.FileUtils;
import io.reactivex.functions.Consumer;

public class DrawAnswerSubmitConsumer implements Consumer {

    public final DrawExplainFragment presenter;
    public final String answerText;

    public DrawAnswerSubmitConsumer(DrawExplainFragment presenter, String answerText) {
        this.presenter = presenter;
        this.answerText = answerText;
    }

    @Override
    public void accept(Object o) throws Exception {
        AudioData audio = (AudioData) o;
        String drawId = presenter.drawSteps.get(presenter.stepIndex).getDrawExtId();
        String tempFile = FileUtils.getExternalStoragePath() + "/tmp.txt";
        presenter.addWaiting();
        ZNApiExecutor.execute(new DrawSubmitAnswerApi(drawId, answerText, presenter.questionRecordId, tempFile).build(),
                new DrawSubmitSubscriber(presenter), presenter);
        // Audio is queued only when both text and audio are non-empty; otherwise only the text
        // submit runs.
        if (!TextUtils.isEmpty(answerText) && !audio.isEmpty()) {
            AudioUploadManager.UploadTask task = new AudioUploadManager.UploadTask(drawId,
                    presenter.questionRecordId,
                    audio);
            presenter.pendingListener.addTask(task);
        }
    }

}
