package com.pingan.course.module.voiceprintlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.testing.TestBackend;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import app.ui.dialog.ConfigDialog;
import server.BackendServer;

/** A practice that needs a voiceprint sends the user to record one first. */
@RunWith(RobolectricTestRunner.class)
public class PracticeVoiceprintTest {
    private static final String GATHERED = "/learn/app/clientapi/intellitrain/user/setUserVoiceGathered.do";
    private BackendServer server;
    private PracticeVPRegisterActivity vp;
    private Dialog offer;

    @Before
    public void openRegistration() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Utils.init(RuntimeEnvironment.getApplication()); // this test's app, not an earlier test's
        SaasApplication.instance.initSdks(); // as the start does after the privacy terms
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent card = new Intent().putExtra("id", "EX3001").putExtra("name", "客户异议处理对练");
        MissionCardActivity cards = Robolectric.buildActivity(MissionCardActivity.class, card).setup().get();
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfigDialog));
        assertEquals(3, cards.cards.size());
        offer = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.shown(offer.findViewById(R.id.button)));
        offer.findViewById(R.id.button).performClick();
        // the registration opens once the user's identity is checked by password
        Intent check = shadowOf(cards).getNextStartedActivity();
        assertEquals(AIMobileVerifyActivity.class.getName(), check.getComponent().getClassName());
        AIMobileVerifyActivity verify = Robolectric.buildActivity(AIMobileVerifyActivity.class, check).setup().get();
        ((EditText) verify.findViewById(R.id.verify_password_edit)).setText("Passw0rd1");
        verify.findViewById(R.id.next_button).performClick();
        assertTrue(TestBackend.idleUntil(verify::isFinishing));
        vp = Robolectric.buildActivity(PracticeVPRegisterActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> current() instanceof PracticeVPRegisterFragment));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does: the offer's text takes two lines
    public void theVoiceprintOfferShowsItsWholeButton() {
        View button = offer.findViewById(R.id.button);
        int bottom = button.getHeight(); // the button's bottom edge in the dialog's window
        for (View v = button; v != v.getRootView(); v = (View) v.getParent()) {
            bottom += v.getTop();
        }
        assertTrue(bottom <= button.getRootView().getHeight());
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object current() {
        return vp.getSupportFragmentManager().findFragmentByTag("PracticeVPRegisterActivity");
    }

    /** Holds the record button while the microphone hears the run's voice for the given time. */
    private void record(int buttonId, long millis) throws Exception {
        View button = vp.findViewById(buttonId);
        button.performLongClick();
        Object recorder = ReflectionHelpers.getField(LongVPSDKConvert.getInstance(), "recorder");
        TestBackend.idleUntil(() -> ReflectionHelpers.getField(recorder, "recorder") != null);
        File voice = ReflectionHelpers.getField(recorder, "file");
        Files.write(voice.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
        Thread.sleep(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void recordsRegistersAndVerifiesTheVoiceprint() throws Exception {
        record(R.id.vpl_register_button, 3200);
        assertTrue(TestBackend.idleUntil(() -> vp.findViewById(R.id.register_success_layout).getVisibility() == View.VISIBLE));
        assertTrue(server.get(GATHERED) != null);

        vp.findViewById(R.id.register_success_button).performClick();
        assertTrue(TestBackend.idleUntil(() -> current() instanceof PracticeVPVerifyFragment));
        record(R.id.vpl_verify_button, 1200);
        assertTrue(TestBackend.idleUntil(() -> vp.findViewById(R.id.verify_success_layout).getVisibility() == View.VISIBLE));
        vp.findViewById(R.id.verify_success_button).performClick();
        assertTrue(vp.isFinishing());
    }

    @Test
    public void serverErrorOnTheSetupCheckIsShown() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/learn/app/clientapi/user/newPersonDetail.do",
                JsonParser.parseString("{\"code\": 500, \"message\": \"服务繁忙\", \"httpStatus\": 500}"));
        server.stop();
        server = TestBackend.use(new BackendServer(data, 0).start());
        PracticeVPRegisterActivity again = Robolectric.buildActivity(PracticeVPRegisterActivity.class, vp.getIntent()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> "服务繁忙".equals(
                ((TextView) again.findViewById(R.id.vpl_setup_tips_text)).getText().toString())));
        assertTrue(TestBackend.shown(again.findViewById(R.id.vpl_setup_button)));
    }

    @Test
    public void tooShortRecordingIsNotRegistered() throws Exception {
        record(R.id.vpl_register_button, 0);
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(vp.getString(R.string.practice_vp_record_too_short_error), ShadowToast.getTextOfLatestToast());
        assertNull(server.get(GATHERED));
        assertTrue(current() instanceof PracticeVPRegisterFragment);
    }
}
