package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.api.request.ApiUrls;
import app.api.request.ServerConfig;
import app.testing.TestBackend;
import app.ui.dialog2.ConfirmDialog;
import server.BackendServer;

/** The evaluation list opens an evaluation; its result button opens my result. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private BackendServer server;
    private Activity home;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the list from the shortcut, then the evaluation of row 1, and waits for its detail. */
    private EvaluationDetailActivity openEvaluation() throws Exception {
        EvaluationActivity.launch(home, "测评中心");
        EvaluationActivity list = Robolectric.buildActivity(EvaluationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> list.rows.size() == 3));
        assertEquals("测评中心", list.header.titleView.getText().toString());
        list.adapter.getView(1, null, list.listView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(6102L, intent.getLongExtra("cpId", 0));
        EvaluationDetailActivity detail = Robolectric.buildActivity(EvaluationDetailActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> detail.tvTitle.getText().length() > 0));
        return detail;
    }

    @Test
    public void openEvaluationAndResult() throws Exception {
        EvaluationDetailActivity detail = openEvaluation();
        assertEquals("领导力自评", detail.tvTitle.getText().toString());
        assertEquals(detail.getString(R.string.evaluation_result_activity_001), detail.tvResult.getText().toString());
        detail.tvResult.performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        EvaluationResultActivity result = Robolectric.buildActivity(EvaluationResultActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, result.webView.getVisibility());
        assertEquals("https://study.vendor.example/cp/report/6101.html", shadowOf(result.webView).getLastLoadedUrl());
    }

    @Test
    public void takeTheEvaluation() throws Exception {
        EvaluationDetailActivity detail = openEvaluation();
        detail.onClick(detail.tvStart);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null)); // after its ticket
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(6102L, intent.getLongExtra("_id", 0));
        ExamDoingActivity paper = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> paper.questionList.getQuestionViews().size() == 3));
        assertEquals(detail.tvTitle.getText().toString(), paper.activityBean.getName());
        paper.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick();
        assertTrue(TestBackend.idleUntil(() -> server.get("/front/cpCpq/submitExamWithQuestions").getAsJsonArray().size() == 1 && paper.isFinishing()));
        // handed in, the evaluation's result opens (not an exam's score)
        assertEquals(EvaluationResultActivity.class.getName(), shadowOf(paper).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noResultYetOpensNothing() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add("/front/cpCpq/queryCpCpqUserReport", new JsonObject());
        server.stop();
        server = new BackendServer(data, 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
        EvaluationDetailActivity detail = openEvaluation();
        detail.onClick(detail.tvResult);
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
