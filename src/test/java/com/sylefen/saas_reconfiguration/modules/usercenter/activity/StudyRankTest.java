package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import app.home.shortcut.ShortcutAdapter;
import app.session.OrgSession;
import app.study.rank.ui.BasicRankFragment;
import app.study.rank.ui.IntegralRankFragment;
import app.study.rank.ui.RankFragment;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Study rankings: home shortcut 学习排行 -> departments -> the week's ranking. */
@RunWith(RobolectricTestRunner.class)
public class StudyRankTest {
    private BackendServer server;
    private StudyRankActivity rank;

    private IntegralRankFragment open(BackendServer backend) {
        server = TestBackend.use(backend);
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo();
        shortcut.setItemCode("FUN_MINE_PAGE_STUDY_RANK");
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(StudyRankActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromShortcut", false));
        rank = Robolectric.buildActivity(StudyRankActivity.class, intent).setup().get();
        return (IntegralRankFragment) rank.fragments.get(0);
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    @Test
    public void departmentsAndTheWeeksRankingAreShown() throws Exception {
        IntegralRankFragment integral = open(BackendServer.start("stubs/server/sample-data.json", 0));
        assertTrue(TestBackend.idleUntil(() -> integral.fragments != null && integral.fragments.get(0).rankList != null
                && integral.fragments.get(0).rankList.size() == 3));
        assertEquals(3, integral.depts.size());
        assertTrue(rank.viewPager.isShown() && rank.viewPager.getHeight() > 0); // below the tab bar, not squeezed out by it
        RankFragment week = integral.fragments.get(0);
        assertTrue(TestBackend.shown(integral.viewPager) && TestBackend.shown(week.listView)); // the ranking rows have room
        assertFalse(integral.deptListView.isShown()); // the department list waits in its closed panel, not beside the pages
        assertEquals("刘洋", week.rankList.get(0).getRealName());
        week.adapter.getView(1, null, week.listView).performClick(); // a row opens its own colleague's card
        PersonInfoActivity card = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> "陈静".equals(card.nameText.getText().toString())));
        assertTrue(TestBackend.shown(week.listView.findViewById(R.id.mLayoutItem))); // the row's box holds its rank, name and score
        TextView index = week.listView.findViewById(R.id.mTvIndex); // the rank number has a column of its own beside the avatar
        assertTrue(index.getWidth() >= index.getPaint().measureText("99") && index.getRight() <= week.listView.findViewById(R.id.mIvAvatar).getLeft());
        assertTrue(TestBackend.shown(rank.header.rightIcon));
        rank.header.rightIcon.performClick(); // the title bar's sift icon opens the department list
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(integral.deptListView)));
        int other = integral.selectedIndex == 0 ? 1 : 0;
        integral.deptListView.performItemClick(null, other, other);
        assertFalse(integral.deptListView.isShown());
        assertEquals(integral.depts.get(other).getDeptId(), week.scopeType);
    }

    @Test
    public void reloadingTheDepartmentsEndsTheLoading() throws Exception {
        IntegralRankFragment integral = open(BackendServer.start("stubs/server/sample-data.json", 0));
        assertTrue(TestBackend.idleUntil(() -> integral.fragments != null));
        integral.refresh(); // the pages exist: the reload only sets their department again
        assertTrue(ToastUtils.loadingDialog.isShowing());
        assertTrue(TestBackend.idleUntil(() -> ToastUtils.loadingDialog == null)); // on screen for good before
    }

    @Test
    public void leavingBeforeTheDepartmentsComeDoesNotCrash() throws Exception {
        BackendServer backend = BackendServer.start("stubs/server/sample-data.json", 0);
        IntegralRankFragment integral;
        synchronized (backend) { // the server answers under this lock: the departments wait until the user has left
            integral = open(backend);
            rank.getSupportFragmentManager().beginTransaction().remove(integral).commitNow();
        }
        TestBackend.idleUntil(() -> false); // the departments come (threw IllegalStateException before)
        assertNull(integral.fragments);
    }

    @Test
    public void myRankFailingLeavesTheRankingEmpty() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/front/personalCenter/myRanking", JsonParser.parseString("{\"flag\":false,\"msg\":\"排名统计中\",\"code\":1}"));
        IntegralRankFragment integral = open(new BackendServer(data, 0).start());
        assertTrue(TestBackend.idleUntil(() -> integral.fragments != null && integral.fragments.get(0).rankList != null));
        TestBackend.idleUntil(() -> false);
        assertTrue(integral.fragments.get(0).rankList.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDepartmentFilterOpensOnceTheDepartmentsLoad() throws Exception {
        open(BackendServer.start("stubs/server/sample-data.json", 0));
        OrgSession.saveString("V4C026", "学分"); // the org's score name (the app config's scoreDisplayName)
        rank.viewPager.setCurrentItem(1); // 学分排名 (RankScoreFragment)
        View score = rank.fragments.get(1).getView();
        TextView filter = score.findViewById(R.id.mTvFilter);
        View group = score.findViewById(R.id.mLayoutFilterGroup);
        assertTrue(TestBackend.idleUntil(() -> "[个人]全公司".equals(filter.getText().toString())));
        BasicRankFragment week = ((List<BasicRankFragment>) TestBackend.field(rank.fragments.get(1), "pagerFragments")).get(0);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(week.listView.findViewById(R.id.mLayoutItem)))); // a person's row holds its rank, name and score
        // the bar above the list is my score rank (myRanking4ScoreV2), not my points rank
        assertEquals("第2名", week.myPersonalIndex.getText().toString());
        assertEquals("18.5", week.myScore.getText().toString());
        assertEquals("超过了34位同事", week.myName.getText().toString()); // the 36 ranked less 2: the colleagues below me
        assertTrue(week.myName.getLeft() + week.myName.getPaint().measureText("超过了34位同事") + 8 < week.myScore.getLeft()); // clear of the score
        assertEquals("学分", ((TextView) week.listView.findViewById(R.id.mTvUnit)).getText().toString()); // the first row's unit is the org's
        assertEquals(3, week.rankings.size());
        V4_TabSelectorView_Second periods = score.findViewById(R.id.mTabSelector); // week, month, year
        String year = periods.tabNameViews.get(2).getText().toString();
        assertTrue(year, year.equals("本年") || year.equals("去年"));
        assertFalse(group.isShown()); // the panel's controls stay hidden until it is opened
        filter.performClick();
        assertTrue(group.isShown());
        group.performClick();
        ListView depts = score.findViewById(R.id.mListViewFilter);
        depts.performItemClick(null, depts.getHeaderViewsCount() + 1, 0);
        assertEquals("[集团]华东分公司", filter.getText().toString());
        assertFalse(group.isShown());
        assertTrue(TestBackend.idleUntil(() -> week.rankMode == 2 && week.listView.findViewById(R.id.mIvAvatar) == null
                && TestBackend.shown(week.listView.findViewById(R.id.mLayoutItem)))); // a team's row (no avatar) holds its rank, name and score
        assertTrue(TestBackend.idleUntil(() -> week.rankings.size() == 2)); // 华东分公司's own ranking, without 华南一区 (全公司's three before)
    }

    @Test
    public void aFailedGroupListLeavesTheGroupTabEmpty() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject byType = JsonParser.parseString("{\"$byId\":\"type\",\"$records\":{}}").getAsJsonObject();
        byType.getAsJsonObject("$records").add("1", data.get("/front/personalCenter/deptHierarchyLs"));
        byType.getAsJsonObject("$records").add("2", JsonParser.parseString("{\"flag\":false,\"msg\":\"部门加载失败\",\"code\":1}"));
        data.add("/front/personalCenter/deptHierarchyLs", byType); // my departments load, the group's fail
        open(new BackendServer(data, 0).start());
        rank.viewPager.setCurrentItem(1); // 学分排名 (RankScoreFragment)
        View score = rank.fragments.get(1).getView();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.field(rank.fragments.get(1), "personalDepts") != null));
        score.findViewById(R.id.mTvFilter).performClick();
        score.findViewById(R.id.mLayoutFilterGroup).performClick(); // the group tab
        assertTrue(((List<?>) TestBackend.field(rank.fragments.get(1), "displayedDepts")).isEmpty());
    }
}
