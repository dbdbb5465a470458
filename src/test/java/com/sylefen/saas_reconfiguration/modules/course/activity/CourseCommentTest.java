package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.comments.activity.CommentDetailActivity;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.config.AppConfigStore;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Comment on a course and answer one of its questions. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {
    private static final String COMMENTS = "/front/basicCourse/publishComment";
    private BackendServer server;
    private CourseInfoActivity page;

    @Before
    public void openCourse() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        // the org's module config (its courses show their Q&A), saved as sign-in saves it
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), CourseInfoActivity.class);
        intent.putExtra("courseId", 5103L); // the sample user's own course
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
        assertEquals("王芳", ((TextView) row.findViewById(R.id.mTvUserName)).getText().toString()); // the commenter's name, this course's own comment
        row.findViewById(R.id.mUpView).performClick(); // like comment 6103: finds its count in the clicked view
        assertTrue(TestBackend.idleUntil(() -> "19".equals(((TextView) row.findViewById(R.id.mTvUp)).getText().toString()))); // the count the server answers (the like was never sent)
        // comment 6103 has one reply: its row says 共1条回复, and its detail lists that reply
        assertEquals(page.getString(R.string.comment_adapter_008, "1"), ((TextView) row.findViewById(R.id.mTvRepMore)).getText().toString());
        CommentDetailActivity.start(page, page.commentAdapter.courseId, page.commentAdapter.courseType, (NewRootCommentVo) page.commentList.get(0), true);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> detail.detailView.comments.size() == 1));
        assertEquals(detail.getString(R.string.comment_detail_activity_004, 1), detail.detailView.tvReplyNum.getText().toString());
        Dialog dialog = writeComment("角色认知这一节讲得很透彻，受益匪浅。");
        assertTrue(TestBackend.idleUntil(() -> server.get(COMMENTS).getAsJsonArray().size() == 1));
        assertEquals("角色认知这一节讲得很透彻，受益匪浅。",
                server.get(COMMENTS).getAsJsonArray().get(0).getAsJsonObject().get("remark").getAsString());
        assertTrue(TestBackend.idleUntil(() -> !dialog.isShowing()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines are counted from real text widths
    public void aCommentsDetailShowsItsLikeAndALongQuoteExpands() throws Exception {
        server.stop(); // a backend on which the comment has a reply that quotes a long comment
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/front/newBasicCourse/getReplyCommentLs", JsonParser.parseString("[{\"commentId\": \"6201\", \"commentRemark\": \"同意\", "
                + "\"createTime\": 1765200000000, \"hits\": \"0\", \"user\": {\"userId\": 20003, \"userName\": \"王五\", \"sex\": 2}, "
                + "\"newParentCommentVo\": {\"commentId\": \"6101\", \"userName\": \"李四\", \"commentRemark\": \""
                + "单元划分很清楚，适合新任经理。".repeat(80) + "\"}}]"));
        server = TestBackend.use(new BackendServer(data, 0).start());
        // as a row's reply block opens it
        CommentDetailActivity.start(page, page.commentAdapter.courseId, page.commentAdapter.courseType, (NewRootCommentVo) page.commentList.get(0), true);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // the like holds its icon and count (it was empty and 0 high beside them)
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(detail.detailView.upView)));
        assertEquals("3", ((TextView) detail.detailView.upView.findViewById(R.id.mTvUp)).getText().toString());
        assertNotNull(detail.detailView.ivUp.getDrawable()); // the like shows its art and the reply entry its label (a grey box, a blank strip before)
        assertEquals("回复", detail.detailView.tvRes.getText().toString());

        ListView replies = detail.detailView.listView;
        assertTrue(TestBackend.idleUntil(() -> detail.detailView.comments.size() == 1));
        replies.setSelection(replies.getHeaderViewsCount());
        View[] expand = new View[1];
        assertTrue(TestBackend.idleUntil(() -> { // the expand control holds its label (it was empty and 0 high)
            View reply = replies.getChildAt(replies.getHeaderViewsCount() - replies.getFirstVisiblePosition());
            return reply != null && TestBackend.shown(expand[0] = reply.findViewById(R.id.mLayoutExpend));
        }));
        assertEquals("回复", ((TextView) replies.getChildAt(replies.getHeaderViewsCount() - replies.getFirstVisiblePosition()).findViewById(R.id.mTvRes)).getText().toString()); // the reply row's too
        expand[0].performClick();
        assertEquals(View.GONE, expand[0].getVisibility());
    }

    /** A reply's like answered after the replies were reloaded marks that reply (a row out of range crashed). */
    @Test
    public void replyLikeAnsweredAfterAReloadMarksItsReply() throws Exception {
        CommentDetailActivity.start(page, page.commentAdapter.courseId, page.commentAdapter.courseType, (NewRootCommentVo) page.commentList.get(0), true);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> detail.detailView.comments.size() == 1));
        NewCommentVo reply = detail.detailView.comments.get(0);
        detail.detailView.commentAdapter.getView(0, null, detail.detailView.listView).findViewById(R.id.mUpView).performClick();
        detail.detailView.comments.clear(); // the replies are reloaded while the like is on its way
        assertTrue(TestBackend.idleUntil(reply::isHasAppraised));
    }

    /** A pull reloads the first page and a scroll to the end adds the next (the two were swapped: paging never advanced). */
    @Test
    public void pullReloadsTheFirstPageAndScrollingOnAddsTheNext() throws Exception {
        page.pageSize = 1; // a page of one comment
        page.listView.lockHeader(); // pulled down and let go
        assertTrue(TestBackend.idleUntil(() -> page.commentList.size() == 1));
        page.listView.startLoading(); // scrolled to the end
        assertTrue(TestBackend.idleUntil(() -> page.commentList.size() == 2));
        assertTrue(((NewRootCommentVo) page.commentList.get(0)).getCommentId() != ((NewRootCommentVo) page.commentList.get(1)).getCommentId());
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
        // the course shows its Q&A tab (its height isn't read: when the recommendations land last, the page scrolls to its
        // sections and the tab bar is pinned above the list, laid out on a frame that nothing here runs)
        assertTrue(TestBackend.idleUntil(() -> page.tabQuestionLayout.isShown()));
        CourseInfoActivity.loadQuestionPage(page, false); // the course's Q&A, as its tab loads them (the tab's smooth scroll never settles here)
        assertTrue(TestBackend.idleUntil(() -> page.noteList.size() == 2));
        View row = page.commentAdapter.getView(0, null, null); // its avatar was a plain View: the row crashed
        assertEquals("先致歉，再复述客户的问题，让客户感到被倾听。", ((TextView) row.findViewById(R.id.mTvAnswerContent)).getText().toString());
        // the signed-in user wrote this course: an open question offers 写回答
        TextView write = page.commentAdapter.getView(1, null, null).findViewById(R.id.mTvMakeAnswer);
        assertTrue(write.getVisibility() == View.VISIBLE && "写回答".equals(write.getText().toString()));
        write.performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(8804L, intent.getLongExtra("questionId", 0)); // this course's own question (5102's 8802 before)
        MakeAnswerActivity answer = Robolectric.buildActivity(MakeAnswerActivity.class, intent).setup().get();
        assertTrue(TestBackend.shown(answer.answerInput));
        View back = answer.findViewById(R.id.mIvBack); // 发表 at the title bar's right (at x=0 under the back icon before)
        assertTrue(answer.sendButton.getTop() == back.getTop() && answer.sendButton.getLeft() > back.getRight());
        assertEquals("请输入回答内容", answer.answerInput.getHint().toString()); // the empty field says what it takes (a blank box before)
        answer.answerInput.setText("先和每位成员单独谈一次。");
        answer.sendButton.performClick();
        assertTrue(TestBackend.idleUntil(answer::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        assertEquals("先和每位成员单独谈一次。", server.get("/front/courseQuestion/publishAnswer")
                .getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());
    }
}
