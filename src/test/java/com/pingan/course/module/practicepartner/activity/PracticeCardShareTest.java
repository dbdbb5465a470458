package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.common.ui.share.ShareDialog;
import app.testing.TestBackend;
import server.BackendServer;

/** The practice cards' share buttons go through ShareService (ShareBridgeImpl) to the app's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class PracticeCardShareTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Utils.init(RuntimeEnvironment.getApplication());
        SaasApplication.instance.initSdks(); // binds the services by class name (ZnPracticeManager)
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void missionCardShareOpensTheShareSheet() throws Exception {
        // as the mission list opens a mission's card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionCardActivity.class).putExtra("id", "EX3001");
        MissionCardActivity card = Robolectric.buildActivity(MissionCardActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> card.cards.size() == 3));
        assertTrue(TestBackend.shown(card.viewPager));

        card.findViewById(R.id.mission_card_share).performClick();
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("生成海报", ((TextView) sheet.findViewById(com.sylefen.manager_dp.R.id.mTvShareButton)).getText().toString());

        sheet.findViewById(com.sylefen.manager_dp.R.id.mLayoutShareLink).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void robotCardWithoutItsInfoSharesNothing() throws Exception {
        server.stop();
        server = TestBackend.use(PracticeTesting.serverWith("/learn/app/clientapi/intellitrain/robotCardInfo.do",
                "{\"code\":500,\"message\":\"系统繁忙\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobotCardActivity.class).putExtra("id", "EX3002");
        RobotCardActivity card = Robolectric.buildActivity(RobotCardActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(card::isFinishing));

        card.findViewById(R.id.robot_card_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertNull(card.recordManager);
    }
}
