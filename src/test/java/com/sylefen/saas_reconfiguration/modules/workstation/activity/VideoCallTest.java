package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.QNRoomMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import app.util2.JsonUtils;
import server.BackendServer;

/** The home shortcut opens the call screen, which joins its room; an incoming call is answered. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private BackendServer server;
    private VideoCallActivity call;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
    }

    @After
    public void stop() {
        call.finish();
        server.stop();
    }

    /** Opens the call screen from the home page's shortcut, as a tap on it does. */
    private void openFromShortcut() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppModulePageItemConfigVo item = new AppModulePageItemConfigVo();
        item.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_RTC_ROOM");
        item.setItemName("视频会议");
        new ShortcutAdapter(home, Collections.singletonList(item)).getView(0, null, new FrameLayout(home)).performClick();
        call = Robolectric.buildActivity(VideoCallActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private void joinRoom() throws Exception {
        openFromShortcut();
        assertTrue(TestBackend.idleUntil(() -> call.rtcEngine != null));
        assertEquals("qn-room-token-7001", call.tokenInfo.getRoomToken());
    }

    private String ring(String toUser) {
        QNRoomMessage message = new QNRoomMessage();
        message.setAction(4);
        message.setToUser(toUser);
        message.setFromUserName("李明");
        return JsonUtils.toJson(message);
    }

    @Test
    public void incomingCallIsAnswered() throws Exception {
        joinRoom();
        call.handleRoomMessage("20017", ring("20001"));
        assertEquals(View.VISIBLE, call.mLayoutCallRequest.getVisibility());
        assertEquals("李明", call.mTvName.getText().toString());

        call.mTvAcceptCall.performClick();
        assertEquals(View.VISIBLE, call.mLayoutCalling.getVisibility());
        assertTrue(call.callConnected);
        assertTrue(TestBackend.idleUntil(() -> server.get("/streaming/rtc/inRoomHeartbeat").getAsJsonArray().size() == 1));
        JsonObject status = server.get("/streaming/rtc/inRoomHeartbeat").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("room-7001", status.get("roomId").getAsString());
        assertEquals("1", status.get("type").getAsString());
    }

    @Test
    public void ringEndsWhenTheCallerStopsRequesting() throws Exception {
        joinRoom();
        call.handleRoomMessage("20017", ring("20001")); // the caller repeats this every second while ringing
        assertEquals(View.VISIBLE, call.mLayoutCallRequest.getVisibility());
        assertTrue(TestBackend.idleUntil(() -> call.hangingUp)); // 3 s after the last one the ring ends
    }

    @Test
    public void callFromAnotherUserOrForAnotherUserIsIgnored() throws Exception {
        joinRoom();
        call.handleRoomMessage("20099", ring("20001"));
        call.handleRoomMessage("20017", ring("20002"));
        assertEquals(View.GONE, call.mLayoutCallRequest.getVisibility());
        assertEquals(View.GONE, call.mLayoutCalling.getVisibility());
    }
}
