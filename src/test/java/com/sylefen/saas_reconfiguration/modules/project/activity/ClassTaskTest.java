package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.main.core.module.course.ui.ClassOverviewFragment;
import app.main.core.module.course.ui.SignStateFragment;
import app.main.core.ui.project.fragment.ClassRecordFragment;
import app.main.core.ui.project.fragment.ClassTaskFragment;
import app.main.core.ui.project.statistics.ClassStatisticalFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** A class stage's tasks and records, the class statistics and a sign-in's records. */
@RunWith(RobolectricTestRunner.class)
public class ClassTaskTest {
    private BackendServer server;
    private ClassOverviewFragment overview;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassActivity.start(caller, 4001L);
        ProjectClassActivity home = Robolectric.buildActivity(ProjectClassActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> home.fragments != null
                && ((ClassOverviewFragment) home.fragments.get(0)).adapter.getCount() == 3));
        overview = (ClassOverviewFragment) home.fragments.get(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private ClassTaskListActivity openStage(int row) {
        overview.adapter.getView(row, null, overview.listView).performClick();
        return Robolectric.buildActivity(ClassTaskListActivity.class, shadowOf(overview.getActivity()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tasksStatisticsAndSignInRecords() throws Exception {
        ClassTaskListActivity tasks = openStage(0);
        ClassTaskFragment todo = (ClassTaskFragment) tasks.fragments.get(0);
        ClassRecordFragment done = (ClassRecordFragment) tasks.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> todo.adapter != null && todo.adapter.getCount() == 2
                && done.adapter != null && done.adapter.getCount() == 2));
        assertEquals("新员工入职培训班 · 岗位认知作业", tasks.mHeader.titleView.getText().toString());
        assertEquals("岗位认知导学（视频）", done.resources.get(0).getResName()); // the 记录 tab lists the stage's done resources, not its to-do ones
        TextView type = todo.adapter.getView(0, null, todo.listView).findViewById(R.id.mTvType); // a video is studied, not 去考试
        assertEquals(tasks.getString(R.string.class_task_list_adapter_009), type.getText().toString());
        assertTrue(tasks.canFinishItem);
        assertEquals(View.GONE, tasks.mLayoutExamResit.getVisibility());

        overview.statisticsView.performClick();
        ClassStatisticalActivity stats = Robolectric.buildActivity(ClassStatisticalActivity.class, shadowOf(overview.getActivity()).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> stats.adapter.getCount() == 2));
        stats.adapter.getView(0, null, stats.listView).performClick();
        ClassStatisticalDetailActivity event = Robolectric.buildActivity(ClassStatisticalDetailActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> event.itemAdapter.getCount() == 2));
        assertEquals("75%", event.headerViewHolder.completionRateText.getText().toString());
        ViewGroup rateRow = (ViewGroup) event.headerViewHolder.completionRateText.getParent();
        assertEquals("完成率", ((TextView) rateRow.getChildAt(0)).getText().toString()); // the header's numbers say what they are
        event.itemAdapter.getView(1, null, event.listView).performClick();
        ClassStatisticalDetail_ListActivity users = Robolectric.buildActivity(ClassStatisticalDetail_ListActivity.class, shadowOf(event).getNextStartedActivity()).setup().get();
        assertEquals(4, users.fragments.size()); // an exam: done, passed, failed, not done
        ClassStatisticalFragment doneTab = (ClassStatisticalFragment) users.fragments.get(0);
        assertTrue(TestBackend.idleUntil(() -> doneTab.adapter != null && doneTab.adapter.getCount() == 2));
        stats.adapter.getView(1, null, stats.listView).performClick();
        SignInClassStatisticalInfoActivity sign = Robolectric.buildActivity(SignInClassStatisticalInfoActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> sign.viewPager.getAdapter() != null));
        assertEquals("开班典礼签到", sign.titleText.getText().toString());
        assertEquals("32", sign.signedNumText.getText().toString());
        assertTrue(sign.backButton.getDrawable() != null && sign.rightButton.getDrawable() != null); // back and the records button show their art
        assertTrue(sign.rightButton.getRight() > sign.getWindow().getDecorView().getWidth() * 3 / 4); // the records button at the title bar's end
        assertEquals("89%", sign.signRateText.getText().toString());
        ViewGroup rate = (ViewGroup) sign.signRateText.getParent(); // the rate is shown with its label
        assertEquals(sign.getString(R.string.sign_in_class_statistical_info_activity_label_001), ((TextView) rate.getChildAt(0)).getText().toString());
        SignStateFragment signed = (SignStateFragment) sign.getSupportFragmentManager().getFragments().get(1);
        assertTrue(TestBackend.idleUntil(() -> signed.adapter != null && signed.adapter.getCount() == 2));
    }

    @Test
    public void stageAnsweredWithoutItsListShowsNoTasks() throws Exception {
        // The stage's to-do page is answered without its list (no result): the tab stays empty, its records still show.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.getAsJsonObject("/front/classLesson/eventResList").getAsJsonObject("$records").getAsJsonObject("5201")
                .getAsJsonObject("$records").add("1", JsonParser.parseString("{\"flag\":true,\"size\":0}"));
        server.stop();
        server = TestBackend.use(new BackendServer(data, 0).start());
        ClassTaskListActivity tasks = openStage(0);
        ClassTaskFragment todo = (ClassTaskFragment) tasks.fragments.get(0);
        ClassRecordFragment done = (ClassRecordFragment) tasks.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> done.adapter != null && done.adapter.getCount() == 2));
        assertEquals(0, todo.adapter.getCount());
    }

    @Test
    public void endedStageCannotBeFinished() throws Exception {
        // Mistake: the sign-in stage is over and allows no late finishing; its tasks can't be done.
        ClassTaskListActivity tasks = openStage(1);
        assertFalse(tasks.canFinishItem);
        assertEquals(tasks.getString(R.string.class_task_list_activity_003), tasks.mTvTopTips.getText().toString());
        assertEquals(1, tasks.mViewPager.getCurrentItem());
    }
}
