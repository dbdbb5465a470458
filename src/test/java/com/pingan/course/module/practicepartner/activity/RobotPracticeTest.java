package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.RecognizerResult;
import com.pingan.base.activity.DetailActivity;
import com.pingan.course.module.auth.AuthController;
import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.activity.draw.PaletteView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.dialog.PracticeDialog;
import app.practice.camera.CameraFrameSource;
import app.practice.listener.DrawExplainFragment;
import app.practice.listener.DrawTextInputDialog;
import app.practice.listener.RobotVideoFragment;
import app.practice.storage.PracticeFileStorage;
import app.speech.recognizer.SpeechRecorder;
import app.testing.TestBackend;
import practice.draw.guide.SuperviseDialog;
import server.BackendServer;

/** From the robot card, practise with the AI robot: narration, a spoken answer, drawing, then the result. */
@RunWith(RobolectricTestRunner.class)
public class RobotPracticeTest {
    private static final String NEXT = "/learn/app/clientapi/intellitrain/robotNext.do";
    private BackendServer server;
    private RobotPracticeActivity practice;
    private ActivityController<RobotPracticeActivity> practiceController;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Utils.init(RuntimeEnvironment.getApplication());
        SaasApplication.instance.initSdks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the drawing is saved there
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // the microphone hears silence
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void stop() {
        if (practiceController != null) {
            practiceController.pause().stop().destroy(); // its recorder and supervision are statics'
        }
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    /** The robot's resource package was downloaded before; the card starts the training. */
    private void openFromRobotCard() throws Exception {
        String dir = PracticeFileStorage.getExerciseFilePath(RuntimeEnvironment.getApplication(), "EX3002");
        new File(dir).mkdirs();
        new File(dir + ".zip").createNewFile();
        new File(dir, "smile.mp4").createNewFile(); // the robot's videos, unpacked
        new File(dir, "default.mp4").createNewFile();
        Intent intent = new Intent().putExtra("id", "EX3002").putExtra("name", "新客户首次拜访");
        RobotCardActivity card = Robolectric.buildActivity(RobotCardActivity.class, intent).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> card.downloadType == 0));
        assertTrue(TestBackend.shown(card.downloadProgressView));
        card.downloadProgressView.performClick();
        assertTrue(PracticeTesting.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null));
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(RobotPracticeActivity.class.getName(), next.getComponent().getClassName());
        practiceController = Robolectric.buildActivity(RobotPracticeActivity.class, next).setup();
        practice = practiceController.get();
    }

    /** The narration is shown; the user taps on after reading. */
    private void readNarration() throws Exception {
        assertTrue(PracticeTesting.waitFor(() -> atNode("DN6001") && practice.videoFragment.contentView.length() > 0));
        assertEquals("第一幕：初次拜访", practice.videoFragment.titleView.getText().toString());
        practice.videoFragment.rootView.performClick();
    }

    private boolean atNode(String id) {
        return practice.currentEntity != null && id.equals(practice.currentEntity.getDialogueNode().getDialogueNodeId());
    }

    private JsonArray posted() {
        return server.get(NEXT).getAsJsonObject().getAsJsonArray("$items");
    }

    /** What the speech service recognises (its stand-in recognises nothing by itself). */
    private static void hear(String words) {
        SpeechRecorder.SpeechRecorderHolder.instance.listener.onResult(new RecognizerResult(
                "{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"" + words + "\"}]}]}"), false);
    }

    /** Waits for the robot's question, records; the speech service hears the words (null: none), then stops. */
    private RobotVideoFragment speak(String words) throws Exception {
        RobotVideoFragment robot = practice.robotFragment;
        assertTrue(PracticeTesting.waitFor(() -> atNode("DN6002")
                && "我时间不多，你就直说吧，这个保险一年要交多少钱？".equals(robot.typewriter.getText().toString())));
        assertTrue(PracticeTesting.waitFor(() -> robot.recordLayout.getVisibility() == View.VISIBLE));
        robot.recordController.recordBtn.performClick();
        assertTrue(PracticeTesting.waitFor(() -> robot.recordController.recording));
        if (words != null) {
            hear(words);
        }
        robot.recordController.recordBtn.performClick();
        PracticeTesting.waitFor(() -> !robot.recordController.recording);
        return robot;
    }

    @Test
    public void practisesAllNodesAndOpensTheResult() throws Exception {
        openFromRobotCard();
        readNarration();
        RobotVideoFragment robot = speak("想先了解一下您家的预算");
        assertTrue(PracticeTesting.waitFor(() -> robot.recordController.playBtn.getVisibility() == View.VISIBLE));
        robot.recordController.playBtn.performClick();
        assertTrue(PracticeTesting.waitFor(() -> atNode("DN6003") && practice.expressionFragment.drawButton.getVisibility() == View.VISIBLE));
        assertEquals("DN6002", posted().get(2).getAsJsonObject().get("questionId").getAsString());
        assertEquals("想先了解一下您家的预算", posted().get(2).getAsJsonObject().get("answer").getAsString());
        assertTrue(shadowOf(practice.videoView).getVideoPath().endsWith("EX3002/default.mp4")); // the robot listens

        practice.expressionFragment.drawButton.performClick();
        assertTrue(PracticeTesting.waitFor(() -> shadowOf(practice).peekNextStartedActivity() != null));
        Intent drawIntent = shadowOf(practice).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, drawIntent).setup().get();
        DrawExplainFragment draw = (DrawExplainFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DrawExplainFragment).findFirst().get();
        assertNotNull(draw.videoFilletImage.getDrawable()); // the frame over the camera preview shows (an empty box before)
        assertEquals("讲解完成后点击这里结束", draw.typewriterView.getHint().toString()); // the empty words box, tapped to end (blank before)
        // the pad is as tall as 1/0.7 its width: the page scrolls under the header to the prompt and 提交 (lay below the window)
        assertTrue(draw.sketchpad.getParent().getParent() instanceof NestedScrollView);
        draw.appBar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((NestedScrollView) draw.sketchpad.getParent().getParent()).scrollTo(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        draw.explainText.getLocationInWindow(at);
        assertTrue(at[1] + draw.explainText.getHeight() <= detail.getWindow().getDecorView().getHeight());
        long firstListen = drawAndExplain(draw, "先画家庭成员，爸爸妈妈和孩子各有保障", 0);
        assertTrue(PracticeTesting.waitFor(() -> draw.stepIndex == 1 && !draw.explainText.isEnabled()));
        drawAndExplain(draw, "每年保费一万左右，保额五十万", firstListen);
        assertTrue(PracticeTesting.waitFor(detail::isFinishing));
        shadowOf(practice).receiveResult(drawIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        assertTrue(PracticeTesting.waitFor(() -> shadowOf(practice).peekNextStartedActivity() != null));
        Intent result = shadowOf(practice).getNextStartedActivity();
        assertEquals(PracticeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("study_record_id"));
        assertEquals("DN6003", posted().get(3).getAsJsonObject().get("questionId").getAsString());
        JsonArray explained = server.get("/learn/app/clientapi/intellitrain/drawSubmitAnswer.do").getAsJsonObject().getAsJsonArray("$items");
        assertEquals(2, explained.size());
        assertTrue(explained.get(1).getAsString().contains("每年保费一万左右，保额五十万"));
    }

    /** Draws one stroke on the pad and explains it aloud, then submits the step; returns when it began listening. */
    private long drawAndExplain(DrawExplainFragment draw, String words, long listenedBefore) throws Exception {
        PaletteView pad = draw.sketchpad.getPaletteView();
        assertTrue(PracticeTesting.waitFor(() -> pad.getWidth() > 0));
        // a down-right stroke through the page's touch dispatch draws (the scrolling page took it before)
        android.graphics.Rect seen = new android.graphics.Rect();
        pad.getGlobalVisibleRect(seen);
        int drawn = pad.strokes.size();
        draw.getActivity().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seen.left + 20, seen.top + 20, 0));
        draw.getActivity().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, seen.left + 120, seen.top + 80, 0));
        draw.getActivity().dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, seen.left + 120, seen.top + 80, 0));
        assertEquals(drawn + 1, pad.strokes.size());
        // listening anew: after the microphone permission's answer, then after the last step's reset
        assertTrue(PracticeTesting.waitFor(() -> draw.startTime > listenedBefore));
        long listening = draw.startTime;
        hear(words);
        // typed out before the step is sent: text still typing after the reset would not enable the next step
        assertTrue(PracticeTesting.waitFor(() -> draw.explainText.isEnabled() && !draw.typewriterView.typing));
        draw.explainText.performClick();
        return listening;
    }

    /** Turning the device rebuilds the screen over the fragments it kept, not over a second set. */
    @Test
    public void turnedScreenKeepsOneSetOfFragments() throws Exception {
        openFromRobotCard();
        assertTrue(PracticeTesting.waitFor(() -> atNode("DN6001")));
        practice = practiceController.recreate().get();
        assertTrue(PracticeTesting.waitFor(() -> practice.currentEntity != null));
        assertEquals(3, practice.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void scoreShownAgainWhileRollingStaysShown() throws Exception {
        openFromRobotCard();
        practice.scoreView.showScore(85, null);
        practice.scoreView.showScore(90, null);
        assertEquals(View.VISIBLE, practice.scoreView.getVisibility());
    }

    @Test
    public void firstScoreRollsUpFromBelowItsPlace() throws Exception {
        openFromRobotCard();
        practice.scoreView.showScore(85, null); // the score view has been GONE, never laid out
        // the roll starts the number its own height below its place (0 before: it did not move)
        assertTrue(practice.scoreView.numberView.getTranslationY() > 0);
    }

    /** Practises up to the drawing node and opens its drawing screen. */
    private ActivityController<DetailActivity> openDrawing() throws Exception {
        openFromRobotCard();
        readNarration();
        RobotVideoFragment robot = speak("想先了解一下您家的预算");
        assertTrue(PracticeTesting.waitFor(() -> robot.recordController.playBtn.getVisibility() == View.VISIBLE));
        robot.recordController.playBtn.performClick();
        assertTrue(PracticeTesting.waitFor(() -> practice.expressionFragment.drawButton.getVisibility() == View.VISIBLE));
        practice.expressionFragment.drawButton.performClick();
        assertTrue(PracticeTesting.waitFor(() -> shadowOf(practice).peekNextStartedActivity() != null));
        practiceController.pause(); // the drawing screen covers the practice
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(practice).getNextStartedActivity()).setup();
    }

    private static DrawExplainFragment drawingOf(ActivityController<DetailActivity> drawing) {
        return (DrawExplainFragment) drawing.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DrawExplainFragment).findFirst().get();
    }

    /** Types the text into the open text dialog and confirms it. */
    private static void typeText(String text) {
        DrawTextInputDialog input = (DrawTextInputDialog) ShadowDialog.getLatestDialog();
        input.inputView.setText(text);
        input.finishView.performClick();
    }

    @Test
    public void editedTextIsUndoneToItsEarlierText() throws Exception {
        DrawExplainFragment draw = drawingOf(openDrawing());
        assertTrue(PracticeTesting.waitFor(() -> draw.sketchpad.getWidth() > 0));
        draw.textText.performClick();
        typeText("保费一万");
        DragStretchTextView text = draw.sketchpad.getStepManager().undoViews.get(0);
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 20, 0)); // a tap opens its text
        text.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 40, 20, 0));
        typeText("保费");
        assertEquals("保费", text.currentItem.content);
        draw.undoText.performClick();
        assertEquals("保费一万", text.currentItem.content); // the edit had overwritten it, so undo kept "保费" before
    }

    @Test
    public void leftSupervisedDrawingReleasesTheCameraAndFaceDetector() throws Exception {
        superviseOn();
        ActivityController<DetailActivity> drawing = openDrawing();
        DrawExplainFragment draw = drawingOf(drawing);
        assertNotNull(CameraFrameSource.getInstance().camera);
        drawing.pause().stop().destroy(); // the user leaves the drawing
        assertNull(CameraFrameSource.getInstance().camera); // still open, feeding the left screen, before
        assertNull(CameraFrameSource.getInstance().frameCallback);
        for (int i = 0; i < 16; i++) { // a face in the frames no longer reaches a running detector
            draw.superviseManager.detectPreviewFrame(new byte[640 * 480 * 3 / 2], 640, 480, 0);
        }
        assertEquals("请面对屏幕", draw.faceDetectingText.getText().toString());
    }

    @Test
    public void nothingHeardSendsNoAnswer() throws Exception {
        openFromRobotCard();
        readNarration();
        RobotVideoFragment robot = speak(null);
        assertTrue(PracticeTesting.waitFor(() -> robot.answerEdit.getVisibility() == View.INVISIBLE)); // the answer field is put away
        assertEquals(View.GONE, robot.recordController.playBtn.getVisibility());
        assertEquals(2, posted().size());
        assertTrue(atNode("DN6002"));
    }

    /** Supervision is switched on for the robot card, and the camera is allowed. */
    private void superviseOn() throws Exception {
        JsonObject card = server.get("/learn/app/clientapi/intellitrain/robotCardInfo.do").getAsJsonObject();
        card.addProperty("openSupervisionModel", 1);
        server.stop();
        server = PracticeTesting.serverWith("/learn/app/clientapi/intellitrain/robotCardInfo.do", card.toString());
        AuthController.getInstance().setData(null, false); // the switches come again from the server
        AuthController.getInstance().retryTimes = 0;
        assertTrue(PracticeTesting.waitFor(() -> AuthController.getInstance().isPracticeSuperviseEnable()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @Test
    public void leftSupervisedPractiseReleasesTheFaceDetector() throws Exception {
        superviseOn();
        openFromRobotCard();
        practiceController.pause().stop().destroy(); // the user leaves the practice
        practiceController = null;
        for (int i = 0; i < 16; i++) { // a face in the frames no longer reaches a running detector
            practice.superviseManager.detectPreviewFrame(new byte[640 * 480 * 3 / 2], 640, 480, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请面对屏幕", practice.tipsView.getText().toString());
    }

    @Test
    public void supervisedPractiseSeesTheFaceAndUploadsIt() throws Exception {
        superviseOn();
        openFromRobotCard();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SuperviseDialog));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PracticeDialog)); // no "没有权限"
        assertEquals("请面对屏幕", practice.tipsView.getText().toString());
        assertTrue(PracticeTesting.waitFor(() -> practice.faceDetectView.getSurfaceTextureListener() != null));
        practice.faceDetectView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        Camera camera = CameraFrameSource.getInstance().camera;
        for (int i = 0; i < 16; i++) { // the first 15 frames are skipped
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        }
        assertTrue(PracticeTesting.waitFor(() -> server.get("/learn/app/clientapi/intellitrain/uploadFaceInfo.do") != null));
        assertEquals("监学中...", practice.tipsView.getText().toString());
        JsonObject face = server.get("/learn/app/clientapi/intellitrain/uploadFaceInfo.do").getAsJsonObject();
        assertEquals(practice.studyRecordId, face.get("studyRecordId").getAsString());
        assertTrue(face.get("faceImgBase64").getAsString().length() > 100);
        practice.superviseManager.mFaceDetectorListener.onDetectTips(1016); // the SDK: the face left the screen
        assertEquals("请面对屏幕", practice.tipsView.getText().toString());
        CameraFrameSource.getInstance().stop(); // the camera is a static's
    }
}
