package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import app.home.shortcut.ShortcutAdapter;
import app.practice.listener.PracticeMissionFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** The home shortcut opens the AI practice partner with my missions; a mission opens its card. */
@RunWith(RobolectricTestRunner.class)
public class PracticeMissionsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Utils.init(RuntimeEnvironment.getApplication());
        SaasApplication.instance.initSdks(); // as the start does after the privacy terms
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the practice-partner shortcut of the home page and opens what it starts. */
    private PracticeMineActivity openFromShortcut() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo item = new AppModulePageItemConfigVo();
        item.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI");
        item.setItemName("智能陪练");
        new ShortcutAdapter(home, Collections.singletonList(item)).getView(0, null, new FrameLayout(home)).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PracticeMineActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PracticeMineActivity.class, next).setup().get();
    }

    @Test
    public void showsMyMissionsAndOpensAMissionCard() throws Exception {
        PracticeMineActivity mine = openFromShortcut();
        assertEquals("智能陪练", ((TextView) mine.findViewById(R.id.title_content)).getText().toString());
        assertTrue(PracticeTesting.waitFor(() -> mine.fragments != null
                && ((PracticeMissionFragment) mine.fragments.get(0)).listView.items.size() == 3));
        PracticeMissionFragment missions = (PracticeMissionFragment) mine.fragments.get(0);
        assertTrue(TestBackend.shown(missions.listView));
        assertEquals(View.VISIBLE, mine.contentView.getVisibility());

        PracticeTesting.waitFor(() -> missions.listView.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        View first = missions.listView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("客户异议处理对练", ((TextView) first.findViewById(R.id.mission_title_ongoing)).getText().toString());
        first.findViewById(R.id.practice_mission_item_ongoing).performClick();
        Intent card = shadowOf(mine).getNextStartedActivity();
        assertEquals(MissionCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("EX3001", card.getStringExtra("id"));
    }

    /** A mission list whose view is made again (as on return from the back stack) fills its new list. */
    @Test
    public void missionListMadeAgainShowsItsMissions() throws Exception {
        PracticeMineActivity mine = openFromShortcut();
        assertTrue(PracticeTesting.waitFor(() -> mine.fragments != null
                && ((PracticeMissionFragment) mine.fragments.get(0)).listView.items.size() == 3));
        PracticeMissionFragment missions = (PracticeMissionFragment) mine.fragments.get(0);
        missions.getParentFragmentManager().beginTransaction().detach(missions).commitNow();
        missions.getParentFragmentManager().beginTransaction().attach(missions).commitNow();
        assertTrue(PracticeTesting.waitFor(() -> missions.listView.items.size() == 3));
        assertTrue(TestBackend.shown(missions.listView)); // the list on screen, not the one of the old view
    }

    @Test
    public void failedSupervisorCheckShowsTheErrorPage() throws Exception {
        server.stop();
        server = PracticeTesting.serverWith("/learn/app/clientapi/intellitrain/isSupervisor.do", "{\"code\":500,\"message\":\"系统繁忙\"}");

        PracticeMineActivity mine = openFromShortcut();
        assertTrue(TestBackend.idleUntil(() -> mine.errorView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, mine.contentView.getVisibility());
        assertNull(mine.fragments);
    }

    @Test
    public void loadingMoreTwiceAddsEachPageOnce() throws Exception {
        String path = "/learn/app/clientapi/intellitrain/practiceMissionList.do";
        JsonObject missions = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(path);
        JsonArray thirty = new JsonArray(); // two full pages of 15
        for (int i = 0; i < 30; i++) {
            JsonObject mission = missions.getAsJsonArray("list").get(i % 3).getAsJsonObject().deepCopy();
            mission.addProperty("exerciseId", "EX" + (4000 + i));
            thirty.add(mission);
        }
        missions.add("list", thirty);
        missions.addProperty("fullListSize", 30);
        server.stop();
        server = PracticeTesting.serverWith(path, missions.toString());

        PracticeMineActivity mine = openFromShortcut();
        assertTrue(PracticeTesting.waitFor(() -> mine.fragments != null
                && ((PracticeMissionFragment) mine.fragments.get(0)).listView.items.size() == 15));
        PracticeMissionFragment list = (PracticeMissionFragment) mine.fragments.get(0);
        list.onDataLoaded(false); // the list's load-more at its end
        assertTrue(PracticeTesting.waitFor(() -> list.listView.items.size() == 30));
        list.onDataLoaded(false); // and again: page 3 is empty
        assertTrue(PracticeTesting.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(30, list.listView.items.size()); // page 2 was not appended a second time
    }
}
