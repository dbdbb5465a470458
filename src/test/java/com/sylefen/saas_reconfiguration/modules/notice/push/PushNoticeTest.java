package com.sylefen.saas_reconfiguration.modules.notice.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.CommentNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import app.config.AppConfigStore;
import app.home.celebrity.HomeMessageFragment;
import app.notice.comment.CommentNoticeFragment;
import app.notice.comment.MessageListFragment;
import app.notify.push.worker.NotificationDispatchThread;
import app.push.register.NoticeRouter;
import app.testing.TestBackend;
import server.BackendServer;

/** The push service fetches new notices and posts them; a tap opens that notice's list. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
    }

    @After
    public void stop() {
        SaasApplication.isHomeActivityAlive = false;
        NoticeRouter.setPendingNoticeType("");
        server.stop();
    }

    private static Intent tapped(NotificationVo vo) {
        return new Intent(RuntimeEnvironment.getApplication(), NotificationHandleActivity.class)
                .putExtra("id", 1).putExtra("data", vo);
    }

    @Test
    public void pushPostsNoticesAndTapOpensClassNotices() throws Exception {
        ServiceController<SchoPushService> service = Robolectric.buildService(SchoPushService.class, new Intent()).create();
        assertTrue(TestBackend.idleUntil(() -> NotificationDispatchThread.signalQueue != null));
        SchoPushService.notificationThread.messageCursor = -1; // a user with no cursor stored yet
        service.startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 2));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        Intent tap = null;
        for (Notification n : posted) {
            Intent saved = shadowOf(n.contentIntent).getSavedIntent();
            NotificationVo vo = (NotificationVo) saved.getSerializableExtra("data");
            if ("CLASS_NOTICE".equals(vo.getNoticeType())) {
                tap = saved;
            }
        }
        SaasApplication.isHomeActivityAlive = true; // the home screen is up
        NotificationHandleActivity handle = Robolectric.buildActivity(NotificationHandleActivity.class, tap).setup().get();
        assertTrue(handle.isFinishing());
        Intent next = shadowOf(handle).getNextStartedActivity();
        assertEquals(ClassNoticeActivity.class.getName(), next.getComponent().getClassName());
        ClassNoticeActivity list = Robolectric.buildActivity(ClassNoticeActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> list.adapter.getCount() == 3));
        assertTrue(TestBackend.shown(list.listView));
        assertEquals("新人训练营二期", ((TextView) list.adapter.getView(0, null, list.listView)
                .findViewById(R.id.mTvNoticeTitle)).getText().toString());

        // a work notice opens 工作台通知, which lists the work notices, not the class ones
        NoticeRouter.setPendingNoticeType("WORK_NOTICE");
        NoticeRouter.register(handle);
        WorkNoticeActivity work = Robolectric.buildActivity(WorkNoticeActivity.class, shadowOf(handle).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> work.adapter.getCount() == 2));
        assertEquals("门店巡检日报", ((TextView) work.adapter.getView(0, null, work.listView)
                .findViewById(R.id.mTvNoticeTitle)).getText().toString());
    }

    @Test
    public void tapWithoutHomeStartsTheAppAndOpensOnceHomeIsUp() throws Exception {
        NotificationVo vo = new com.google.gson.Gson().fromJson(
                "{\"msgUuid\":\"MSG-LN-1\",\"noticeType\":\"LIVE_NOTICE\",\"title\":\"直播通知\"}", NotificationVo.class);
        NotificationHandleActivity handle = Robolectric.buildActivity(NotificationHandleActivity.class, tapped(vo)).setup().get();
        Intent launch = shadowOf(handle).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals("LIVE_NOTICE", NoticeRouter.getPendingNoticeType());
        NoticeRouter.register(handle); // as the home screen does once it is up
        assertEquals(LiveNoticeActivity.class.getName(), shadowOf(handle).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", NoticeRouter.getPendingNoticeType());
    }

    @Test
    public void messageTabOpensCommentNoticesAndARowOpensItsTopic() throws Exception {
        // the org's module config with the message module (its message centre page) added
        JsonArray modules = server.get("/front/newSvcconf/moduleConfig").getAsJsonArray().deepCopy();
        modules.add(JsonParser.parseString("{\"moduleCode\":\"MODEL_CONFIG_MESSAGE\",\"moduleName\":\"消息\",\"attributes\":[],"
                + "\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_MESSAGE_CENTER\",\"pageName\":\"消息中心\"}]}"));
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), modules.toString(), null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            int tab = 0;
            while (!(home.get().fragments.get(tab) instanceof HomeMessageFragment)) {
                tab++;
            }
            home.get().tabView.tabItems.get(tab).performClick();
            HomeMessageFragment message = (HomeMessageFragment) home.get().fragments.get(tab);
            assertTrue(TestBackend.idleUntil(() -> message.isAdded() && message.getChildFragmentManager().getFragments().size() == 1));
            MessageListFragment list = (MessageListFragment) message.getChildFragmentManager().getFragments().get(0);
            assertEquals("评论通知", list.entries.get(4).name);
            shadowOf(list.listView).performItemClick(4);
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(CommentNoticeActivity.class.getName(), next.getComponent().getClassName());

            CommentNoticeActivity notices = Robolectric.buildActivity(CommentNoticeActivity.class, next).setup().get();
            CommentNoticeFragment comments = (CommentNoticeFragment) notices.getSupportFragmentManager().findFragmentById(R.id.mLayoutContent);
            List<?> records = (List<?>) TestBackend.field(comments, "noticeRecords");
            assertTrue(TestBackend.idleUntil(() -> records.size() == 2));
            android.widget.ListView rows = comments.getView().findViewById(R.id.mListView);
            android.view.View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
            assertEquals("王强", ((TextView) first.findViewById(R.id.mTvUserName)).getText().toString());
            // a comment on my topic reads as a comment, a reply to my comment as a reply
            assertEquals("评论了你：我们按客流高峰排两班交叉，周末多排一个兼职。", ((TextView) first.findViewById(R.id.mTvCommentContent)).getText().toString());
            android.view.View reply = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
            assertEquals("回复了你：同意，先听完再回应很重要", ((TextView) reply.findViewById(R.id.mTvCommentContent)).getText().toString());
            assertEquals("旺季排班有什么好办法？", ((TextView) first.findViewById(R.id.mTvObjectTitle)).getText().toString());
            first.findViewById(R.id.mLayoutMainObject).performClick();
            Intent topic = shadowOf(notices).getNextStartedActivity();
            assertEquals(CircleTopicInfoActivity.class.getName(), topic.getComponent().getClassName());
            assertEquals("6201", topic.getStringExtra("SubjectId"));
            CircleTopicInfoActivity page = Robolectric.buildActivity(CircleTopicInfoActivity.class, topic).setup().get();
            assertTrue(TestBackend.idleUntil(() -> page.rootComments.size() > 0)); // the topic shows the comment its notice names
            long sent = ((com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo) records.get(0)).getSendTime();
            assertTrue(page.rootComments.stream().anyMatch(c -> c.getCommentRemark().equals("我们按客流高峰排两班交叉，周末多排一个兼职。")
                    && c.getCreateTime() == sent)); // and when it was made (the notice came two days before the comment)
        } finally {
            home.destroy(); // a live home screen is remembered in a static
        }
    }

    @Test
    public void unknownNoticeTypeOpensNothing() throws Exception {
        NoticeRouter.setPendingNoticeType("NO_SUCH_NOTICE");
        NotificationHandleActivity handle = Robolectric.buildActivity(NotificationHandleActivity.class).setup().get();
        NoticeRouter.register(handle);
        assertNull(shadowOf(handle).getNextStartedActivity());
        assertEquals("", NoticeRouter.getPendingNoticeType());
    }
}
