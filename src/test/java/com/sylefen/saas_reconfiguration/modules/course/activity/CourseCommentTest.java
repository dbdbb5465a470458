package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** J18: comment on a course and answer one of its questions. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {
    private static final String COMMENTS = "/front/basicCourse/publishComment";
    private BackendServer server;
    private CourseInfoActivity page;

    @Before
    public void openCourse() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), CourseInfoActivity.class);
        intent.putExtra("courseId", 5101L);
        intent.putExtra("flag", "study");
        page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> page.commentList.size() > 0);
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    private Dialog writeComment(String text) {
        page.findViewById(R.id.mCommentHint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mEtCommentContent)).setText(text);
        dialog.findViewById(R.id.mTvCommentSend).performClick();
        return dialog;
    }

    @Test
    public void commentIsPostedUnderTheCourse() throws Exception {
        assertEquals(2, page.commentList.size());
        View row = page.commentAdapter.getView(0, null, null);
        row.findViewById(R.id.mUpView).performClick(); // like comment 6101: finds its count in the clicked view
        assertEquals("3", ((TextView) row.findViewById(R.id.mTvUp)).getText().toString()); // sent only when blank
        Dialog dialog = writeComment("角色认知这一节讲得很透彻，受益匪浅。");
        assertTrue(TestBackend.idleUntil(() -> server.get(COMMENTS).getAsJsonArray().size() == 1));
        assertEquals("角色认知这一节讲得很透彻，受益匪浅。",
                server.get(COMMENTS).getAsJsonArray().get(0).getAsJsonObject().get("remark").getAsString());
        assertTrue(TestBackend.idleUntil(() -> !dialog.isShowing()));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Dialog dialog = writeComment("   ");
        TestBackend.idleUntil(() -> false);
        assertEquals(0, server.get(COMMENTS).getAsJsonArray().size());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void questionOfTheCourseIsAnswered() throws Exception {
        CourseInfoActivity.loadQuestionPage(page, false); // the course's Q&A, as its tab loads them
        assertTrue(TestBackend.idleUntil(() -> page.noteList.size() == 1));
        View row = page.commentAdapter.getView(0, null, null); // its avatar was a plain View: the row crashed
        assertEquals("先从自己做事转到带团队做事。", ((TextView) row.findViewById(R.id.mTvAnswerContent)).getText().toString());
        MakeAnswerActivity.launchNewAnswer(page, "新任经理最先要转变的是什么？", 8801L);
        Intent intent = shadowOf(page).getNextStartedActivity();
        MakeAnswerActivity answer = Robolectric.buildActivity(MakeAnswerActivity.class, intent).setup().get();
        assertTrue(TestBackend.shown(answer.answerInput));
        answer.answerInput.setText("先从自己做事转到带团队做事。");
        answer.sendButton.performClick();
        assertTrue(TestBackend.idleUntil(answer::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        assertEquals("先从自己做事转到带团队做事。", server.get("/front/courseQuestion/publishAnswer")
                .getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());
    }
}
