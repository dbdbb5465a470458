package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.session.UserSession;
import app.testing.TestBackend;
import app.ui.dialog2.ConfirmDialog;
import server.BackendServer;

/** The first start asks for consent to the privacy terms, fetched from the backend. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.use(BackendServer.start("stubs/server/sample-data.json", 0));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private Dialog startAndWaitForDialog(ActivityController<WelcomeActivity> c) throws Exception {
        c.setup();
        // the loading spinner comes first; the privacy terms (a ConfirmDialog) once the backend answered
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog)); // 2.5 s could be short
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptingThePrivacyTermsIsRemembered() throws Exception {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class);
        Dialog dialog = startAndWaitForDialog(c);
        assertTrue(dialog.isShowing());
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.mTvTitle)).getText().toString());
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(dialog.findViewById(R.id.mTvSureSmall))));
        dialog.findViewById(R.id.mTvSureSmall).performClick();
        assertTrue(UserSession.getBoolean("V4U065", false));
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() throws Exception {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class);
        Dialog dialog = startAndWaitForDialog(c);
        dialog.findViewById(R.id.mTvCancel).performClick();
        assertFalse(UserSession.getBoolean("V4U065", false));
        assertTrue(c.get().isFinishing());
    }
}
