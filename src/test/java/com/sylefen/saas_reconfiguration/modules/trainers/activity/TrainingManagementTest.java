package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.PlanAndFbFormDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.testing.TestBackend;
import app.ui.dialog2.BottomMenuDialog;
import server.BackendServer;

/** The internal trainings, one training's plans, and its department statistics. */
@RunWith(RobolectricTestRunner.class)
public class TrainingManagementTest {
    private BackendServer server;
    private TrainingInfoActivity info;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TrainingManagementListActivity.start(caller, "内训管理");
        TrainingManagementListActivity list = Robolectric.buildActivity(TrainingManagementListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> list.adapter.getCount() == 2));
        assertTrue(TestBackend.shown(list.listView));
        assertEquals("新品上市销售话术内训", list.themes.get(1).getName());
        list.adapter.getView(0, null, list.listView).performClick();
        info = Robolectric.buildActivity(TrainingInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> info.theme != null && info.planAdapter.getCount() == 2));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void trainingPlansAndDepartmentStatistics() throws Exception {
        assertEquals(6101L, info.internalId);
        assertEquals("2026年度门店服务标准内训", info.titleView.getText().toString());
        assertEquals(View.VISIBLE, info.tipsView.getVisibility()); // a returned feedback
        assertEquals("杭州滨江店", info.planList.get(1).getDeptName());
        View statsLabel = info.header.rightText; // 统计 stands at the right end, not over the back icon
        assertTrue(TestBackend.idleUntil(() -> statsLabel.isShown() && statsLabel.getLeft() > info.header.getWidth() / 2));

        assertTrue(TestBackend.shown(info.createPlanButton) && info.createPlanButton.getWidth() > 0); // 创建计划 has its label
        info.createPlanButton.performClick(); // plan time is open and the admin teaches: the plan editor opens
        assertTrue(TestBackend.idleUntil(() -> shadowOf(info).peekNextStartedActivity() != null));
        android.content.Intent editor = shadowOf(info).getNextStartedActivity();
        assertEquals(6201L, editor.getLongExtra("mainId", 0));
        assertEquals("TRAINERS", editor.getStringExtra("fromTag"));
        info.planAdapter.getView(0, null, info.listView).performClick(); // 张敏's plan, whose row says 已提交计划和反馈
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog));
        BottomMenuDialog menu = (BottomMenuDialog) ShadowDialog.getLatestDialog();
        assertEquals("查看反馈", menu.items.get(1)); // not 填写反馈 with an empty editor
        ((ListView) menu.findViewById(R.id.mLvItem)).performItemClick(null, 1, 1);
        android.content.Intent forms = shadowOf(info).getNextStartedActivity();
        assertEquals(6511L, forms.getLongExtra("fbSubmitId", 0));
        PlanAndFbFormDetailActivity feedback = Robolectric.buildActivity(PlanAndFbFormDetailActivity.class, forms).setup().get();
        View form = ((androidx.fragment.app.Fragment) ((List<?>) TestBackend.field(feedback, "fragments")).get(1)).getView(); // the feedback's tab
        assertTrue(TestBackend.idleUntil(() -> form.findViewById(R.id.mEdtContent) != null // its fields come with the record
                && "12人全部参训，服务七步法情景考核通过11人，顾客好评率提升3%。".equals(((TextView) form.findViewById(R.id.mEdtContent)).getText().toString())));
        TestBackend.idleUntil(() -> false); // its comments come back
        ListView comments = form.findViewById(R.id.mXListView); // the feedback's own comments: none (301's two before)
        assertEquals(0, comments.getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount());

        info.header.dispatchRight(false);
        TrainingStatisticsActivity stats = Robolectric.buildActivity(TrainingStatisticsActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> {
            try {
                return ((List<?>) TestBackend.field(stats, "mListDeptAll")).size() == 2 && ((List<?>) TestBackend.field(stats, "mListPlan")).size() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals("华东大区", ((TextView) TestBackend.field(stats, "mTvTitle")).getText().toString());
        TextView rate = (TextView) TestBackend.field(stats, "mTvComplianceRate");
        assertEquals("75%", rate.getText().toString());
        assertEquals("达标率", ((TextView) ((ViewGroup) rate.getParent()).getChildAt(0)).getText().toString()); // the rate says what it is
        TextView orderSwitch = (TextView) TestBackend.field(stats, "mTvSwitch"); // the order switch can be seen and tapped
        assertTrue(TestBackend.shown(orderSwitch) && orderSwitch.getWidth() > 0);
        assertEquals("按时间倒序", orderSwitch.getText().toString()); // the starting order (2)
        orderSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mLlDepartment).performClick(); // 按部门 (3)
        assertEquals("按部门", orderSwitch.getText().toString());

        ((View) TestBackend.field(stats, "mLayoutDepartment2")).performClick(); // the departments, and their search
        SubDepartmentListActivity depts = Robolectric.buildActivity(SubDepartmentListActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        depts.header.rightIcon.performClick();
        DepartmentSearchActivity search = Robolectric.buildActivity(DepartmentSearchActivity.class, shadowOf(depts).getNextStartedActivity()).setup().get();
        search.edtKeyword.setText("华东");
        search.performSearch();
        assertTrue(TestBackend.idleUntil(() -> search.depts.size() == 1 && TestBackend.shown(search.layoutSearchResult)));
        ViewGroup count = (ViewGroup) search.tvSearchResultSize.getParent(); // the count says what it counts (a bare 1 before)
        assertEquals("共找到1条结果", ((TextView) count.getChildAt(0)).getText() + search.tvSearchResultSize.getText().toString()
                + ((TextView) count.getChildAt(2)).getText());
    }

    @Test
    public void planCannotBeWrittenAfterItsTimeEnded() throws Exception {
        // Mistake: the plan time is over (state 2); asking to write the plan opens no editor.
        info.theme.setPlanState(2);
        info.openPlanEditor();
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals(2, info.theme.getPlanState());
    }

    @Test
    public void refreshAfterMorePlansShowsTheFirstPageOnce() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray plans = data.getAsJsonObject("/front/internalTraining/showPlan").getAsJsonObject("$records").getAsJsonArray("6101");
        while (plans.size() < 25) { // a full first page of 20 plans, and 5 more
            plans.add(plans.get(0).deepCopy());
        }
        server.stop();
        server = TestBackend.use(new BackendServer(data, 0).start());
        info.header.dispatchRight(false);
        TrainingStatisticsActivity stats = Robolectric.buildActivity(TrainingStatisticsActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        List<?> shown = (List<?>) TestBackend.field(stats, "mListPlan");
        RefreshListView list = (RefreshListView) TestBackend.field(stats, "mListView");
        assertTrue(TestBackend.idleUntil(() -> shown.size() == 20));
        list.startLoading(); // scrolled to the end: the second page
        assertTrue(TestBackend.idleUntil(() -> shown.size() == 25));
        for (int y : new int[] {40, 60, 120, 200, 300}) { // pulled down by a finger and let go: the first page again
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 40 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
        assertTrue(TestBackend.idleUntil(() -> list.headerLocked));
        TestBackend.idleUntil(() -> !list.headerLocked);
        assertEquals(20, shown.size()); // not 30: page 2 again, added to the 25
    }
}
