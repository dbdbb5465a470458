package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.base.activity.DetailActivity;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import app.home.shortcut.ShortcutAdapter;
import app.practice.listener.SupervisorListFragment;
import app.testing.TestBackend;
import server.BackendServer;
import webview.bridge.WebViewFragment;

/** A supervisor opens the supervision tab of the practice partner; an exercise opens its web report. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorReportTest {
    private static final String LIST = "/learn/app/clientapi/intellitrain/practiceSupervisorList.do";
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Signs in as a supervisor (and with the given path answering otherwise), opens the practice partner from its home shortcut. */
    private SupervisorListFragment openSupervision(String path, String answer) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/learn/app/clientapi/intellitrain/isSupervisor.do", JsonParser.parseString("true"));
        if (path != null) {
            data.add(path, JsonParser.parseString(answer));
        }
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        SaasApplication.instance.initSdks(); // as the start does after the privacy terms

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo item = new AppModulePageItemConfigVo();
        item.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI");
        item.setItemName("智能陪练");
        new ShortcutAdapter(home, Collections.singletonList(item)).getView(0, null, new FrameLayout(home)).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent next = shadowOf(home).getNextStartedActivity();
        PracticeMineActivity mine = Robolectric.buildActivity(PracticeMineActivity.class, next).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> mine.fragments != null && mine.fragments.size() == 2));
        assertEquals(View.VISIBLE, mine.tabBar.getVisibility());
        mine.viewPager.setCurrentItem(1);
        return (SupervisorListFragment) mine.fragments.get(1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the row's texts measured as drawn
    public void exerciseOpensItsWebReport() throws Exception {
        SupervisorListFragment supervision = openSupervision(null, null);
        assertTrue(PracticeTesting.waitFor(() -> supervision.listView.items.size() == 3
                && supervision.listView.getRecyclerView().findViewHolderForAdapterPosition(2) != null));
        assertTrue(TestBackend.shown(supervision.listView));
        View second = supervision.listView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        assertEquals("客户投诉处理情景练习", ((TextView) second.findViewById(R.id.supervisor_title)).getText().toString());
        assertEquals("参与人数/总人数：9/20", ((TextView) second.findViewById(R.id.supervisor_join_count)).getText().toString());
        TextView job = second.findViewById(R.id.supervisor_item_customer_job); // the customer's tags wrap (the job stood one character a line)
        assertEquals("企业财务", job.getText().toString());
        assertEquals(1, job.getLineCount());
        View third = supervision.listView.getRecyclerView().findViewHolderForAdapterPosition(2).itemView;
        assertEquals("参与率：0%", ((TextView) third.findViewById(R.id.supervisor_join_rate)).getText().toString());

        second.findViewById(R.id.practice_supervisor_item).performClick();
        Intent report = shadowOf(supervision.getActivity()).getNextStartedActivity();
        DetailActivity host = Robolectric.buildActivity(DetailActivity.class, report).setup().get();
        WebViewFragment web = (WebViewFragment) host.fragment;
        String url = shadowOf((android.webkit.WebView) web.getZNWebViewProxy().getWebView().getView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getUrl() + "/app/pages/#/trainerStatic?orgIds=1001,1002&trainingId=EX5002"
                + "&idItrainSupervisiorInfo=SV2001&itrainType=2"));
    }

    @Test
    public void failedListShowsLoadFailedAndNoRows() throws Exception {
        SupervisorListFragment supervision = openSupervision(LIST, "{\"code\":500,\"message\":\"系统繁忙\"}");
        assertTrue(PracticeTesting.waitFor(() -> supervision.listView.emptyLayout != null));
        assertEquals(0, supervision.listView.items.size());
        assertEquals(null, supervision.missionItem);
        assertEquals(View.VISIBLE, supervision.listView.emptyLayout.getVisibility());
        assertEquals(supervision.getString(R.string.data_load_failed), supervision.listView.emptyLayout.primaryText.getText().toString());
    }

    @Test
    public void loadingMoreTwiceAddsEachPageOnce() throws Exception {
        JsonObject exercises = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(LIST);
        JsonArray thirty = new JsonArray(); // two full pages of 15
        for (int i = 0; i < 30; i++) {
            JsonObject exercise = exercises.getAsJsonArray("list").get(i % 3).getAsJsonObject().deepCopy();
            exercise.addProperty("exerciseId", "EX" + (6000 + i));
            thirty.add(exercise);
        }
        exercises.add("list", thirty);
        exercises.addProperty("fullListSize", 30);
        SupervisorListFragment supervision = openSupervision(LIST, exercises.toString());
        assertTrue(PracticeTesting.waitFor(() -> supervision.listView.items.size() == 15));
        supervision.onDataLoaded(false); // the list's load-more at its end
        assertTrue(PracticeTesting.waitFor(() -> supervision.listView.items.size() == 30));
        supervision.onDataLoaded(false); // and again: page 3 is empty
        assertTrue(PracticeTesting.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(30, supervision.listView.items.size()); // page 2 was not appended a second time
    }
}
