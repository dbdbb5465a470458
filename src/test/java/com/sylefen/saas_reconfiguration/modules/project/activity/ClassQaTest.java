package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.core.module.course.ui.ClassCircleFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** J60: a class question, its answers, one answer's detail and comments, and answering. */
@RunWith(RobolectricTestRunner.class)
public class ClassQaTest {
    private BackendServer server;
    private ClassQuestionInfoActivity question;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassActivity.start(caller, 4001L);
        ProjectClassActivity home = Robolectric.buildActivity(ProjectClassActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> home.fragments != null));
        home.findViewById(R.id.mLayoutCircle).performClick();
        ClassCircleFragment circle = (ClassCircleFragment) home.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> circle.interacts.size() == 2));
        circle.adapter.getView(1, null, circle.listView).performClick(); // the question
        question = Robolectric.buildActivity(ClassQuestionInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> question.adapter.getCount() == 2));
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

        ClassPostAnswerActivity form = openAnswerForm();
        assertEquals(4001L, form.classId); // the question gives an award
        form.contentEdit.setText("报销单要在出差结束后一个月内提交。");
        form.header.dispatchRight(false);
        assertTrue(TestBackend.idleUntil(() -> server.get("/front/classInteract/postInteractAnswer") instanceof JsonArray
                && ((JsonArray) server.get("/front/classInteract/postInteractAnswer")).size() == 1 && form.isFinishing()));
        assertTrue(server.get("/front/classInteract/postInteractAnswer").toString().contains("一个月内提交"));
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
}
