package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import app.api.request.ApiUrls;
import app.api.request.ServerConfig;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import server.BackendServer;

/** The exam shortcut lists the papers; one is opened, answered and handed in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTakeTest extends TestBackend.SignedInTest {
    private static final String SUBMIT = "/front/cpCpq/submitExamWithQuestions";

    /** Opens the first paper of the exam library from the home shortcut, as the user does. */
    private ExamDoingActivity openFirstExam() throws Exception {
        return openFirstExam(3);
    }

    private ExamDoingActivity openFirstExam(int questions) throws Exception {
        AppModulePageItemConfigVo item = new AppModulePageItemConfigVo();
        item.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM");
        item.setItemName("考试");
        new ShortcutAdapter(home, Collections.singletonList(item)).getView(0, null, new FrameLayout(home)).performClick();
        ExamLabActivity lab = Robolectric.buildActivity(ExamLabActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> lab.rows.size() == 3));
        View row = lab.adapter.getView(1, null, lab.listView);
        assertEquals("2026年第四季度合规知识考试", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("考试历史", ((TextView) row.findViewById(R.id.mTvHistory)).getText().toString()); // the entry to its history (a blank strip)
        lab.adapter.getView(0, null, lab.listView).performClick();
        Intent[] started = new Intent[1];
        assertTrue(TestBackend.idleUntil(() -> started[0] != null || (started[0] = shadowOf(lab).getNextStartedActivity()) != null)); // after its ticket
        ExamDoingActivity exam = Robolectric.buildActivity(ExamDoingActivity.class, started[0]).setup().get();
        assertTrue(TestBackend.idleUntil(() -> exam.questionList.getQuestionViews().size() == questions));
        return exam;
    }

    private static void choose(ExamDoingActivity exam, int question, int option) {
        View item = exam.questionList.getQuestionViews().get(question).getRootView();
        ((ViewGroup) item.findViewById(R.id.mLayoutOptions)).getChildAt(option).performClick();
    }

    private static void confirmSubmit(ExamDoingActivity exam) {
        exam.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick();
    }

    @Test
    public void answerAndHandInThePaper() throws Exception {
        ExamDoingActivity exam = openFirstExam();
        assertEquals("员工手册考试", exam.activityBean.getName());
        View first = exam.questionList.getQuestionViews().get(0).getRootView();
        View option = ((ViewGroup) first.findViewById(R.id.mLayoutOptions)).getChildAt(1);
        assertTrue(TestBackend.idleUntil(() -> option.isShown() && option.getWidth() > 0)); // under the first, not beside it
        assertFalse(first.findViewById(R.id.mTvAnswer).isShown()); // no answer while the paper is answered
        choose(exam, 0, 1);
        choose(exam, 2, 0);
        choose(exam, 2, 1);
        confirmSubmit(exam);
        assertTrue(TestBackend.idleUntil(() -> server.get(SUBMIT).getAsJsonArray().size() == 1 && exam.isFinishing())); // the app's answer too
        JsonArray answers = server.get(SUBMIT).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("examQuestionParams");
        assertEquals(3, answers.size());
        assertEquals(8112L, answers.get(0).getAsJsonObject().getAsJsonArray("userAnswer").get(0).getAsLong());
        assertEquals(7105L, answers.get(0).getAsJsonObject().get("examResultId").getAsLong()); // the ticket of checkExamAuth
        assertEquals(0, answers.get(1).getAsJsonObject().getAsJsonArray("userAnswer").size());
        assertEquals(2, answers.get(2).getAsJsonObject().getAsJsonArray("userAnswer").size());
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(9101L, result.getLongExtra("id", 0));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void anEssayQuestionIsNamedSo() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.getAsJsonObject("/front/exam/findLatestQuestionsByActivityId").getAsJsonObject("$records").getAsJsonArray("9101").add(JsonParser.parseString("{\"id\":6203,\"name\":\"三、问答题\","
                + "\"examQuestionVos\":[{\"id\":8104,\"questionTypeId\":4,\"quesType\":\"1\",\"content\":\"请简述接待投诉客户的步骤。\",\"score\":20.0}]}"));
        server.stop();
        server = new BackendServer(data, 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
        View essay = openFirstExam(4).questionList.getQuestionViews().get(3).getRootView();
        assertEquals("问答题", ((TextView) essay.findViewById(R.id.mTvType)).getText().toString());
        assertTrue(essay.findViewById(R.id.mEdtContent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusedHandInKeepsThePaperOpen() throws Exception {
        // Mistake: handing in after the exam has closed; the server refuses and the paper stays.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add(SUBMIT, JsonParser.parseString("{\"flag\":false,\"msg\":\"考试已结束，无法交卷\",\"code\":1}"));
        server.stop();
        server = new BackendServer(data, 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
        ExamDoingActivity exam = openFirstExam();
        choose(exam, 0, 1);
        confirmSubmit(exam);
        assertTrue(TestBackend.idleUntil(() -> !exam.submitted));
        assertNull(shadowOf(exam).getNextStartedActivity());
        assertFalse(exam.isFinishing());
    }
}
