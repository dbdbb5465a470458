package com.pingan.course.module.ai.face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.ai.mobile.PasswordVerifyFragment;
import com.pingan.course.module.practicepartner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.dialog.PracticeDialog;
import app.testing.TestBackend;
import server.BackendServer;

/** Before an exam, the user's face is compared with the real name and id number on the server. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTest {
    private static final String COMPARE = "/learn/app/clientapi/user/verify/idComparison.do";
    private BackendServer server;

    @Before
    public void frontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void stop() {
        server.stop();
        ShadowCamera.clearCameraInfo();
    }

    /** Opens the face check from the password step the way the user switches to it, and shows a face. */
    private FaceCaptureVerifyActivity scanFace() throws Exception {
        TestBackend.signIn(server);
        Intent verify = new Intent().putExtra("id", "110101199003071234").putExtra("name", "王晓明")
                .putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 2);
        AIMobileVerifyActivity caller = Robolectric.buildActivity(AIMobileVerifyActivity.class, verify).setup().get();
        caller.findViewById(R.id.change_verify_tv).performClick();
        FaceCaptureVerifyActivity face = Robolectric.buildActivity(FaceCaptureVerifyActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        face.findViewById(R.id.start_capture_button).performClick();
        Camera camera = ReflectionHelpers.getField(face, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PracticeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return face;
    }

    @Test
    public void passwordStepTitleTakesAnOpaqueColour() throws Exception {
        server = TestBackend.start();
        AIMobileVerifyActivity verify = Robolectric.buildActivity(AIMobileVerifyActivity.class, new Intent()).setup().get();
        PasswordVerifyFragment password = (PasswordVerifyFragment) verify.getSupportFragmentManager().findFragmentById(R.id.content);
        TitleItem title = password.setBaseText(R.id.header_title, password.getString(R.string.face_verify_password_title), 0xFF4385F5, -1);
        assertEquals(0xFF4385F5, title.getTextView().getCurrentTextColor()); // the title's 0xFF333333 before
    }

    @Test
    public void matchingFaceLetsTheExamContinue() throws Exception {
        server = TestBackend.start();
        FaceCaptureVerifyActivity face = scanFace();
        PracticeDialog dialog = (PracticeDialog) ShadowDialog.getLatestDialog();
        assertEquals(face.getString(R.string.ai_real_name_verify_success), dialog.title);
        assertEquals(face.getString(R.string.ai_real_name_continue_test), dialog.positiveText);
        dialog.positiveListener.onClick();
        assertTrue(face.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
    }

    @Test
    public void failedManualReviewIsNotShownAsSubmitted() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add(COMPARE, JsonParser.parseString(
                "{\"code\":0,\"message\":\"\",\"body\":{\"code\":23405,\"message\":\"图片无法解析\"}}"));
        data.add("/learn/app/clientapi/user/verify/applyArtificialVerify.do",
                JsonParser.parseString("{\"code\":500,\"message\":\"系统繁忙\"}"));
        server = new BackendServer(data, 0).start();
        TestBackend.use(server);
        scanFace();
        PracticeDialog parseError = (PracticeDialog) ShadowDialog.getLatestDialog();
        parseError.positiveListener.onClick(); // 人工审核
        assertTrue(TestBackend.idleUntil(() -> parseError.isShowing() || ShadowDialog.getLatestDialog() instanceof PracticeDialog
                && ShadowDialog.getLatestDialog() != parseError && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(parseError.isShowing()); // offered again, not "submitted for review"
    }

    @Test
    public void wrongIdentitySendsTheUserBackToTheIdCard() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add(COMPARE, JsonParser.parseString(
                "{\"code\":0,\"message\":\"\",\"body\":{\"code\":23401,\"message\":\"身份信息有误\"}}"));
        server = new BackendServer(data, 0).start();
        TestBackend.use(server); // also this test's app for Utils (an earlier test's prefs otherwise) and the click throttles
        FaceCaptureVerifyActivity face = scanFace();
        PracticeDialog dialog = (PracticeDialog) ShadowDialog.getLatestDialog();
        assertEquals(face.getString(R.string.ai_face_verify_info_error_tip), dialog.content.toString());
        dialog.positiveListener.onClick();
        assertEquals(FaceCaptureVerifyActivity.RESULT_CODE_GO_ID_CARD, shadowOf(face).getResultCode());
    }
}
