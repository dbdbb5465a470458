package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.testing.TestBackend;
import server.BackendServer;

/** My assessments, one assessment's result and its ranking. */
@RunWith(RobolectricTestRunner.class)
public class MyAssessmentTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static JsonObject sampleData() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
    }

    /** The sample data, with the request at path answered as failed with msg. */
    private static JsonObject failing(String path, String msg) throws Exception {
        JsonObject data = sampleData();
        data.add(path, JsonParser.parseString("{\"flag\":false,\"msg\":\"" + msg + "\",\"code\":1}"));
        return data;
    }

    private MyAssessmentActivity openList() throws Exception {
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyAssessmentActivity.launch(caller); // the "me" tab's assessment tile
        return Robolectric.buildActivity(MyAssessmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private AssessmentInfoActivity openFirstAssessment() throws Exception {
        MyAssessmentActivity list = openList();
        assertTrue(TestBackend.idleUntil(() -> list.mDatas.size() == 3));
        assertTrue(TestBackend.shown(list.mLvAssessment));
        list.mAdapter.getView(0, null, list.mLvAssessment).performClick();
        return Robolectric.buildActivity(AssessmentInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void assessmentResultAndRankingAreShown() throws Exception {
        server = TestBackend.start();
        AssessmentInfoActivity info = openFirstAssessment();
        assertEquals(9501, info.assessId);
        assertTrue(TestBackend.idleUntil(() -> info.itemResults.size() == 3));
        assertEquals("2026年上半年店长胜任力评估", info.nameText.getText().toString());
        assertEquals("良好", info.levelText.getText().toString());
        assertEquals(View.VISIBLE, info.rankText.getVisibility());
        assertEquals("查看排名", info.rankText.getText().toString());

        info.rankText.performClick();
        AssessmentRankActivity rank = Robolectric.buildActivity(AssessmentRankActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> rank.mineRankLayout.getVisibility() == View.VISIBLE && rank.adapter.getCount() == 3));
        assertEquals("3", rank.mineRankNumText.getText().toString());
        assertEquals("超过了12位同事", rank.mineSupNumText.getText().toString()); // my bar's passCount says what it counts (a bare "12" before)
    }

    @Test
    public void aFailedResultShowsNothingAndKeepsTheScreen() throws Exception {
        server = TestBackend.use(new BackendServer(failing("/front/assess/myAssessResult", "评估结果尚未发布"), 0).start());
        AssessmentInfoActivity info = openFirstAssessment();
        TestBackend.idleUntil(() -> false);
        assertEquals(null, info.result);
        assertEquals(0, info.itemResults.size());
        assertFalse(info.isFinishing());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        JsonObject data = sampleData();
        JsonArray all = data.getAsJsonArray("/front/assess/myAssessLs");
        for (int i = all.size(); i < 25; i++) { // a full first page of 20, and 5 more
            JsonObject assessment = all.get(0).getAsJsonObject().deepCopy();
            assessment.addProperty("assessId", 9600 + i);
            all.add(assessment);
        }
        server = TestBackend.use(new BackendServer(data, 0).start());
        MyAssessmentActivity list = openList();
        assertTrue(TestBackend.idleUntil(() -> list.mDatas.size() == 20));
        server.stop(); // the second page fails
        server = TestBackend.use(new BackendServer(failing("/front/assess/myAssessLs", "网络异常"), 0).start());
        list.mLvAssessment.startLoading();
        assertTrue(TestBackend.idleUntil(() -> !list.mLvAssessment.loadingMore));
        server.stop(); // and is asked for again
        server = TestBackend.use(new BackendServer(data, 0).start());
        list.mLvAssessment.startLoading();
        assertTrue(TestBackend.idleUntil(() -> list.mDatas.size() == 25)); // page 3 (none) was asked before
    }

    @Test
    public void aPullWhoseOwnRankFailsEnds() throws Exception {
        server = TestBackend.use(new BackendServer(failing("/front/assess/myAssessRank", "排名暂不可用"), 0).start());
        AssessmentInfoActivity info = openFirstAssessment();
        assertTrue(TestBackend.idleUntil(() -> info.rankText.getVisibility() == View.VISIBLE));
        info.rankText.performClick();
        AssessmentRankActivity rank = Robolectric.buildActivity(AssessmentRankActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> !rank.rankList.isEmpty())); // my rank fails, the list still loads
        rank.listView.lockHeader(); // pulled down and let go: my rank fails again
        assertTrue(TestBackend.idleUntil(() -> !rank.listView.headerLocked)); // it stayed refreshing
    }
}
