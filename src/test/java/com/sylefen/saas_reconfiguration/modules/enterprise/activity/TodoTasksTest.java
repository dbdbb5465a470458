package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResitListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.api.request.ServerConfig;
import app.home.TodoTaskHeader;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** The home page's to-do header opens all my tasks; a task opens its detail with its items. */
@RunWith(RobolectricTestRunner.class)
public class TodoTasksTest extends TestBackend.SignedInTest {
    @Test
    public void openTasksAndOneTask() throws Exception {
        // As HomeStudyFragment.loadCentralAd: the first page of tasks fills the header.
        final FrameLayout container = new FrameLayout(home);
        final TodoTaskHeader header = new TodoTaskHeader(home, container);
        home.setContentView(container);
        header.attachTo(container);
        ApiRequests.fetchTaskList(10, 1, 1, 0, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                header.bind(result, size);
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        assertTrue(TestBackend.idleUntil(() -> header.taskList != null));
        assertEquals("新员工入职培训任务", header.views.nameView.getText().toString());
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(header.views.container))); // the header can be tapped
        header.views.container.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        AllTaskActivity all = Robolectric.buildActivity(AllTaskActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> all.rows.size() == 3));
        assertTrue(TestBackend.shown(all.listView));
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(all.listView.findViewById(R.id.mLayoutItem)))); // a task row can be tapped
        assertTrue(TestBackend.shown(all.listView.findViewById(R.id.mV4_RoundProgressView))); // the ring itself has a size
        TextView percent = all.adapter.getView(0, null, all.listView).findViewById(R.id.mTvPercent); // the ring's figure says what it is
        android.view.ViewGroup ring = (android.view.ViewGroup) percent.getParent();
        assertEquals("25% 完成率", percent.getText() + " " + ((TextView) ring.getChildAt(ring.indexOfChild(percent) + 1)).getText());

        all.adapter.getView(0, null, all.listView).findViewById(R.id.mLayoutItem).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        TaskDetailActivity task = Robolectric.buildActivity(TaskDetailActivity.class, detail).setup().get();
        assertTrue(TestBackend.idleUntil(() -> task.items.size() == 4));
        assertEquals("新员工入职培训任务", task.titleText.getText().toString());
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(task.listView.findViewById(R.id.mLayoutChild)))); // an item row can be tapped
        assertTrue(TestBackend.shown(task.listView.findViewById(R.id.mLayoutGroup))); // and its stage's header
        // Each item opens by its type: a course, the exam's resits (参加补考), a questionnaire.
        task.adapter.getView(0, null, task.listView).findViewById(R.id.mLayoutChild).performClick();
        Intent course = shadowOf(task).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5101L, course.getLongExtra("courseId", 0L));
        assertEquals("学习课程：通用能力", ((TextView) task.adapter.getView(0, null, task.listView).findViewById(R.id.mTvTag)).getText().toString()); // its course's column
        task.adapter.getView(1, null, task.listView).findViewById(R.id.mLayoutChild).performClick();
        ExamResitListActivity resits = Robolectric.buildActivity(ExamResitListActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> resits.exams.size() == 1)); // this item's own exam's resit
        assertEquals("员工手册考试（补考）", resits.exams.get(0).getExamName());
        task.adapter.getView(2, null, task.listView).findViewById(R.id.mLayoutChild).performClick();
        Intent survey = shadowOf(task).getNextStartedActivity();
        assertEquals(TaskAndClassDetailActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(9301L, survey.getLongExtra("objId", 0L));
        assertEquals(4, survey.getIntExtra("examType", 0));

        // A task not started yet opens the info screen by id.
        all.adapter.getView(2, null, all.listView).findViewById(R.id.mLayoutItem).performClick();
        Intent info = shadowOf(all).getNextStartedActivity();
        assertEquals(TaskDetailInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("7003", info.getStringExtra("taskId"));
        TaskDetailInfoActivity byId = Robolectric.buildActivity(TaskDetailInfoActivity.class, info).setup().get();
        assertTrue(TestBackend.idleUntil(() -> byId.items.size() == 5));
        assertEquals("销售技巧提升计划", byId.titleText.getText().toString());
    }

    @Test
    public void headerWithoutTaskListSaysSo() throws Exception {
        // A page answered without its list (result left out) is handed on as "": the header says there are no tasks.
        final FrameLayout container = new FrameLayout(home);
        final TodoTaskHeader header = new TodoTaskHeader(home, container);
        home.setContentView(container);
        header.attachTo(container);
        header.bind("", 0);
        assertTrue(TestBackend.idleUntil(() -> header.views.nameView.getText().length() > 0));
        assertEquals(home.getString(R.string.recommend_fragment_008), header.views.nameView.getText().toString());
    }

    @Test
    public void examOfTaskStartsOnlyWhenFound() throws Exception {
        Intent intent = new Intent(home, TaskAndClassDetailActivity.class).putExtra("objId", 9101L).putExtra("examType", 2);
        TaskAndClassDetailActivity exam = Robolectric.buildActivity(TaskAndClassDetailActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> exam.activityBean != null));
        exam.startButton.performClick();
        Intent[] started = new Intent[1];
        assertTrue(TestBackend.idleUntil(() -> started[0] != null || (started[0] = shadowOf(exam).getNextStartedActivity()) != null));
        assertEquals(ExamDoingActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("7105", started[0].getStringExtra("ticket")); // fetched before the exam opens

        // Mistake: the exam is not found; the start button stays off and nothing opens.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add("/front/exam/findExamActivityById", JsonParser.parseString("{\"flag\":false,\"msg\":\"考试不存在\",\"code\":1}"));
        BackendServer failing = new BackendServer(data, 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, failing.getUrl());
        ApiUrls.switchServerEnvironment();
        try {
            TaskAndClassDetailActivity missing = Robolectric.buildActivity(TaskAndClassDetailActivity.class, intent).setup().get();
            assertTrue(TestBackend.idleUntil(() -> ToastUtils.loadingDialog == null));
            assertNull(missing.activityBean);
            assertFalse(missing.startButton.isEnabled());
            missing.onClick(missing.startButton);
            assertNull(shadowOf(missing).getNextStartedActivity());
        } finally {
            failing.stop();
        }
    }
}
