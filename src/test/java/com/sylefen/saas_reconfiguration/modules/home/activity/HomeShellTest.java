package com.sylefen.saas_reconfiguration.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigManager;
import app.home.celebrity.HomeMineFragment;
import app.home.celebrity.HomeServiceFragment;
import app.home.celebrity.HomeStudyFragment;
import app.session.UserSession;
import app.testing.TestBackend;
import app.shared.core.module.raffle.dialog.LotteryDialog;
import server.BackendServer;
import study.score.dialog.DailyScoreDialog;

/** The home shell opened after sign-in: its tabs, the study tab's course block, daily score and raffle. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    private BackendServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        UserSession.logout();
        // sign in by SMS code, as a user does; the login screen loads the org's config and opens home
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ivChecked.setSelected(true);
        login.edtMobile.setText("13800000000");
        login.tvGetVerifyCode.performClick();
        TestBackend.idleUntil(() -> !login.tvGetVerifyCode.isEnabled());
        login.edtVerifyCode.setText("246810");
        login.tvLoginByPhone.performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = controller.get();
    }

    @After
    public void stop() {
        controller.destroy(); // a live home screen is remembered in a static
        server.stop();
    }

    @Test
    public void homeShowsTabsCoursesDailyScoreAndRaffle() throws Exception {
        assertTrue(TestBackend.idleUntil(() -> shown(LotteryDialog.class) && courseCount() == 3));
        assertTrue(shown(DailyScoreDialog.class));
        assertFalse(UserSession.isIntegralEnabled());
        // study, circle, company, message (kept in the middle), me and service tabs, from the org's module config; study is selected first
        assertEquals(6, home.tabView.tabItems.size());
        assertTrue(home.fragments.get(5) instanceof HomeServiceFragment);
        assertTrue(home.fragments.get(0) instanceof HomeStudyFragment);
        assertEquals(0, home.selectedTab);
        AdapterView<?> courses = find(home.fragments.get(0).getView()); // the study tab's list shows its rows
        assertTrue(courses.isShown() && courses.getHeight() > 0);
        View allCourseMore = home.fragments.get(0).getView().findViewById(R.id.mTvAllCourseMore); // 更多 beside all courses
        assertTrue(TestBackend.shown(allCourseMore) && allCourseMore.getWidth() > 0);
        for (int id : new int[]{R.id.mIvScrollTop, R.id.mIvFloatAdClose, R.id.mIvAnnualReport}) { // back to top, the ad's close, the year's report
            assertTrue(((ImageView) home.fragments.get(0).getView().findViewById(id)).getDrawable() != null);
        }
        View scanner = home.fragments.get(0).getView().findViewById(R.id.mIvScanner); // the org's config turns the scanner on
        assertTrue(TestBackend.shown(scanner));
        scanner.performClick();
        assertEquals(ScanQRCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        View tasks = home.fragments.get(0).getView().findViewById(R.id.mLayoutContainerTask); // the org's config shows 学习任务
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(tasks.findViewById(R.id.mTvTaskName))));
        assertEquals("学习任务", ((TextView) tasks.findViewById(R.id.mTvTaskTitle)).getText().toString());
        tasks.findViewById(R.id.mLayoutRoot).performClick();
        assertEquals(AllTaskActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        int first = 0;
        while (!(courses.getItemAtPosition(first) instanceof CourseItemBean)) {
            first++;
        }
        courses.setSelection(first); // down to the first course: its cover shows the picture its record names, its read count the viewer art
        assertTrue(TestBackend.idleUntil(() -> coverShown(courses)));
        home.tabView.tabItems.get(4).performClick();
        TestBackend.idleUntil(() -> false);
        assertEquals(4, home.selectedTab);
        assertTrue(home.fragments.get(4) instanceof HomeMineFragment);
        assertTrue(home.fragments.get(4).isAdded());
        assertTrue(home.fragments.get(0).isHidden());
        HomeMineFragment mine = (HomeMineFragment) home.fragments.get(4);
        assertTrue(mine.gridViewAction.isShown() && mine.gridViewAction.getHeight() > 0); // the me tab's entries (设置)
        assertTrue(TestBackend.idleUntil(() -> "张三".contentEquals(mine.tvUserName.getText()))); // the user who signed in
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < mine.actionAdapter.getCount(); i++) {
            tiles.add(mine.actionAdapter.getItem(i).getName());
        }
        assertTrue(tiles.contains("人群切换") && tiles.contains("交卷记录"));
        assertFalse(tiles.contains("我的积分")); // once, in the study row
        assertEquals("我的积分", mine.studyAdapter.getItem(3).getName());
        assertTrue(mine.ivBackground.getDrawable() != null); // the header's background shows
        ConfigManager.getPreferences().edit().remove("V4M059").commit(); // an org config that names no download entry
        mine.loadActionItems();
        assertEquals("离线下载", mine.actionAdapter.getItem(mine.downloadIndex).getName());
    }

    @Test
    public void oneBackPressDoesNotLeaveHome() throws Exception {
        TestBackend.idleUntil(() -> courseCount() == 3);
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    private static boolean shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The courses in the study tab's list (its adapter also holds the header rows). */
    private int courseCount() {
        AdapterView<?> list = find(home.fragments.get(0).getView());
        int n = 0;
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            n += list.getAdapter().getItem(i) instanceof CourseItemBean ? 1 : 0;
        }
        return n;
    }

    /** Whether a course row on screen shows its cover. */
    private static boolean coverShown(AdapterView<?> list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView cover = row.findViewById(R.id.mIvIcon);
            if (list.getItemAtPosition(list.getPositionForView(row)) instanceof CourseItemBean && cover.getDrawable() != null
                    && ((TextView) row.findViewById(R.id.mTvReadNum)).getCompoundDrawablesRelative()[0] != null) {
                return true;
            }
        }
        return false;
    }

    private static AdapterView<?> find(View v) {
        if (v instanceof AdapterView) {
            return (AdapterView<?>) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
