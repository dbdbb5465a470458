package com.sylefen.saas_reconfiguration.modules.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;

import app.core.common.module.pk.dialog.PkPosterDialog;
import app.core.common.module.pk.dialog.PkResultShareDialog;
import app.core.common.ui.share.ShareDialog;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** The PK arena: home shortcut -> season list -> a running season opens the arena. */
@RunWith(RobolectricTestRunner.class)
public class PkArenaTest {
    private BackendServer server;
    private Activity caller;
    private Intent started;

    private PKListActivity openList(BackendServer backend) throws Exception {
        server = TestBackend.use(backend);
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo(); // the home shortcut PK
        shortcut.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_PK");
        shortcut.setItemName("知识PK");
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PKListActivity.class.getName(), intent.getComponent().getClassName());
        PKListActivity list = Robolectric.buildActivity(PKListActivity.class, intent).setup().get();
        assertEquals("知识PK", list.titleTextView.getText().toString());
        assertTrue(TestBackend.idleUntil(() -> list.seasons.size() == 3));
        assertTrue(TestBackend.shown(list.listView));
        return list;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Clicks the season row and waits for the season info answer. */
    private Intent clickSeason(PKListActivity list, int position) throws Exception {
        list.adapter.getView(position, null, list.listView).performClick();
        started = null;
        TestBackend.idleUntil(() -> started != null || (started = shadowOf(list).getNextStartedActivity()) != null);
        return started;
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    @Test
    public void seasonsAreListedAndARunningSeasonOpensTheArena() throws Exception {
        PKListActivity list = openList(BackendServer.start("stubs/server/sample-data.json", 0));
        assertEquals(View.VISIBLE, list.seasonListLayout.getVisibility());
        View row = list.adapter.getView(1, null, list.listView);
        assertEquals("2026秋季知识PK赛", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals(list.getString(R.string.pk_list_activity_002), ((TextView) row.findViewById(R.id.mTvState)).getText().toString());
        assertEquals(list.getString(R.string.pk_list_activity_005, 3), ((TextView) row.findViewById(R.id.mTvRank)).getText().toString());
        list.historyView.performClick(); // my past seasons
        PKHistoryActivity history = Robolectric.buildActivity(PKHistoryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> history.historyList.size() == 2));
        assertTrue(history.listView.isShown() && history.listView.getHeight() > 0);
        int seasons = 0;
        for (int i = 0; i < history.listView.getChildCount(); i++) { // a played season's stats and award card hold their lines
            View season = history.listView.getChildAt(i);
            View info = season.findViewById(R.id.mLayoutSeasonInfo);
            if (info != null && info.getVisibility() == View.VISIBLE) {
                assertTrue(TestBackend.shown(info) && TestBackend.shown(season.findViewById(R.id.mLayoutAward)));
                seasons++;
            }
        }
        assertTrue(seasons > 0);
        assertEquals("2026夏季知识PK赛", ((TextView) history.listView.getAdapter().getView(2, null, history.listView)
                .findViewById(R.id.mTvTitle)).getText().toString());
        Intent arena = clickSeason(list, 0);
        assertEquals(PKHomeActivity.class.getName(), arena.getComponent().getClassName());
        assertEquals(7101L, arena.getLongExtra("seasonId", 0));
        PKHomeActivity home = Robolectric.buildActivity(PKHomeActivity.class, arena).setup().get();
        TestBackend.idleUntil(() -> false);
        assertEquals(View.VISIBLE, home.mHomeLayoutRoot.getVisibility());
        // the start entry and the ranking entry are labelled and inside the window; the back icon covers no text
        assertEquals(home.getString(R.string.pk_home_activity_011), ((TextView) home.mHomeLayoutStartPK).getText().toString());
        assertEquals(home.getString(R.string.pk_home_activity_010), ((TextView) home.mHomeIvRank).getText().toString());
        assertTrue(TestBackend.shown(home.mHomeLayoutStartPK) && bounds(home.mHomeLayoutStartPK).bottom <= home.getWindow().getDecorView().getHeight());
        assertFalse(Rect.intersects(bounds(home.mIvBack), bounds(home.mHomeTvRemainingTimesSmall)));
        home.mIvShare.performClick(); // share the arena: the share sheet's 生成海报 opens the poster, which saves
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutShareButton).performClick();
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PkPosterDialog));
        View poster = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestBackend.idleUntil(() -> false);
        assertTrue(poster.getWidth() * 2 >= home.getWindow().getDecorView().getWidth());
        assertEquals(home.getString(R.string.pk_grade_share_dialog_003), ((TextView) poster.findViewById(R.id.mTvSave)).getText().toString());
        poster.findViewById(R.id.mTvSave).performClick(); // the poster holds the player's card (it was an empty strip: nothing to save)
        assertEquals(home.getString(R.string.pk_poster_dialog_003), ShadowToast.getTextOfLatestToast());
        assertFalse(home.mMatchingTvRetry.isShown()); // only the home phase's panel shows
        assertFalse(home.isFinishing());
    }

    /** The opponent's recorded answer shown on a question is the one for that question, whatever the shuffle; both questions are played, then the result. */
    @Test
    public void theOpponentsResultFollowsTheQuestionShown() throws Exception {
        PKListActivity list = openList(BackendServer.start("stubs/server/sample-data.json", 0));
        PKHomeActivity home = Robolectric.buildActivity(PKHomeActivity.class, clickSeason(list, 0)).setup().get();
        TestBackend.idleUntil(() -> false);
        home.mHomeLayoutStartPK.performClick();
        TestBackend.idleUntil(() -> false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the search waits 2 to 5 s
        assertTrue(TestBackend.idleUntil(() -> home.questions != null && home.currentResult == null));
        home.questions.sort(Comparator.comparingLong(PkQuestionVo::getId).reversed()); // the shuffle drew question 71012 first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900 + 1900 + 3400 + 1600 + 2000)); // the versus, the first question, then the opponent's 2 s
        assertEquals("犹豫期内退保会退还全部保费吗？", home.mPKIngTvQuestionTitle.getText().toString());
        assertEquals(71012L, home.currentResult.getQuestionId());
        assertEquals("0", home.mPKIngTvScoreRight.getText().toString()); // question 71012's recorded 0, not question 71011's 20
        assertTrue(TestBackend.shown(home.mPKIngListView.findViewById(R.id.mLayoutItem))); // the option's box (coloured right or wrong) holds its text
        home.mPKIngListView.performItemClick(null, 0, 0); // 会; the reply names the other question, 71011, as the next
        assertTrue(TestBackend.idleUntil(() -> home.answered));
        for (int i = 0; i < 100 && (home.currentResult == null || home.currentResult.getQuestionId() != 71011L
                || home.opponentOptionId == 0); i++) { // the last question's banner and intro, then the opponent's 3 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("重疾险的等待期一般是多少天？", home.mPKIngTvQuestionTitle.getText().toString());
        assertEquals("2/2", home.mPKIngTvProgress.getText().toString());
        home.mPKIngListView.performItemClick(null, 1, 0); // 90天; the reply names no next question, so the match is over
        assertTrue(TestBackend.idleUntil(() -> home.answered));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // the pause before the result is fetched
        assertTrue(TestBackend.idleUntil(() -> home.mResultLayoutRoot.getVisibility() == View.VISIBLE));
        assertEquals("40", home.mResultTvScoreLeft.getText().toString());
        assertEquals("张三", home.mResultTvNameLeft.getText().toString()); // the user who signed in
        assertEquals(home.mMatchDoneTvNameRight.getText().toString(), home.mResultTvNameRight.getText().toString()); // the opponent matched
        home.openReview(); // the review marks both answers right, as the 40 points say (the second read wrong)
        PKReviewActivity review = Robolectric.buildActivity(PKReviewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> review.questions.size() == 2));
        for (int i = 0; i < 2; i++) {
            assertEquals(review.getString(R.string.pk_review_activity_005), ((TextView) review.adapter.getView(i, null, review.listView)
                    .findViewById(R.id.mTvResult)).getText().toString());
        }
        assertEquals(home.getString(R.string.pk_home_activity_070), home.mResultTvAgain.getText().toString()); // the result's actions are labelled
        assertEquals(home.getString(R.string.pk_home_activity_069), home.mResultTvReview.getText().toString());
        assertEquals(home.getString(R.string.pk_home_activity_068), home.mResultTvShare.getText().toString());
        assertTrue(TestBackend.shown(home.mResultTvShare));
        home.mResultTvShare.performClick();
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PkResultShareDialog));
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestBackend.idleUntil(() -> false);
        assertTrue(share.getWidth() * 2 >= home.getWindow().getDecorView().getWidth()); // its text reads along a line
    }

    /** The season list on the sample data with the season's time state changed (0 not started, 2 ended). */
    private PKListActivity openListWithSeasonState(int timeState) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("/front/pk/getSeasonById").getAsJsonObject("$records").getAsJsonObject("7101").getAsJsonObject("seasonInfo").addProperty("timeState", timeState);
        return openList(new BackendServer(data, 0).start());
    }

    @Test
    public void aRunningSeasonOnARecycledRowShowsNoEndedLabel() throws Exception {
        PKListActivity list = openList(BackendServer.start("stubs/server/sample-data.json", 0));
        View ended = list.adapter.getView(1, null, list.listView); // 7100 ended (time state 2)
        View running = list.adapter.getView(0, ended, list.listView); // 7101 running (time state 1) in that row
        assertEquals("", ((TextView) running.findViewById(R.id.mTvState)).getText().toString()); // the ended label before
    }

    @Test
    public void aSeasonNotYetStartedOpensNothing() throws Exception {
        PKListActivity list = openListWithSeasonState(0);
        assertEquals(null, clickSeason(list, 2));
        assertFalse(list.isFinishing());
    }

    @Test
    public void anEndedSeasonOpensItsEndWithTheRankEntry() throws Exception {
        PKListActivity list = openListWithSeasonState(2);
        Intent ended = clickSeason(list, 0);
        assertEquals(PKSeasonEndActivity.class.getName(), ended.getComponent().getClassName());
        PKSeasonEndActivity end = Robolectric.buildActivity(PKSeasonEndActivity.class, ended).setup().visible().get();
        TestBackend.idleUntil(() -> false);
        assertTrue(TestBackend.shown(end.rankBigView) && end.rankBigView.getWidth() > 0); // the entry to the season's ranking can be tapped
        end.rankBigView.performClick();
        assertEquals(PKRankActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }
}
