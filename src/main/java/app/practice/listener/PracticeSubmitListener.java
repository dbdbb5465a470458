/*
 * Submits the DrawExplainFragment answer on click, after stopping speech recording and any running
 * countdown. In guidance mode it sends only the recognized text to DrawGuidenceSubmitApi, and
 * ScoreSubscriber handles the reply. Otherwise it trims the text and serializes the sketchpad's
 * strokes and text boxes into JSON. It writes that JSON to tmp.txt under the external storage
 * path, then either warns of an empty answer or merges the recorded audio and submits it.
 */
package app.practice.listener;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.api.DrawGuidenceSubmitApi;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.speech.recognizer.SpeechRecorder;
import app.util.FileUtils;
import app.util.ViewUtils;
import practice.draw.guide.GuideController;
import practice.draw.guide.ScoreSubscriber;
import practice.draw.step.StepManager;

public class PracticeSubmitListener implements View.OnClickListener {
    public final DrawExplainFragment presenter;

    public PracticeSubmitListener(DrawExplainFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        SpeechRecorder.SpeechRecorderHolder.instance.stopRecording();
        presenter.finishRecording();
        // The timer is cancelled and the field cleared so its callbacks stop and the fragment no
        // longer holds it.
        CountDownTimer timer = presenter.countDownTimer;
        DragStretchTextView lastView = null;
        if (timer != null) {
            timer.cancel();
            presenter.countDownTimer = null;
        }
        if (presenter.isGuidance) {
            GuideController guideController = presenter.drawController;
            String answer = presenter.recordText.toString();
            io.reactivex.Flowable request = new DrawGuidenceSubmitApi(answer.toString()).build();
            guideController.activityHost.addWaiting();
            ZNApiExecutor.execute(request, new ScoreSubscriber(guideController), guideController.activityHost);
        } else {
            // 答案最多保留800个字符
            if (presenter.recordText.length() > 800) {
                // Truncation edits recordText in place, so the fragment keeps the trimmed text
                // too. For 1000 characters, delete(800, 1000) leaves indices 0 to 799.
                StringBuilder builder = presenter.recordText;
                builder.delete(800, builder.length());
            }
            String answer = presenter.recordText.toString();
            String dirPath = FileUtils.getExternalStoragePath();
            StepManager stepManager = presenter.sketchpad.getStepManager();
            // Shape example: {"os":"android","size":[1080,1920],"drawing":[...],"text":[...]}.
            // drawing is left out when the palette JSON is empty, and text when undoViews is
            // empty. A JSONException stops filling at that point but keeps the keys already put.
            JSONObject json = new JSONObject();
            try {
                json.put("os", "android");
                JSONArray size = new JSONArray();
                size.put(stepManager.host.getLayoutWidth());
                size.put(stepManager.host.getLayoutHeight());
                json.put("size", size);
                if (!TextUtils.isEmpty(stepManager.palette.getDrawJson())) {
                    json.put("drawing", new JSONArray(stepManager.palette.getDrawJson()));
                }
                if (!stepManager.undoViews.isEmpty()) {
                    JSONArray texts = new JSONArray();
                    // Only adjacent repeats are skipped, so undoViews [A, A, B, A] yields entries
                    // for A, B and A.
                    for (DragStretchTextView textView : stepManager.undoViews) {
                        // 跳过连续重复的同一视图
                        if (textView == lastView) {
                            continue;
                        }
                        texts.put(new JSONObject(textView.getDrawJson()));
                        lastView = textView;
                    }
                    json.put("text", texts);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String drawJson = json.toString();
            try {
                File dir = new File(dirPath);
                // A failed directory or file creation shows a toast and skips the write, and other
                // I/O errors are only printed. In each case the answer check below still runs.
                if (!dir.exists() && !dir.mkdirs()) {
                    Toast.makeText(presenter.getContext(), "\u6587\u4ef6\u5939\u521b\u5efa\u5931\u8d25", Toast.LENGTH_SHORT).show();
                } else {
                    File file = new File(dirPath + File.separator + "tmp.txt");
                    if (!file.exists() && !file.createNewFile()) {
                        Toast.makeText(presenter.getContext(), "\u6587\u4ef6\u521b\u5efa\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    } else {
                        // An existing tmp.txt is overwritten, because FileOutputStream opens the
                        // file without append.
                        FileOutputStream stream = new FileOutputStream(file);
                        stream.write(drawJson.getBytes());
                        stream.flush();
                        stream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty answer resets recording instead of submitting. The message shown depends on
            // whether scoreRecorder holds anything.
            if (TextUtils.isEmpty(answer)) {
                if (presenter.scoreRecorder.isEmpty()) {
                    ViewUtils.showToastRes(presenter.getActivity(), R.string.practice_answer_empty, Toast.LENGTH_LONG);
                } else {
                    ViewUtils.showToastRes(presenter.getActivity(), R.string.practice_answer_audio_empty, Toast.LENGTH_LONG);
                }
                presenter.resetRecording();
            } else {
                // With the two-argument subscribe, DrawAnswerSubmitConsumer receives the merged
                // audio and DrawSubmitConsumer receives any error. Both get the trimmed answer.
                presenter.scoreRecorder.mergeAudio().subscribe(new DrawAnswerSubmitConsumer(presenter, answer),
                        new DrawSubmitConsumer(presenter, answer));
            }
        }
    }
}
