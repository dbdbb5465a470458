package com.pingan.course.module.voiceprintlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pingan.course.module.ai.face.activity.FaceCaptureLoginActivity;
import com.pingan.course.module.auth.AuthController;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.session.UserSession;
import app.testing.TestBackend;
import server.BackendServer;

/** Sign in by face (one camera frame) or by voiceprint (register it first, then speak the text). */
@RunWith(RobolectricTestRunner.class)
public class FaceVoiceLoginTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        SaasApplication.instance.initSdks(); // as the start does after the privacy terms; binds HostBridgeImpl
        UserSession.putLong(UserSession.KEY_LOGIN_TIME, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void faceFrameSignsIn() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        AuthController.getInstance().checkInit(); // the practice's entry asks for the feature switches
        assertTrue(TestBackend.idleUntil(() -> AuthController.getInstance().getAuthBean().getFaceFunction() == 1));
        // The face entry of the sign-in screen opens the capture; its result goes back to AILoginFragment.
        VoicePrintLockActivity login = open(VoicePrintLockActivity.TYPE_LOGIN);
        step(login).getView().findViewById(R.id.rlface).performClick();
        Intent capture = shadowOf(login).getNextStartedActivity();
        FaceCaptureLoginActivity face = Robolectric.buildActivity(FaceCaptureLoginActivity.class, capture).setup().get();
        face.onPreviewFrame(new byte[320 * 240 * 3 / 2], Camera.open(ShadowCamera.getLastOpenedCameraId()));
        assertTrue(TestBackend.idleUntil(face::isFinishing));
        assertEquals(110, shadowOf(face).getResultCode());
        assertSessionSaved();
        shadowOf(login).receiveResult(capture, 110, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** HostBridgeImpl keeps the signed-in account (its token went with the request) and stamps the new login. */
    private static void assertSessionSaved() {
        assertEquals("token-20001", UserSession.getAccessToken());
        assertTrue(UserSession.getLong(UserSession.KEY_LOGIN_TIME, 0) > 0);
    }

    private static VoicePrintLockActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoicePrintLockActivity.class)
                .putExtra(VoicePrintLockActivity.KEY_TYPE, type);
        return Robolectric.buildActivity(VoicePrintLockActivity.class, intent).setup().get();
    }

    private static Fragment step(VoicePrintLockActivity a) throws Exception {
        TestBackend.idleUntil(() -> false);
        return a.getSupportFragmentManager().findFragmentByTag("VoicePrintLockActivity");
    }

    /** Holds the record button for ms; the test supplies the voice the microphone records (Robolectric writes none). */
    private static void speak(View button, long ms) throws Exception {
        button.performLongClick();
        Field recorder = VoicePrintSDKConvert.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        Object r = recorder.get(VoicePrintSDKConvert.getInstance());
        Field file = r.getClass().getDeclaredField("file");
        file.setAccessible(true);
        Files.write(((File) file.get(r)).toPath(), new byte[]{1, 2, 3, 4});
        Thread.sleep(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        TestBackend.idleUntil(() -> false);
    }

    @Test
    public void registeredVoiceprintSignsIn() throws Exception {
        VoicePrintLockActivity register = open(VoicePrintLockActivity.TYPE_REGISTER);
        step(register).getView().findViewById(R.id.vpl_tips_button).performClick();
        Fragment recordStep = step(register);
        assertTrue(recordStep instanceof VPLRegisterFragment);
        speak(recordStep.getView().findViewById(R.id.vpl_register_record_button), 1200);
        assertEquals(View.VISIBLE, recordStep.getView().findViewById(R.id.vpl_register_success_layout).getVisibility());
        recordStep.getView().findViewById(R.id.vpl_register_next_button).performClick();
        Fragment verify = step(register);
        speak(verify.getView().findViewById(R.id.vpl_verify_record_button), 1200);
        verify.getView().findViewById(R.id.vpl_verify_button).performClick();
        assertTrue(register.isFinishing());
        assertTrue(register.getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE)
                .getBoolean(VPLConstant.KEY_VPL_IS_ENABLED, false));

        VoicePrintLockActivity login = open(VoicePrintLockActivity.TYPE_LOGIN);
        View voice = step(login).getView().findViewById(R.id.rlvoice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        Fragment loginVerify = step(login);
        assertTrue(loginVerify instanceof VPLVerifyFragment);
        speak(loginVerify.getView().findViewById(R.id.vpl_verify_record_button), 1200);
        assertTrue(TestBackend.idleUntil(login::isFinishing));
        assertSessionSaved();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningTheScreenKeepsTheStep() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoicePrintLockActivity.class)
                .putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_REGISTER);
        ActivityController<VoicePrintLockActivity> register = Robolectric.buildActivity(VoicePrintLockActivity.class, intent).setup();
        step(register.get()).getView().findViewById(R.id.vpl_tips_button).performClick();
        String speech = ((TextView) step(register.get()).getView().findViewById(R.id.vpl_register_content)).getText().toString();
        register.recreate();
        Fragment restored = step(register.get());
        assertTrue(restored instanceof VPLRegisterFragment);
        assertEquals(speech, ((TextView) restored.getView().findViewById(R.id.vpl_register_content)).getText().toString());
    }

    @Test
    public void tooShortRecordingIsRefused() throws Exception {
        VoicePrintLockActivity verify = open(VoicePrintLockActivity.TYPE_VERIFY);
        Fragment step = step(verify);
        speak(step.getView().findViewById(R.id.vpl_verify_record_button), 100);
        TextView result = step.getView().findViewById(R.id.vpl_verify_result_text);
        assertEquals(verify.getString(R.string.vpl_common_error), result.getText().toString());
        assertEquals(View.VISIBLE, step.getView().findViewById(R.id.vpl_verify_layout).getVisibility());
        assertFalse(verify.isFinishing());
    }
}
