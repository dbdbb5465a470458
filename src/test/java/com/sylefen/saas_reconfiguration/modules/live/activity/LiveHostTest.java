package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.core.common.module.live.dialog.LiveChooserDialog;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/**
 * A host picks one of their lives to push. The streaming licence check (stand-in) refuses,
 * so the host screen is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHostTest {
    private BackendServer server;

    /** Signs in on a backend where the user is an approved live host (state 3) with the given lives. */
    private LiveListActivity openAsHost(JsonArray myLives) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/front/liveManager/getMyLiveUserDetail",
                JsonParser.parseString("{\"liveUserId\":7001,\"name\":\"张三\",\"gender\":1,\"state\":3}"));
        if (myLives != null) {
            data.add("/front/liveManager/getMyLiveList", myLives);
        }
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(home, LiveListActivity.class).putExtra("title", "直播");
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> list.liveUserDetail != null && list.adapter.getCount() == 3));
        assertTrue(TestBackend.shown(list.liveListView));
        return list;
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    @Test
    public void followedHostsThenAHostsPage() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveManageActivity followed = Robolectric.buildActivity(LiveManageActivity.class, // the "me" tab's 直播管理 tile
                new Intent(home, LiveManageActivity.class).putExtra("fromWhere", "0")).setup().get();
        assertTrue(TestBackend.idleUntil(() -> followed.focusedAdapter.getCount() == 2));
        assertFalse(followed.followView.isShown() || followed.liveUserHead.isShown()); // a host's head and follow belong to the host's page
        followed.focusedAdapter.getView(0, null, followed.listView).performClick();
        LiveManageActivity host = Robolectric.buildActivity(LiveManageActivity.class,
                shadowOf(followed).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> host.followView.length() > 0 && TestBackend.shown(host.followView)));
    }

    @Test
    public void chosenLiveIsNotHostedWhenTheLicenceCheckRefuses() throws Exception {
        LiveListActivity list = openAsHost(null);
        list.loadLiveChoices(); // the header's camera button
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LiveChooserDialog));
        LiveChooserDialog chooser = (LiveChooserDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, chooser.lives.size());
        ListView rows = chooser.findViewById(R.id.mLvLiveChooser);
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0); // 新人训：寿险基础第一课
        TestBackend.idleUntil(() -> false);
        assertFalse(chooser.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity()); // licence refused: LivePlayActivity stays closed
        assertEquals(list.getString(R.string.live_play_activity_054), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostWithoutLivesGetsNoChooser() throws Exception {
        LiveListActivity list = openAsHost(new JsonArray());
        list.loadLiveChoices();
        TestBackend.idleUntil(() -> false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof LiveChooserDialog);
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
