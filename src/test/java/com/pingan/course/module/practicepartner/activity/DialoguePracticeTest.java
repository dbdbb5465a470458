package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.iflytek.cloud.RecognizerResult;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import app.practice.listener.DialoguePracticeFragment;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import app.speech.recognizer.SpeechRecorder;
import app.testing.TestBackend;
import server.BackendServer;

/** From a mission card, pick a speaker and answer the dialogue questions; the practice is scored. */
@RunWith(RobolectricTestRunner.class)
public class DialoguePracticeTest {
    private static final String API = "/learn/app/clientapi/intellitrain/";
    private BackendServer server;
    private DialoguePracticeActivity practice;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Utils.init(RuntimeEnvironment.getApplication());
        SaasApplication.instance.initSdks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the microphone hears the run's voice: a quiet tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    buffer[offset + i] = (byte) (i % 32 * 4);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** From the first card of a mission, with the first speaker. */
    private void openFromMissionCard() throws Exception {
        Intent card = new Intent().putExtra("id", "EX3001").putExtra("name", "客户异议处理对练");
        MissionCardActivity cards = Robolectric.buildActivity(MissionCardActivity.class, card).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> cards.cards.size() == 3));
        cards.viewPager.getChildAt(0).findViewById(R.id.mission_card_item_start).performClick();
        assertTrue(PracticeTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.prd_practice_btn) != null));
        Dialog speakers = ShadowDialog.getLatestDialog();
        speakers.findViewById(R.id.prd_user_photo).performClick(); // the first speaker, 王女士
        assertTrue(PracticeTesting.waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null));
        practice = Robolectric.buildActivity(DialoguePracticeActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    /** The question on screen once its text is typed and the record button shows. */
    private DialoguePracticeFragment question(String questionId) throws Exception {
        assertTrue(PracticeTesting.waitFor(() -> current() != null && current().isResumed()
                && questionId.equals(practice.practicePresenter.currentQuestion().questionId)
                && current().recordLayout.getVisibility() == View.VISIBLE));
        return current();
    }

    private DialoguePracticeFragment current() {
        return (DialoguePracticeFragment) practice.getSupportFragmentManager().findFragmentByTag(DialoguePracticeActivity.logTag);
    }

    /** Records; the speech service hears spoken words (null: none), then the record button stops. */
    private void speak(DialoguePracticeFragment q, String words) throws Exception {
        q.chatHelper.recordBtn.performClick();
        assertTrue(PracticeTesting.waitFor(() -> q.chatHelper.recording));
        Thread.sleep(300);
        if (words != null) { // what a speech service would recognise (the stand-in recognises nothing)
            SpeechRecorder.SpeechRecorderHolder.instance.listener.onResult(new RecognizerResult(
                    "{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"" + words + "\"}]}]}"), false);
        }
        q.chatHelper.recordBtn.performClick();
        PracticeTesting.waitFor(() -> !q.chatHelper.recording);
    }

    @Test
    public void answersBothQuestionsAndOpensTheResult() throws Exception {
        openFromMissionCard();
        assertEquals(1, server.get(API + "saveStudyRecord.do").getAsJsonObject().getAsJsonArray("$items").size());
        DialoguePracticeFragment first = question("Q5001");
        assertEquals("我已经有社保了，为什么还要买商业保险？", first.typewriter.getText().toString());
        first.tipsText.performClick(); // the practice hints
        assertTrue(first.practiceDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is measured (its switch measures its texts)
        first.practiceDialog.tipSwitch.performClick(); // the keywords
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.practiceDialog.labels.isShown() && first.practiceDialog.labels.getHeight() > 0);
        first.practiceDialog.dismiss();

        speak(first, "社保报销有比例限制");
        first.answerEditText.append("，商业保险可以补充自费部分。"); // the answer is edited by typing
        assertTrue(PracticeTesting.waitFor(() -> first.chatHelper.playBtn.getVisibility() == View.VISIBLE));
        first.chatHelper.playBtn.performClick();

        DialoguePracticeFragment second = question("Q5002");
        speak(second, "可以按预算调整保额和缴费年限");
        second.chatHelper.playBtn.performClick();

        assertTrue(PracticeTesting.waitFor(() -> shadowOf(practice).peekNextStartedActivity() != null));
        Intent result = shadowOf(practice).getNextStartedActivity();
        assertEquals(PracticeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("study_record_id"));
        JsonObject finished = server.get(API + "finishQuesBankRecord.do").getAsJsonObject();
        assertEquals("1", finished.get("studyRecordId").getAsString());
    }

    @Test
    public void tapBesideTheHintsClosesThem() throws Exception {
        openFromMissionCard();
        DialoguePracticeFragment first = question("Q5001");
        first.tipsText.performClick();
        first.practiceDialog.helpLayout.performClick(); // beside the hints' content
        assertFalse(first.practiceDialog.isShowing()); // its dimmed window stayed up, empty, before
        shadowOf(Looper.getMainLooper()).idle(); // the dialog tells of its dismissal
        assertEquals(View.VISIBLE, first.questionLayout.getVisibility());
    }

    @Test
    public void nothingHeardLeavesNoAnswerToSubmit() throws Exception {
        openFromMissionCard();
        DialoguePracticeFragment first = question("Q5001");
        speak(first, null);
        assertEquals(View.GONE, first.chatHelper.playBtn.getVisibility());
        assertEquals("", first.answerEditText.getText().toString());
        assertTrue(first.practiceHost.getRecordDetail().currentHolder.isEmpty());
        assertEquals("Q5001", practice.practicePresenter.currentQuestion().questionId);
        assertNull(server.get(API + "finishQuesBankRecord.do"));
    }

    @Test
    public void markedQuestionIsPractisedAndScoredAtOnce() throws Exception {
        Intent marked = new Intent().putExtra("questionId", "Q5002").putExtra("questionBankName", "保险产品介绍话术")
                .putExtra("exerciseId", "EX3001").putExtra("exerciseName", "客户异议处理对练");
        QAnswerDetailActivity detail = Robolectric.buildActivity(QAnswerDetailActivity.class, marked).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> detail.contentLayout.getVisibility() == View.VISIBLE));
        detail.findViewById(R.id.q_answer_start_practice).performClick();
        practice = Robolectric.buildActivity(DialoguePracticeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        DialoguePracticeFragment q = question("Q5002");
        speak(q, "可以按预算调整保额和缴费年限");
        q.chatHelper.playBtn.performClick();
        assertTrue(PracticeTesting.waitFor(() -> shadowOf(practice).peekNextStartedActivity() != null));
        Intent result = shadowOf(practice).getNextStartedActivity();
        assertEquals(DialoguePracticeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(90.0, ((QuesRecordItemEntity) result.getSerializableExtra("record_item")).scoreTotal, 0.01);
    }
}
