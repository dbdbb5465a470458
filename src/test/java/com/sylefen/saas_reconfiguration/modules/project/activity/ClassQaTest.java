package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.comment.dialog.CommentDialog;
import app.main.core.module.course.ui.ClassCircleFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** A class question, its answers, one answer's detail and comments, and answering; a class topic and commenting. */
@RunWith(RobolectricTestRunner.class)
public class ClassQaTest {
    private BackendServer server;
    private ClassQuestionInfoActivity question;
    private ProjectClassActivity home;
    private ClassCircleFragment circle;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassActivity.start(caller, 4001L);
        home = Robolectric.buildActivity(ProjectClassActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> home.fragments != null));
        home.findViewById(R.id.mLayoutCircle).performClick();
        circle = (ClassCircleFragment) home.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> circle.interacts.size() == 2));
        circle.adapter.getView(1, null, circle.listView).performClick(); // the question
        question = Robolectric.buildActivity(ClassQuestionInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> question.adapter.getCount() == 2));
        assertTrue(TestBackend.shown(question.listView));
    }

    @After
    public void stop() {
        server.stop();
    }

    private ClassPostAnswerActivity openAnswerForm() {
        question.postAnswerView.performClick();
        return Robolectric.buildActivity(ClassPostAnswerActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
    }

    @Test
    public void readAnswerWithCommentsThenAnswer() throws Exception {
        assertEquals("报销流程怎么走？", question.titleView.getText().toString());
        question.adapter.getView(0, null, question.listView).performClick();
        ClassAnswerDetailActivity detail = Robolectric.buildActivity(ClassAnswerDetailActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        assertEquals(8911L, detail.subjectId);
        assertTrue(TestBackend.idleUntil(() -> detail.answerVo != null && detail.commentAdapter.getCount() == 2));
        assertEquals("报销流程怎么走？", detail.questionTitleView.getText().toString());
        assertEquals("行程单可以用电子版吗？", detail.comments.get(1).getCommentRemark());
        // 写回答 can be seen and tapped (no text left it 0 wide); 展开 shows only for a long question, never as a blank strip
        assertTrue(TestBackend.shown(detail.postAnswerView) && detail.postAnswerView.getWidth() > 0);
        assertTrue(!detail.unfoldView.isShown() || detail.unfoldView.getWidth() > 0);
        // the adopted mark and the like show art, the comments' sort tabs their labels (empty boxes, blank strips before)
        assertTrue(detail.adoptIconView.isShown() && detail.adoptIconView.getDrawable() != null);
        assertTrue(detail.likeIconView.getDrawable() != null);
        assertEquals("最热", detail.commentUpView.getText().toString());
        assertEquals("最新", detail.commentNewView.getText().toString());

        ClassPostAnswerActivity form = openAnswerForm();
        assertEquals(4001L, form.classId); // the question gives an award
        form.contentEdit.setText("报销单要在出差结束后一个月内提交。");
        form.header.dispatchRight(false);
        assertTrue(TestBackend.idleUntil(() -> server.get("/front/classInteract/postInteractAnswer") instanceof JsonArray
                && ((JsonArray) server.get("/front/classInteract/postInteractAnswer")).size() == 1 && form.isFinishing()));
        assertTrue(server.get("/front/classInteract/postInteractAnswer").toString().contains("一个月内提交"));
    }

    /** An answer to a question with an adoption award names the class, so the award can be given in it. */
    @Test
    public void answerToAnAwardQuestionSendsTheClass() throws Exception {
        ClassPostAnswerActivity form = openAnswerForm();
        form.contentEdit.setText("报销单要在出差结束后一个月内提交。");
        form.header.dispatchRight(false);
        assertTrue(TestBackend.idleUntil(() -> ((JsonArray) server.get("/front/classInteract/postInteractAnswer")).size() == 1));
        assertTrue(server.get("/front/classInteract/postInteractAnswer").toString().contains("\"classId\":4001"));
    }

    @Test
    public void aReplyQuotesItsParentWithTheParentsTeacher() throws Exception {
        question.adapter.getView(0, null, question.listView).performClick();
        ClassAnswerDetailActivity detail = Robolectric.buildActivity(ClassAnswerDetailActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> detail.commentAdapter.getCount() == 2));
        View row = detail.commentAdapter.getView(1, null, detail.listView); // 赵磊 replies to the teacher 张三
        assertEquals(View.VISIBLE, row.findViewById(R.id.mIvTeacherBadge2).getVisibility());
        row.findViewById(R.id.mUserHead2).performClick();
        assertEquals(801L, shadowOf(detail).getNextStartedActivity().getLongExtra("teacherId", 0));
    }

    @Test
    public void tooShortAnswerIsNotSent() throws Exception {
        // Mistake: an answer under 5 characters is refused locally.
        ClassPostAnswerActivity form = openAnswerForm();
        form.contentEdit.setText("好的");
        form.header.dispatchRight(false);
        TestBackend.idleUntil(() -> form.isFinishing());
        assertFalse(form.isFinishing());
        assertEquals(0, ((JsonArray) server.get("/front/classInteract/postInteractAnswer")).size());
    }

    @Test
    public void readTopicCommentsThenComment() throws Exception {
        circle.adapter.getView(0, null, circle.listView).performClick(); // the topic
        ClassTopicInfoActivity topic = Robolectric.buildActivity(ClassTopicInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(8901L, topic.interactId);
        assertTrue(TestBackend.idleUntil(() -> topic.topic != null && topic.commentAdapter.getCount() == 2));
        assertEquals("入职第一周的收获", topic.titleView.getText().toString());

        topic.commentHintView.performClick();
        CommentDialog dialog = topic.commentDialog;
        dialog.inputView.setText("好的"); // mistake: under 5 characters, refused locally
        dialog.sendView.performClick();
        assertTrue(dialog.isShowing());
        dialog.inputView.setText("认识了带教老师，熟悉了报销流程。");
        dialog.sendView.performClick();
        assertTrue(TestBackend.idleUntil(() -> ((JsonArray) server.get("/front/classInteract/postInteractComment")).size() > 0 && !dialog.isShowing()));
        JsonArray posted = (JsonArray) server.get("/front/classInteract/postInteractComment");
        assertEquals(1, posted.size()); // only the second one was sent
        assertTrue(posted.toString().contains("熟悉了报销流程"));

        // another member's comment has a reply button that answers it
        topic.commentAdapter.getView(0, null, topic.listView).findViewById(R.id.mResView).performClick();
        CommentDialog reply = topic.commentDialog;
        assertTrue(reply != dialog && reply.isShowing());
        reply.inputView.setText("电子版可以，记得备注出差事由。");
        reply.sendView.performClick();
        assertTrue(TestBackend.idleUntil(() -> ((JsonArray) server.get("/front/classInteract/postInteractComment")).size() == 2));
    }
}
