package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.MyClassActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.course.company.CompanyCourseFragment;
import app.main.core.module.course.ui.ClassCircleFragment;
import app.main.core.module.course.ui.ClassGroupFragment;
import app.main.core.module.course.ui.ClassInfoFragment;
import app.main.core.module.course.ui.ClassNoticeFragment;
import app.main.core.module.course.ui.ClassOverviewFragment;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Open a project class from my classes and use its tabs; join a group class and open its group. */
@RunWith(RobolectricTestRunner.class)
public class ProjectClassTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The sample data with the class summary answer replaced; started and signed in. */
    private void startServer(JsonElement classDetail) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/front/classDefine/classDetail", classDetail);
        server = new BackendServer(data, 0).start();
        TestBackend.use(server); // also this test's app for Utils (an earlier test's prefs otherwise) and the click throttles
        ToastUtils.loadingDialog = null;
        TestBackend.signIn(server);
    }

    /** Opens my classes and taps the row'th class. */
    private Intent tapClass(int row) throws Exception {
        MyClassActivity my = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        CompanyCourseFragment list = (CompanyCourseFragment) my.getSupportFragmentManager().findFragmentById(R.id.fl_myclass);
        assertTrue(TestBackend.idleUntil(() -> list.adapter.getCount() == 3));
        assertTrue(TestBackend.shown(list.listView));
        list.adapter.getView(row, null, list.listView).performClick();
        return shadowOf(my).getNextStartedActivity();
    }

    @Test
    public void useTheTabsOfAJoinedClass() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        ProjectClassActivity home = Robolectric.buildActivity(ProjectClassActivity.class, tapClass(0)).setup().get();
        assertTrue(TestBackend.idleUntil(() -> home.fragments != null
                && ((ClassOverviewFragment) home.fragments.get(0)).adapter.getCount() == 3));
        assertEquals(4, home.fragments.size());
        home.findViewById(R.id.mLayoutNotice).performClick();
        ClassNoticeFragment notices = (ClassNoticeFragment) home.fragments.get(2);
        assertTrue(TestBackend.idleUntil(() -> notices.adapter != null && notices.adapter.getCount() == 2));
        home.findViewById(R.id.mLayoutCircle).performClick();
        ClassCircleFragment circle = (ClassCircleFragment) home.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> circle.interacts.size() == 2));
        home.findViewById(R.id.mLayoutInfo).performClick();
        ClassInfoFragment info = (ClassInfoFragment) home.fragments.get(3);
        TestBackend.idleUntil(() -> info.nameView != null);
        assertEquals("新员工入职培训班", info.nameView.getText().toString());
        assertEquals(View.GONE, info.joinView.getVisibility());
    }

    @Test
    public void joinAGroupClassThenUseItsGroup() throws Exception {
        startServer(JsonParser.parseString("{\"classId\":4002,\"className\":\"零售门店督导提升班\",\"classLevel\":1,"
                + "\"joinUserCount\":18,\"joinState\":0,\"state\":1}"));
        ProjectClassInfoActivity infoPage = Robolectric.buildActivity(ProjectClassInfoActivity.class, tapClass(1)).setup().get();
        assertTrue(TestBackend.idleUntil(() -> infoPage.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer) != null));
        ClassInfoFragment info = (ClassInfoFragment) infoPage.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        assertTrue(TestBackend.idleUntil(() -> info.joinView != null && info.joinView.getVisibility() == View.VISIBLE));
        info.joinView.performClick();
        assertTrue(TestBackend.idleUntil(infoPage::isFinishing));
        Intent next = shadowOf(infoPage).getNextStartedActivity();
        assertEquals(4002L, next.getLongExtra("classId", 0));
        // A group class (level 1) gets the group tab second.
        ProjectClassActivity home = Robolectric.buildActivity(ProjectClassActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> home.fragments != null));
        assertEquals(5, home.fragments.size());
        ClassOverviewFragment overview = (ClassOverviewFragment) home.fragments.get(0); // 4002's own events, not 4001's
        assertTrue(TestBackend.idleUntil(() -> overview.events.size() == 2));
        assertEquals("督导提升班开班签到", overview.events.get(0).getEventObjName());
        for (ImageView icon : home.navIcons) {
            assertNotNull(icon.getDrawable()); // each tab shows its icon (the themed fill of an empty box before)
        }
        home.findViewById(R.id.mLayoutGroup).performClick();
        ClassGroupFragment group = (ClassGroupFragment) home.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> group.adapter != null && group.adapter.getCount() == 2));
        assertEquals("120", group.coinView.getText().toString());
        View headman = group.adapter.getView(0, null, group.listView); // 张三 leads the group with 58 points
        assertEquals("组长", ((TextView) headman.findViewById(R.id.mTvHeadman)).getText().toString());
        ViewGroup points = (ViewGroup) headman.findViewById(R.id.mTvIntegral).getParent();
        assertEquals("积分", ((TextView) points.getChildAt(points.indexOfChild(headman.findViewById(R.id.mTvIntegral)) - 1)).getText().toString());
    }

    @Test
    public void anotherClassOpenedOverTheClassHomeShowsThatClass() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        ActivityController<ProjectClassActivity> opened = Robolectric.buildActivity(ProjectClassActivity.class, tapClass(0)).setup();
        ProjectClassActivity home = opened.get();
        assertTrue(TestBackend.idleUntil(() -> home.fragments != null && home.fragments.get(0).isAdded()));
        ClassOverviewFragment first = (ClassOverviewFragment) home.fragments.get(0);
        opened.newIntent(new Intent().putExtra("classId", 4002L)); // as a banner or a scan opens the group class 4002
        assertTrue(TestBackend.idleUntil(() -> home.fragments.size() == 5)); // its group tab (4001's four tabs before)
        ClassOverviewFragment overview = (ClassOverviewFragment) home.fragments.get(0);
        assertTrue(TestBackend.idleUntil(() -> overview.events.size() == 2));
        assertEquals("督导提升班开班签到", overview.events.get(0).getEventObjName());
        assertFalse(first.isAdded());
    }

    @Test
    public void classInfoAnsweredAfterLeavingIsKept() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        ActivityController<ProjectClassInfoActivity> opened = Robolectric.buildActivity(ProjectClassInfoActivity.class, tapClass(1)).create();
        opened.start().saveInstanceState(new Bundle()).stop(); // the user leaves before the class summary answers
        assertTrue(TestBackend.idleUntil(() -> opened.get().getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer) != null)); // a crash before
    }

    @Test
    public void classThatFailsToLoadCloses() throws Exception {
        // Mistake: the class summary answers with a failure; the class home closes.
        startServer(JsonParser.parseString("{\"flag\":false,\"msg\":\"班级不存在\",\"code\":1}"));
        ProjectClassActivity home = Robolectric.buildActivity(ProjectClassActivity.class, tapClass(0)).setup().get();
        assertTrue(TestBackend.idleUntil(home::isFinishing));
        assertTrue(home.fragments == null);
    }
}
