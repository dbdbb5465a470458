package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.practice.listener.PracticeMissionFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** From my missions, open my practice records, a record's result and one answer; and my marked questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeResultsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Utils.init(RuntimeEnvironment.getApplication());
        SaasApplication.instance.initSdks();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps an entry at the top of the missions list and builds the screen it starts. */
    private <T extends android.app.Activity> T openFromMissions(int entry, Class<T> screen) throws Exception {
        PracticeMineActivity mine = Robolectric.buildActivity(PracticeMineActivity.class).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> mine.fragments != null && mine.fragments.get(0).getView() != null));
        mine.fragments.get(0).getView().findViewById(entry).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void recordsOpenTheResultAndAnAnswer() throws Exception {
        PracticeRecordActivity records = openFromMissions(R.id.practice_record, PracticeRecordActivity.class);
        assertTrue(PracticeTesting.waitFor(() -> records.recordAdapter.getCount() == 3));
        assertTrue(TestBackend.shown(records.listView));
        View row = records.recordAdapter.getView(0, null, records.listView);
        assertEquals("保险产品介绍话术", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        records.listView.performItemClick(row, 1, 0); // below the list's pull header

        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals("SR7001", open.getStringExtra("study_record_id"));
        PracticeResultActivity result = Robolectric.buildActivity(PracticeResultActivity.class, open).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> result.scorePresenter.adapter.data.size() == 2 && result.scoreRuleEntity != null
                && result.practiceAgainButton.getVisibility() == View.VISIBLE)); // the record's own answer too
        assertEquals("表现不错，继续保持！", result.totalScoreView.resultTitle.getText().toString());
        assertEquals(View.VISIBLE, result.practiceNextButton.getVisibility()); // a next question bank is offered

        assertTrue(PracticeTesting.waitFor(() -> result.scorePresenter.recyclerView.findViewHolderForAdapterPosition(1) != null));
        result.scorePresenter.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent answer = shadowOf(result).getNextStartedActivity();
        assertEquals(DialoguePracticeResultActivity.class.getName(), answer.getComponent().getClassName());
        DialoguePracticeResultActivity detail = Robolectric.buildActivity(DialoguePracticeResultActivity.class, answer).setup().get();
        assertEquals("88", ((TextView) detail.findViewById(R.id.score_text)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.question_text)).getText().toString().contains("我已经有社保了"));

        SignQuestionActivity marked = openFromMissions(R.id.practice_marked, SignQuestionActivity.class);
        assertTrue(PracticeTesting.waitFor(() -> marked.adapter.getCount() == 2));
        marked.adapter.getView(0, null, marked.listView).findViewById(R.id.content).performClick();
        QAnswerDetailActivity question = Robolectric.buildActivity(QAnswerDetailActivity.class,
                shadowOf(marked).getNextStartedActivity()).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> question.contentLayout.getVisibility() == View.VISIBLE));
        assertEquals("保费每年一万多，太贵了，能不能便宜点？", question.questionView.getText().toString());
        assertEquals(1, question.masterAnswerRecordList.size());
        marked.adapter.getView(1, null, marked.listView).findViewById(R.id.content).performClick();
        QAnswerDetailActivity other = Robolectric.buildActivity(QAnswerDetailActivity.class,
                shadowOf(marked).getNextStartedActivity()).setup().get(); // the second marked question opens its own
        assertTrue(PracticeTesting.waitFor(() -> other.contentLayout.getVisibility() == View.VISIBLE));
        assertEquals("上次理赔拖了一个多月，我还怎么相信你们？", other.questionView.getText().toString());
    }

    /** A later page that fails to load leaves the rows already shown, and the next load asks for that page again. */
    @Test
    public void failedLaterPageKeepsTheRowsShown() throws Exception {
        PracticeRecordActivity records = openFromMissions(R.id.practice_record, PracticeRecordActivity.class);
        assertTrue(PracticeTesting.waitFor(() -> records.recordAdapter.getCount() == 3));
        SignQuestionActivity marked = openFromMissions(R.id.practice_marked, SignQuestionActivity.class);
        assertTrue(PracticeTesting.waitFor(() -> marked.adapter.getCount() == 2));
        server.stop();
        server = PracticeTesting.serverWith("/learn/app/clientapi/intellitrain/myPracticeRecordList.do",
                "{\"code\":500,\"message\":\"系统繁忙\",\"httpStatus\":500}");
        records.loadRecords(2);
        assertTrue(PracticeTesting.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(1, records.pageIndex);
        assertTrue(TestBackend.shown(records.listView));

        server.stop();
        server = PracticeTesting.serverWith("/learn/app/clientapi/intellitrain/signQuestionList.do",
                "{\"code\":500,\"message\":\"系统繁忙\",\"httpStatus\":500}");
        marked.loadQuestions(2);
        assertTrue(PracticeTesting.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(TestBackend.shown(marked.listView));
    }

    @Test
    public void failedRecordListShowsNoData() throws Exception {
        server.stop();
        server = PracticeTesting.serverWith("/learn/app/clientapi/intellitrain/myPracticeRecordList.do",
                "{\"code\":500,\"message\":\"系统繁忙\"}");
        PracticeRecordActivity records = openFromMissions(R.id.practice_record, PracticeRecordActivity.class);
        assertTrue(PracticeTesting.waitFor(() -> records.noDataLayout.getVisibility() == View.VISIBLE));
        assertEquals(0, records.recordAdapter.getCount());
    }
}
