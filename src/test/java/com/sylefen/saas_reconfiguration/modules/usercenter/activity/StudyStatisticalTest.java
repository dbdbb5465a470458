package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.piasy.biv.view.BigImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import app.config.AppConfigStore;
import app.testing.TestBackend;
import server.BackendServer;

/** My study statistics for the first year option, then my certificates, learned courses and credits. */
@RunWith(RobolectricTestRunner.class)
public class StudyStatisticalTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private StudyStatisticalActivity open() {
        TestBackend.signIn(server);
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StudyStatisticalActivity.launch(caller, null, null); // the "me" tab's study statistics tile
        return Robolectric.buildActivity(StudyStatisticalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static JsonObject sampleData() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded and drawn as on a device
    public void statisticsAndCertificatesOfTheYearAreShown() throws Exception {
        JsonObject data = sampleData(); // the first certificate's picture: a PNG on the device (stubs/server sends JSON only)
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.png");
        BufferedImage certificate = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = certificate.createGraphics();
        g.setColor(new Color(0xC8A040));
        g.fillRect(0, 0, 300, 200);
        g.setColor(new Color(0x305080));
        g.fillRect(30, 30, 240, 140);
        ImageIO.write(certificate, "png", png);
        data.getAsJsonObject("/front/personalCenter/myCertificate").getAsJsonObject("$records").getAsJsonArray("20001").get(0).getAsJsonObject().addProperty("thumbUrl", png.getPath());
        server = TestBackend.use(new BackendServer(data, 0).start());
        StudyStatisticalActivity screen = open();
        assertTrue(TestBackend.idleUntil(() -> "3".equals(screen.mTvCertificate.getText().toString())));
        assertEquals("2026", screen.getSelectedScoreValue());
        assertEquals("张三", screen.mTvName.getText().toString()); // the user who signed in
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
        assertTrue(TestBackend.idleUntil(() -> list.mGvCertificate.getChildCount() == 3));
        list.mGvCertificate.getChildAt(0).findViewById(R.id.mIvItem).performClick(); // the certificate's picture opens the viewer
        PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        BigImageView picture = (BigImageView) viewer.viewPager.getChildAt(0);
        assertTrue(TestBackend.shown(picture));
        Bitmap shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        assertTrue(TestBackend.idleUntil(() -> { // drawn as the screen draws it: the picture is decoded from there
            picture.draw(new Canvas(shown));
            int middle = shown.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
            return (middle & 0xFFF0F0F0) == 0xFF305080; // the certificate's middle (within colour rounding)
        }));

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
        assertEquals("总分：15", credits.tvScoreCount.getText().toString()); // the filtered total says what it is (a bare "15" before)
        assertFalse(credits.tvSecondScore.isShown()); // the second item has no goal, so its goal block is hidden
        assertTrue(credits.scoreListView.getHeight() > credits.getWindow().getDecorView().getHeight() / 4); // the ledger has room below the summary
        credits.tvFilterType.performClick();
        assertTrue(TestBackend.idleUntil(() -> credits.listViewType.getChildCount() > 1)); // the type filter shows its rows
        credits.tvFilterType.performClick();
        assertEquals(View.VISIBLE, credits.tvDesc.getVisibility()); // the org's credits description (STUDY_STATISTICS_SCORE_DESCRIPTION)
        credits.tvDesc.performClick();
        MyCreditsDescActivity desc = Robolectric.buildActivity(MyCreditsDescActivity.class,
                shadowOf(credits).getNextStartedActivity()).setup().get();
        assertEquals(credits.tvDesc.getText().toString(), desc.mTvDesc.getText().toString());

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
    public void theYearPickerMarksTheCurrentYearSelected() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCreditsActivity.launch(caller, "2026");
        MyCreditsActivity credits = Robolectric.buildActivity(MyCreditsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> credits.details != null && credits.tvAllScore.length() > 0));
        credits.tvYearSelect.performClick();
        ListView years = years(credits);
        assertTrue(TestBackend.idleUntil(() -> years.getChildCount() == 3));
        assertTrue(years.getChildAt(0).findViewById(R.id.mTvItem).isSelected()); // 2026, the year shown
        assertFalse(years.getChildAt(1).findViewById(R.id.mTvItem).isSelected());
    }

    @Test
    public void failedStatisticsShowNothingAndAskNoCertificates() throws Exception {
        JsonObject data = sampleData();
        data.add("/front/personalCenter/myStudyStatistics",
                JsonParser.parseString("{\"flag\":false,\"msg\":\"统计暂不可用\",\"code\":1}"));
        server = TestBackend.use(new BackendServer(data, 0).start());
        StudyStatisticalActivity screen = open();
        TestBackend.idleUntil(() -> false);
        assertEquals(null, screen.mStatisticVo);
        assertEquals("", screen.mTvName.getText().toString());
        assertEquals("", screen.mTvCertificate.getText().toString());
    }

    @Test
    public void aNextPageAnsweredAfterAFilterChangeIsDropped() throws Exception {
        JsonObject data = sampleData();
        JsonArray records = new JsonArray(); // 45 credits, whatever the filters: pages of 20, 20 and 5
        for (int i = 1; i <= 45; i++) {
            records.add(JsonParser.parseString("{\"source\":\"学分记录" + i + "\",\"date\":1765600000000,\"handleType\":1,\"value\":\"1\"}"));
        }
        data.add("/front/studyScore/detailList", records);
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCreditsActivity.launch(caller, "2026");
        MyCreditsActivity credits = Robolectric.buildActivity(MyCreditsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> credits.details != null && credits.details.size() == 20));
        credits.scoreListView.startLoading(); // scrolled to the end: page 2 is asked for
        credits.tvFilterType.performClick(); // and before it comes, another type is picked
        credits.listViewType.performItemClick(null, 1, 1);
        TestBackend.idleUntil(() -> false); // both answers come back
        assertEquals(20, credits.details.size()); // the new type's first page (40 before: page 2 twice)
        assertEquals("学分记录1", credits.details.get(0).getSource());
    }
}
