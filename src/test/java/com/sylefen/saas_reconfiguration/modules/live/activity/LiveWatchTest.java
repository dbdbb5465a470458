package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Open the live list from the home shortcut, enter a live, watch it and chat in it. */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {
    private BackendServer server;
    private LiveShowActivity live;

    @Before
    public void enterLive() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        live = enter(0); // the live now on air
        assertTrue(TestBackend.idleUntil(() -> live.liveDetail != null && live.playerStarted));
    }

    /** Opens the live list from the home shortcut and taps the given live. */
    private static LiveShowActivity enter(int index) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo();
        shortcut.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE");
        shortcut.setItemName("直播");
        new ShortcutAdapter(home, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(home)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("直播", intent.getStringExtra("title"));
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> list.adapter.getCount() == 3));
        assertTrue(TestBackend.shown(list.liveListView));
        assertEquals("开门红冲刺：重疾险销售实战", list.liveItems.get(0).getLiveName());
        int dated = 0;
        for (int i = 0; i < 3; i++) { // a row's date shows its icon (an empty box before)
            ImageView date = list.adapter.getView(i, null, list.liveListView).findViewById(R.id.mDateIcon);
            dated += date.getVisibility() == View.VISIBLE && date.getDrawable() != null ? 1 : 0;
        }
        assertTrue(dated > 0);
        list.adapter.getView(index, null, list.liveListView).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(LiveShowActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    private Dialog writeChat(String text) {
        live.tvComment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mEtCommentContent)).setText(text);
        dialog.findViewById(R.id.mTvCommentSend).performClick();
        return dialog;
    }

    @Test
    public void liveIsPlayedWithItsTasksAndChat() throws Exception {
        assertEquals(9101L, live.liveId);
        assertEquals("开门红冲刺：重疾险销售实战", live.tvTitle.getText().toString());
        assertTrue(TestBackend.idleUntil(() -> live.taskList.size() == 2));
        assertTrue(TestBackend.shown(live.tvSend) && live.tvSend.getWidth() > 0); // 发送 beside the chat input has its label
        for (ImageView icon : new ImageView[] {live.ivBack, live.ivUserList, live.ivShare, live.ivMessage, live.ivHideDanMu,
                live.ivFullScreen, live.ivFollow, live.ivIntroduction}) {
            assertNotNull(icon.getDrawable()); // the player's bars and the host bar show their art (empty boxes before)
        }
        assertEquals("说点什么…", live.tvComment.getHint().toString()); // the chat input says what it is (a blank strip before)
        live.ivUserList.performClick(); // who is watching
        assertTrue(TestBackend.idleUntil(() -> live.liveUserView.onlineUsers.size() == 3));
        assertNotNull(live.liveUserView.closeButton.getDrawable());
        // the viewers' panel lies over the chat and their pages fill most of it (squeezed to a strip below the chat before)
        assertTrue(TestBackend.idleUntil(() -> live.liveUserView.viewPager.getHeight() > live.layoutUserList.getHeight() / 2));
        live.showChatUserCard(new ChatRoomUserVo()); // as a tap on another viewer's chat line opens the viewer's card
        assertNotNull(((ImageView) live.userInfoDialog.findViewById(R.id.mIvChatUserClose)).getDrawable()); // its close shows (an empty box before)
        live.userInfoDialog.dismiss();

        Dialog dialog = writeChat("老师讲得很清楚，请问方案书在哪里下载？");
        assertTrue(TestBackend.idleUntil(() -> live.messages.size() == 1));
        assertFalse(dialog.isShowing());
        assertEquals("老师讲得很清楚，请问方案书在哪里下载？", live.messages.get(0).get("message"));
        assertEquals("老师讲得很清楚，请问方案书在哪里下载？", server.get("/front/sensitive/check")
                .getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void backClosesTheTaskPanelThenLeaves() throws Exception {
        live.layoutTaskTips.performClick(); // the live's tasks
        assertEquals(View.VISIBLE, live.layoutTask.getVisibility());
        live.onBackPressed();
        assertEquals(View.GONE, live.layoutTask.getVisibility());
        live.onBackPressed();
        assertTrue(live.isFinishing()); // every back kept the panel open before
    }

    @Test
    public void inLiveTaskOpensOnlyDuringItsPhase() throws Exception {
        assertTrue(TestBackend.idleUntil(() -> live.taskList.size() == 2));
        ShadowSettings.setCanDrawOverlays(true); // the live keeps playing in a floating window
        ImageView lock = live.taskAdapter.getView(1, null, live.taskListView).findViewById(R.id.mIvLock);
        assertTrue(lock.getVisibility() == View.VISIBLE && lock.getDrawable() != null); // its row shows the lock (an empty box before)
        live.onTaskClick(1); // an after-live quiz: refused while on air
        assertNull(shadowOf(live).getNextStartedActivity());
        live.onTaskClick(0); // the in-live quiz
        assertTrue(TestBackend.idleUntil(() -> shadowOf(live).peekNextStartedActivity() != null));
        Intent task = shadowOf(live).getNextStartedActivity();
        assertEquals(4401L, task.getLongExtra("liveTaskId", 0));
        assertEquals(8801L, task.getLongExtra("objId", 0));
    }

    @Test
    public void replayIsPlayedWithoutChatInput() throws Exception {
        LiveShowActivity replay = enter(2); // the third row has ended and is offered as a replay
        assertEquals(9103L, replay.liveId);
        assertTrue(TestBackend.idleUntil(() -> replay.videoPlayer != null));
        assertEquals(View.GONE, replay.layoutCommentInput.getVisibility());
        assertFalse(replay.tvComment.isShown());
        assertFalse(replay.playerStarted); // the live player stays unused
    }

    @Test
    public void previewOffersReservationFollowAndMoreLives() throws Exception {
        LiveShowActivity preview = enter(1); // the second row starts later: its page offers what can be done meanwhile
        assertTrue(TestBackend.idleUntil(() -> preview.moreDialog != null && preview.moreDialog.isShowing()));
        assertEquals("更多直播", ((TextView) preview.moreDialog.findViewById(R.id.mTvMoreLive)).getText().toString()); // a blank strip before
        assertTrue(TestBackend.idleUntil(() -> "在线0人".equals(preview.tvOnlineNum.getText().toString()))); // its own count: not yet on air (356 of 9101 before)
    }

    @Test
    public void emptyChatLineIsNotSent() throws Exception {
        Dialog dialog = writeChat("   ");
        TestBackend.idleUntil(() -> false);
        assertTrue(dialog.isShowing());
        assertEquals(0, server.get("/front/sensitive/check").getAsJsonArray().size());
        assertEquals(0, live.messages.size());
    }
}
