package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.testing.TestBackend;

/** A class's exam stage shows how many exams can be resat; the list opens one of them. */
@RunWith(RobolectricTestRunner.class)
public class ExamResitTest extends TestBackend.SignedInTest {
    /** Opens the class's exam stage and, from its resit entry, the resit list. */
    private ExamResitListActivity openResitList(int classState) throws Exception {
        ClassEventRefVo stage = new ClassEventRefVo();
        stage.setEventRefId(4101L);
        stage.setEventObjName("新员工入职培训班 · 结业考试");
        stage.setTimeState(2);
        ClassTaskListActivity.start(home, 4001L, classState, stage, 4, true);
        ClassTaskListActivity tasks = Robolectric.buildActivity(ClassTaskListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> tasks.mLayoutExamResit.getVisibility() == View.VISIBLE));
        assertEquals("2", tasks.mTvResitExamCount.getText().toString());
        tasks.mLayoutExamResit.performClick();
        ExamResitListActivity resit = Robolectric.buildActivity(ExamResitListActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> resit.exams.size() == 2));
        return resit;
    }

    @Test
    public void resitAnExamOfTheClass() throws Exception {
        ExamResitListActivity resit = openResitList(1);
        View second = resit.adapter.getView(1, null, resit.listView);
        assertEquals("反洗钱基础知识考试（补考）", ((TextView) second.findViewById(R.id.mTvTitle)).getText().toString());
        resit.adapter.getView(0, null, resit.listView).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(resit).peekNextStartedActivity() != null)); // after its ticket
        Intent exam = shadowOf(resit).getNextStartedActivity();
        assertEquals(ExamDoingActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(9102L, exam.getLongExtra("_id", 0));
        assertEquals(45, exam.getIntExtra("duration", 0));
    }

    @Test
    public void resitExamOpensWithItsTicket() throws Exception {
        // The answers are handed in under the answer record from checkExamAuth (record 0 before: no ticket).
        ExamResitListActivity resit = openResitList(1);
        resit.adapter.getView(0, null, resit.listView).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(resit).peekNextStartedActivity() != null));
        assertEquals("7105", shadowOf(resit).getNextStartedActivity().getStringExtra("ticket"));
    }

    @Test
    public void finishedClassOpensNoResit() throws Exception {
        // Mistake: the class has ended (state 3); tapping a resit exam opens nothing.
        ExamResitListActivity resit = openResitList(3);
        resit.adapter.getView(0, null, resit.listView).performClick();
        assertNull(shadowOf(resit).getNextStartedActivity());
    }
}
