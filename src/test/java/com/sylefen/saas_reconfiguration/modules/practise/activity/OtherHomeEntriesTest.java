package com.sylefen.saas_reconfiguration.modules.practise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitiesActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import app.home.page.PagedListActivity;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** The home shortcuts 在线活动 and AI训练 open their paged lists; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OtherHomeEntriesTest {
    private BackendServer server;

    private <T extends PagedListActivity<?>> T open(BackendServer backend, String code, Class<T> screen) {
        server = TestBackend.use(backend);
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo();
        shortcut.setItemCode(code);
        shortcut.setItemName("入口" + code.length());
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String title(PagedListActivity<?> list, int position) {
        return ((TextView) list.adapter.getView(position, null, list.listView).findViewById(R.id.mTvTitle)).getText().toString();
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    @Test
    public void activitiesAndAiTrainingsAreListedAndOpen() throws Exception {
        ActivitiesActivity activities = open(BackendServer.start("stubs/server/sample-data.json", 0),
                "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD", ActivitiesActivity.class);
        assertTrue(TestBackend.idleUntil(() -> activities.rows.size() == 3));
        assertTrue(TestBackend.shown(activities.listView));
        assertEquals("年终业绩冲刺知识竞赛", title(activities, 1));
        activities.adapter.getView(1, null, activities.listView).performClick();
        Intent detail = shadowOf(activities).getNextStartedActivity();
        assertEquals(ActivityInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A8102", detail.getStringExtra("activityId"));
        server.stop();

        PractiseListActivity trainings = open(BackendServer.start("stubs/server/sample-data.json", 0),
                "FUN_STUDY_COURSE_PAGE_SHOTCUT_AI_TRAIN", PractiseListActivity.class);
        assertTrue(TestBackend.idleUntil(() -> trainings.rows.size() == 3));
        assertEquals("重疾险产品讲解训练", title(trainings, 1));
        trainings.adapter.getView(2, null, trainings.listView).performClick();
        Intent ready = shadowOf(trainings).getNextStartedActivity();
        assertEquals(PractiseReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(5103L, ready.getLongExtra("trainId", 0));
    }

    @Test
    public void aFailedPageLeavesTheListEmptyAndOnItsPage() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/front/activityManage/getAllActivity",
                JsonParser.parseString("{\"flag\":false,\"msg\":\"活动服务暂不可用\",\"code\":1}"));
        ActivitiesActivity activities = open(new BackendServer(data, 0).start(), "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD", ActivitiesActivity.class);
        activities.page = 2; // as after a load-more
        activities.loadRows();
        TestBackend.idleUntil(() -> activities.page == 1);
        assertEquals(1, activities.page);
        assertTrue(activities.rows.isEmpty());
    }
}
