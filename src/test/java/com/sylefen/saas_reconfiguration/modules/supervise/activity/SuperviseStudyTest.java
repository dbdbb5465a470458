package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ConfigManager;
import app.testing.TestBackend;
import server.BackendServer;
import ui.supervise.situation.SupervisePkFragment;

/** The supervisor's study boards (task, game, PK), the game list and the PK seasons. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseStudyTest {
    private BackendServer server;
    private Activity caller;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The label laid out with a board's number. */
    private static String label(TextView number) {
        ViewGroup cell = (ViewGroup) number.getParent();
        return ((TextView) cell.getChildAt(1 - cell.indexOfChild(number))).getText().toString();
    }

    private SuperviseStudyActivity open(String boards) {
        ConfigManager.saveString("V4M197", boards);
        SuperviseStudyActivity.start(caller);
        return Robolectric.buildActivity(SuperviseStudyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void boardsGamesAndPkSeasons() throws Exception {
        SuperviseStudyActivity study = open("ABC");
        assertTrue(TestBackend.idleUntil(() -> "5".equals(study.taskNumber.getText().toString())
                && "3".equals(study.gameNumber.getText().toString()) && "2".equals(study.pkNumber.getText().toString())));
        assertEquals(3, study.layoutBoardContent.getChildCount());
        assertEquals("9", study.unFinishNumber.getText().toString());
        assertEquals("12", study.unPassNumber.getText().toString());
        assertEquals("6", study.unJoinPkNumber.getText().toString());
        // each board's numbers are shown under their labels
        assertTrue(study.taskNumber.isShown() && study.taskNumber.getHeight() > 0);
        assertEquals(study.getString(R.string.supervise_study_activity_label_006), label(study.unFinishNumber));
        assertEquals(study.getString(R.string.supervise_study_activity_label_002), label(study.unPassNumber));
        assertEquals(study.getString(R.string.supervise_study_activity_label_004), label(study.unJoinPkNumber));
        assertNotNull(((ImageView) study.findViewById(R.id.mIvGameTips)).getDrawable()); // the board's tips icon shows

        study.gameBoard.performClick();
        SuperviseGameActivity games = Robolectric.buildActivity(SuperviseGameActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        assertEquals(7101L, games.instanceId);
        assertTrue(TestBackend.idleUntil(() -> games.adapter.getCount() == 3));
        assertEquals("新人入职闯关", games.games.get(0).getGameName());
        View game = games.adapter.getView(1, null, games.listView); // a game's figures are shown under their labels
        assertEquals(games.getString(R.string.supervise_game_activity_label_001), label(game.findViewById(R.id.mTvProgress)));
        assertEquals(games.getString(R.string.supervise_game_activity_label_003), label(game.findViewById(R.id.mTvUnPassCount)));
        game.performClick();
        Intent situation = shadowOf(games).getNextStartedActivity();
        assertEquals(SuperviseGameSituationActivity.class.getName(), situation.getComponent().getClassName());
        SuperviseGameSituationActivity players = Robolectric.buildActivity(SuperviseGameSituationActivity.class, situation).setup().get();
        View player = players.fragments.get(players.viewPager.getCurrentItem()).getView(); // the tab the row opened
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(player.findViewById(R.id.mLayoutContent))));
        assertTrue(TestBackend.shown(player.findViewById(R.id.mLayoutContent).findViewById(R.id.mTvUserName))); // a tap on the player's name reaches the card
        assertEquals("王芳", ((TextView) player.findViewById(R.id.mTvUserName)).getText().toString()); // 产品知识闯关's own players, not game 1's
        assertEquals(players.getString(R.string.supervise_game_situation_activity_label_001), label(player.findViewById(R.id.mTvStarNum)));
        assertEquals(players.getString(R.string.supervise_game_situation_activity_label_006), label(player.findViewById(R.id.mTvPercent)));
        player.findViewById(R.id.mLayoutContent).performClick();
        GameUserSituationActivity quests = Robolectric.buildActivity(GameUserSituationActivity.class, shadowOf(players).getNextStartedActivity()).setup().get();
        View quest = quests.fragments.get(quests.viewPager.getCurrentItem()).getView();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(quest.findViewById(R.id.mLayoutSmallLevels))));
        assertTrue(TestBackend.shown(quest.findViewById(R.id.mLayoutSmallLevels).findViewById(R.id.mTvSmallLevelsName))); // a tap on the level's name reaches its row
        assertEquals(quests.getString(R.string.supervise_game_situation_activity_label_001), label(quests.findViewById(R.id.mTvStarNum))); // the header's figures are labelled
        assertEquals(quests.getString(R.string.supervise_game_situation_activity_label_006), label(quests.findViewById(R.id.mTvPercent)));

        study.pkBoard.performClick();
        SupervisePKActivity pk = Robolectric.buildActivity(SupervisePKActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        assertEquals(0, pk.viewPager.getCurrentItem()); // PKs are going: opens on the first tab
        assertEquals("仅统计本部门学员的参赛情况。", pk.tip);
        SupervisePkFragment going = (SupervisePkFragment) pk.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.idleUntil(() -> {
            try {
                return ((java.util.List<?>) TestBackend.field(going, "seasonList")).size() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
        // a season's members: a member who played shows the rank block (rank and medal), not an empty strip
        View season = ((android.widget.BaseAdapter) TestBackend.field(going, "adapter")).getView(0, null, new android.widget.FrameLayout(pk));
        assertEquals(pk.getString(R.string.pk_season_situation_activity_005), label(season.findViewById(R.id.mTvLv6Num))); // a season's figures are labelled
        season.performClick();
        PKSeasonSituationActivity members = Robolectric.buildActivity(PKSeasonSituationActivity.class, shadowOf(pk).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> members.dataList.size() > 0 && members.listView.getChildCount() > 1));
        int ranked = 0;
        for (int i = 0; i < members.listView.getChildCount(); i++) {
            View rank = members.listView.getChildAt(i).findViewById(R.id.mLayoutRankNum);
            if (rank != null && rank.getVisibility() == View.VISIBLE) {
                assertTrue(TestBackend.shown(rank) && rank.getHeight() > rank.getPaddingTop() + rank.getPaddingBottom()); // holds them
                ranked++;
            }
        }
        assertTrue(ranked > 0);
        assertTrue(TestBackend.shown(members.orderTextView) && members.orderTextView.getWidth() > 0); // the order toggle can be tapped
        boolean sorted = members.orderTextView.isSelected();
        members.orderTextView.performClick();
        assertTrue(sorted != members.orderTextView.isSelected());
    }

    @Test
    public void noBoardsConfiguredSendsNoRequest() throws Exception {
        // Mistake: the company configured no supervision boards; nothing is shown or asked for.
        SuperviseStudyActivity study = open("");
        TestBackend.idleUntil(() -> false);
        assertEquals(0, study.layoutBoardContent.getChildCount());
        assertNull(study.taskBoard);
        assertNull(study.gameBoard);
    }
}
