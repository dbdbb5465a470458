package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.testing.TestBackend;
import server.BackendServer;

/** J64: my study statistics for the first year option, then my certificates, learned courses and credits. */
@RunWith(RobolectricTestRunner.class)
public class StudyStatisticalTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private StudyStatisticalActivity open() {
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StudyStatisticalActivity.launch(caller, null, null); // the "me" tab's study statistics tile
        return Robolectric.buildActivity(StudyStatisticalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void statisticsAndCertificatesOfTheYearAreShown() throws Exception {
        server = TestBackend.start();
        StudyStatisticalActivity screen = open();
        assertTrue(TestBackend.idleUntil(() -> "3".equals(screen.mTvCertificate.getText().toString())));
        assertEquals("2026", screen.getSelectedScoreValue());
        assertEquals("王晓明", screen.mTvName.getText().toString());
        assertEquals("28", screen.mTvCourseCount.getText().toString());
        assertEquals(2, screen.mLayoutTag.getChildCount());
        assertTrue(screen.mScrollView.isShown() && screen.mScrollView.getHeight() > 0);
        assertEquals("学习课程", MyProfileTest.label(screen.mTvCourseCount)); // each count says what it counts
        assertEquals("积分", MyProfileTest.label(screen.mTvMyScore));
        assertEquals("闯关", MyProfileTest.label(screen.mTvPassCount));
        assertEquals("话题", MyProfileTest.label(screen.mTvTopicCount));
        assertEquals("班级", MyProfileTest.label(screen.mTvMyClass));
        assertEquals("证书", MyProfileTest.label(screen.mTvCertificate));
        assertTrue(screen.mIvShare.isShown() && screen.mIvShare.getDrawable() != null);

        screen.mLayoutMyCertificate.performClick();
        MyCertificateListActivity list = Robolectric.buildActivity(MyCertificateListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("2026", list.year);
        assertTrue(TestBackend.idleUntil(() -> list.mGvCertificate.getAdapter() != null));
        assertEquals(3, list.mGvCertificate.getAdapter().getCount());
        assertEquals(View.GONE, list.mEmptyView.getVisibility());

        screen.mLayoutCourse.performClick();
        HadLearnCourseActivity learned = Robolectric.buildActivity(HadLearnCourseActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> learned.history.size() == 3));

        screen.mLayoutCreditsCount.performClick();
        MyCreditsActivity credits = Robolectric.buildActivity(MyCreditsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> credits.details != null && credits.details.size() == 3
                && credits.tvAllScore.length() > 0)); // the year's summary comes by its own request
        assertEquals("36.5", credits.tvAllScore.getText().toString());
        assertFalse(credits.tvSecondScore.isShown()); // the second item has no goal, so its goal block is hidden
        assertTrue(credits.scoreListView.getHeight() > credits.getWindow().getDecorView().getHeight() / 4); // the ledger has room below the summary
        credits.tvFilterType.performClick();
        assertTrue(TestBackend.idleUntil(() -> credits.listViewType.getChildCount() > 1)); // the type filter shows its rows
        credits.tvFilterType.performClick();

        credits.tvYearSelect.performClick(); // the year picker: the user picks 2025, then opens it again
        years(credits).performItemClick(null, 1, 0);
        assertTrue(TestBackend.idleUntil(() -> credits.optionIndex == 1));
        credits.tvYearSelect.performClick();
        ListView years = years(credits);
        assertTrue(TestBackend.idleUntil(() -> years.getChildCount() == 3));
        int current = ((TextView) years.getChildAt(1).findViewById(R.id.mTvItem)).getCurrentTextColor();
        assertNotEquals(((TextView) years.getChildAt(0).findViewById(R.id.mTvItem)).getCurrentTextColor(), current); // 2025 stands out

        screen.mLayoutScore.performClick(); // the points ledger
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestBackend.idleUntil(() -> points.findViewById(R.id.mListView) != null);
        View ledger = points.findViewById(R.id.mListView);
        assertTrue(ledger.isShown() && ledger.getHeight() > 0);
        assertEquals("按日", ((TextView) points.findViewById(R.id.mTvSwitchDay)).getText().toString());
        assertEquals("按月", ((TextView) points.findViewById(R.id.mTvSwitchMonth)).getText().toString());
    }

    private static ListView years(MyCreditsActivity credits) {
        return shadowOf(credits.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
    }

    @Test
    public void failedStatisticsShowNothingAndAskNoCertificates() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add("/front/personalCenter/myStudyStatistics",
                JsonParser.parseString("{\"flag\":false,\"msg\":\"统计暂不可用\",\"code\":1}"));
        server = TestBackend.use(new BackendServer(data, 0).start());
        StudyStatisticalActivity screen = open();
        TestBackend.idleUntil(() -> false);
        assertEquals(null, screen.mStatisticVo);
        assertEquals("", screen.mTvName.getText().toString());
        assertEquals("", screen.mTvCertificate.getText().toString());
    }
}
