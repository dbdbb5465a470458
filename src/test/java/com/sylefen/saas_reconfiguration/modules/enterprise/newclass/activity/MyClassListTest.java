package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.course.company.CompanyCourseFragment;
import app.home.shortcut.ShortcutAdapter;
import app.main.core.widget.TitleBar2;
import app.testing.TestBackend;
import server.BackendServer;

/** My classes list, an enterprise class's statistics, and the class search from the header. */
@RunWith(RobolectricTestRunner.class)
public class MyClassListTest {
    private BackendServer server;
    private MyClassActivity my;
    private CompanyCourseFragment list;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        // the home shortcut 班级 opens my classes under the shortcut's name
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo item = new AppModulePageItemConfigVo();
        item.setItemCode("MODEL_CONFIG_COMPANY_CLASS_PAGE");
        item.setItemName("我的班级");
        new ShortcutAdapter(home, Collections.singletonList(item)).getView(0, null, new FrameLayout(home)).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyClassActivity.class.getName(), open.getComponent().getClassName());
        my = Robolectric.buildActivity(MyClassActivity.class, open).setup().get();
        list = (CompanyCourseFragment) my.getSupportFragmentManager().findFragmentById(R.id.fl_myclass);
        assertTrue(TestBackend.idleUntil(() -> list.adapter.getCount() == 3));
        assertEquals("我的班级", ((TitleBar2) my.findViewById(R.id.mV4_HeaderView_Dark)).titleView.getText().toString());
        assertTrue(list.listView.isShown() && list.listView.getHeight() > 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void openEnterpriseClassStatistics() throws Exception {
        assertEquals("未开始", ((TextView) list.adapter.getView(1, null, list.listView).findViewById(R.id.mTvState)).getText().toString()); // 4002 begins later
        View row = list.adapter.getView(2, null, list.listView);
        assertEquals("新店长训练营（第4期）", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        row.performClick();
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> detail.adapter.getCount() == 2));
        assertEquals("新店长训练营（第4期）", detail.nameView.getText().toString());
        detail.listView.setSelection(detail.listView.getHeaderViewsCount()); // scroll to the first course, under the class's header
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(detail.listView.findViewById(R.id.mLayoutTeacherInfo)))); // its teacher can be tapped
        detail.statisticsLayout.performClick();
        ClassStatisticsActivity stats = Robolectric.buildActivity(ClassStatisticsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> stats.classFragment.adapter.getCount() == 3));
        View stage = stats.classFragment.adapter.getView(0, null, stats.classFragment.listView); // a stage's figures are labelled
        for (int id : new int[]{R.id.mTvFinishNum, R.id.mTvFinishRate}) {
            android.view.ViewGroup line = (android.view.ViewGroup) stage.findViewById(id).getParent();
            assertEquals(id == R.id.mTvFinishNum ? "已完成" : "完成率", ((TextView) line.getChildAt(0)).getText().toString());
        }
        assertEquals("班级数据", stats.titleView.getText().toString()); // the title names the page and opens the other
        assertTrue(stats.arrowView.getDrawable() != null);
        stats.findViewById(R.id.mLayoutTitle).performClick();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(stats.findViewById(R.id.mLayoutPersonal))));
        stats.findViewById(R.id.mLayoutPersonal).performClick();
        assertTrue(TestBackend.idleUntil(() -> stats.personalFragment.adapter.getCount() == 2));
        assertEquals(stats.getString(R.string.class_statistics_activity_002), stats.titleView.getText().toString());
    }

    @Test
    public void searchNeedsAKeyword() throws Exception {
        my.findViewById(R.id.mHeaderIvRight).performClick();
        ClassSearchActivity search = Robolectric.buildActivity(ClassSearchActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        // Mistake: searching with only spaces; the screen keeps its history and asks nothing.
        search.searchHeader.contentEdit.setText("   ");
        search.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(search.searchKeyword);
        assertEquals(View.GONE, search.listView.getVisibility());
        search.searchHeader.contentEdit.setText("店长");
        search.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.idleUntil(() -> search.adapter.getCount() == 2));
        assertEquals("2", search.resultSizeView.getText().toString());
        assertEquals(View.VISIBLE, search.listView.getVisibility());
    }
}
