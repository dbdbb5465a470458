package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.pingan.course.module.practicepartner.activity.PracticeMineActivity;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.MyClassActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseListActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameListActivity;
import com.sylefen.saas_reconfiguration.modules.trainers.activity.TrainingManagementListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.VideoCallActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfigStore;
import app.config.SearchHistory;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import server.BackendServer;

/** Open features from the shortcut menu: home's shortcut block -> all tools -> two features. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutMenuTest {
    private BackendServer server;
    private ActivityController<HomeActivity> homeController;
    private ShortcutActivity menu;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        SearchHistory.clearHistory();
        // the org's module config, saved as sign-in saves it, then home
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        TestBackend.idleUntil(() -> false);
        // the study tab's shortcut block: 4 features and "all tools" (show mode 1 = at most 5)
        GridView block = findShortcutGrid(home.fragments.get(0).getView());
        assertNotNull(block);
        assertEquals(5, block.getAdapter().getCount());
        assertEquals("全部工具", ((AppModulePageItemConfigVo) block.getAdapter().getItem(4)).getItemName());
        block.getAdapter().getView(4, null, block).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortcutActivity.class.getName(), next.getComponent().getClassName());
        menu = Robolectric.buildActivity(ShortcutActivity.class, next).setup().get();
    }

    @After
    public void stop() {
        homeController.destroy(); // a live home screen is remembered in a static
        server.stop();
    }

    @Test
    public void allToolsListsEveryFeatureAndOpensTwo() {
        assertEquals(22, menu.allAdapter.getCount()); // the org's twenty-two tools
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.allGrid.isShown() && menu.allGrid.getHeight() > 0);
        assertEquals(22, menu.allGrid.getChildCount()); // every tool is laid out on screen, none cut off
        assertEquals(SeriesActivity.class.getName(), open(0).getComponent().getClassName());
        Intent teacher = open(2);
        assertEquals(TeacherActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("名师榜", teacher.getStringExtra("title"));
        // both are remembered as recently used
        assertTrue(SearchHistory.getHistory().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB"));
    }

    @Test
    public void workstationCallsTrainingCirclesAiTrainingAndClassesOpenFromAllTools() throws Exception {
        Class<?>[] screens = {WorkstationActivity.class, WorkstationHistoryActivity.class, VideoCallActivity.class,
                TrainingManagementListActivity.class, CircleActivity.class, PractiseListActivity.class, MyClassActivity.class,
                GameListActivity.class, EvaluationActivity.class};
        for (int i = 0; i < screens.length; i++) { // 我的工作台, 工作记录簿, 视频通话室, 内训管家, 圈子, AI训练, 我的班级群, 闯关, 测评中心
            assertEquals(screens[i].getName(), open(10 + i).getComponent().getClassName());
        }
        assertEquals(ThemeActivity.class.getName(), open(19).getComponent().getClassName()); // 课程主题
        assertEquals(AllCourseActivity.class.getName(), open(21).getComponent().getClassName()); // 课程标签: the catalogue
        SaasApplication.instance.initSdks(); // as the start does after the privacy terms
        menu.allAdapter.getView(20, null, menu.allGrid).performClick(); // 智能陪练 fetches its practice user first
        assertTrue(TestBackend.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null));
        assertEquals(PracticeMineActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void featureOfAnAppNotInstalledOpensNothing() {
        assertEquals("学习强国", ((AppModulePageItemConfigVo) menu.allAdapter.getItem(6)).getItemName());
        assertNull(open(6));
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }

    private Intent open(int position) {
        menu.allAdapter.getView(position, null, menu.allGrid).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static GridView findShortcutGrid(View v) {
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof ShortcutAdapter) {
            return (GridView) v;
        }
        // a list's header rows are reached through its adapter
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) v).getAdapter();
            for (int i = 0; i < rows.getHeadersCount(); i++) {
                GridView found = findShortcutGrid(rows.getView(i, null, (ListView) v));
                if (found != null) {
                    return found;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView found = findShortcutGrid(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
