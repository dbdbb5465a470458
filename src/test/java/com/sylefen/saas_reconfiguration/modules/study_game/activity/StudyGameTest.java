package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import okhttp3.OkHttpClient;

import app.api.request.ApiRequests;
import app.comment.dialog.CommentDialog;
import app.common.core.modules.game.fragment.GameListFragment;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;
import study.game.dialog.GameDetailDialog;
import study.game.dialog.GameRuleDialog;

/** Study games: home shortcut 闯关 -> my games -> a game's map -> a level's detail. */
@RunWith(RobolectricTestRunner.class)
public class StudyGameTest {
    private BackendServer server;
    private GameMapActivity map;

    @Before
    public void openMap() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo();
        shortcut.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME");
        shortcut.setItemName("闯关");
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), intent.getComponent().getClassName());
        GameListActivity games = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        GameListFragment list = games.listFragment;
        assertTrue(TestBackend.idleUntil(() -> list.games.size() == 3));
        assertTrue(TestBackend.shown(list.listView));
        assertEquals("重疾险知识大冒险", ((TextView) list.adapter.getView(1, null, list.listView).findViewById(R.id.mTvName)).getText().toString());
        list.adapter.getView(0, null, list.listView).performClick();
        Intent mapIntent = shadowOf(games).getNextStartedActivity();
        assertEquals(GameMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals("G6101", mapIntent.getStringExtra("gameId"));
        map = Robolectric.buildActivity(GameMapActivity.class, mapIntent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> map.quests.size() == 3));
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    private Dialog clickLevel(int position) throws Exception {
        map.listView.performItemClick(map.adapter.getView(position, null, map.listView), position, position);
        TestBackend.idleUntil(() -> false);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOpenLevelShowsItsDetail() throws Exception {
        Dialog detail = clickLevel(1);
        assertTrue(detail instanceof GameDetailDialog);
        assertTrue(detail.isShowing());
        assertEquals("第二关 产品基础", ((TextView) detail.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("开始挑战", ((TextView) detail.findViewById(R.id.mTvRetry)).getText().toString()); // not played yet
        assertEquals(map.getString(R.string.game_detail_dialog_discuss), ((TextView) detail.findViewById(R.id.mTvDiscuss)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.mIvClose)).getDrawable()); // close and rule icons show
        assertNotNull(((ImageView) detail.findViewById(R.id.mIvRule)).getDrawable());
        detail.findViewById(R.id.mIvRule).performClick();
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof GameRuleDialog);
        TestBackend.idleUntil(() -> false);
        assertTrue(rule.getWindow().getDecorView().getWidth() * 2 >= map.getResources().getDisplayMetrics().widthPixels); // not squeezed to its text
    }

    @Test
    public void aLevelsDiscussionAnswersAComment() throws Exception {
        clickLevel(1).findViewById(R.id.mTvDiscuss).performClick();
        GameDiscussActivity discuss = Robolectric.buildActivity(GameDiscussActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> discuss.comments.size() == 2));
        assertTrue(TestBackend.idleUntil(() -> { // the first row's reply button holds its label (it was empty and 0 high)
            View shownRow = discuss.listView.getChildAt(discuss.listView.getHeaderViewsCount() - discuss.listView.getFirstVisiblePosition());
            return shownRow != null && TestBackend.shown(shownRow.findViewById(R.id.mResView));
        }));
        View row = discuss.adapter.getView(0, null, discuss.listView);
        TextView likes = row.findViewById(R.id.mTvUp);
        row.findViewById(R.id.mUpView).performClick(); // like comment 6132, this level's own: 3 -> 4
        assertTrue(TestBackend.idleUntil(() -> "4".equals(likes.getText().toString())));
        assertEquals(4, discuss.comments.get(0).getHits());
        row.findViewById(R.id.mResView).performClick(); // another's comment
        CommentDialog reply = (CommentDialog) ShadowDialog.getLatestDialog();
        reply.inputView.setText("第二关先看条款再答题");
        reply.sendView.performClick();
        assertTrue(TestBackend.idleUntil(() -> ((JsonArray) server.get("/front/basicCourse/publishComment")).size() == 1));
        JsonObject posted = ((JsonArray) server.get("/front/basicCourse/publishComment")).get(0).getAsJsonObject();
        assertEquals(6132, posted.get("parentId").getAsLong());
        assertEquals("第二关先看条款再答题", posted.get("remark").getAsString());
    }

    @Test
    public void aPlayedLevelsResultOpensItsAnalysedQuestions() throws Exception {
        TextView resultEntry = clickLevel(0).findViewById(R.id.mTvResult); // level 1 was played
        assertEquals(map.getString(R.string.game_detail_dialog_result), resultEntry.getText().toString());
        resultEntry.performClick();
        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> result.tvAnalysis.getVisibility() == View.VISIBLE));
        assertEquals(result.getString(R.string.game_result_activity_analysis), result.tvAnalysis.getText().toString());
        result.tvAnalysis.performClick();
        GameResultAnalysisActivity analysis = Robolectric.buildActivity(GameResultAnalysisActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals(2, analysis.analysisAdapter.getQuestionViews().size());
        assertEquals(2, analysis.layoutContainer.getChildCount());
    }

    @Test
    public void aLevelStartsAndIsPlayedToItsResult() throws Exception {
        clickLevel(1).findViewById(R.id.mTvRetry).performClick(); // 开始挑战 on level 2
        assertTrue(TestBackend.idleUntil(() -> shadowOf(map).peekNextStartedActivity() != null));
        GamingActivity game = Robolectric.buildActivity(GamingActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> game.paper != null)); // the level's own questions
        assertEquals("重疾险的等待期一般是多少天？", game.tvQuestion.getText().toString());
        for (int i = 0; i < 2; i++) { // both answered right (the first option)
            game.optionList.setItemChecked(0, true);
            game.tvNext.performClick();
        }
        assertTrue(TestBackend.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null));
        assertEquals(100, ((JsonArray) server.get("/front/game/saveQuestResult")).get(0).getAsJsonObject().get("currScore").getAsInt());
        assertEquals("QI6202", shadowOf(game).getNextStartedActivity().getStringExtra("questInstId")); // its result
    }

    @Test
    public void theMapReloadsALevelJustPlayedOnceItsResultIsIn() throws Exception {
        clickLevel(1).findViewById(R.id.mTvRetry).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(map).peekNextStartedActivity() != null));
        GamingActivity game = Robolectric.buildActivity(GamingActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> game.paper != null));
        for (int i = 0; i < 2; i++) {
            game.optionList.setItemChecked(0, true);
            game.tvNext.performClick();
        }
        assertTrue(TestBackend.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null));
        Robolectric.buildActivity(GameResultActivity.class, shadowOf(game).getNextStartedActivity()).create(); // asks for the play's result (QI6202)
        OkHttpClient client = (OkHttpClient) TestBackend.field(ApiRequests.getClient(), "client");
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
            Thread.sleep(10); // the server has answered what was sent so far; the app has read none of it yet
        }
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        JsonArray levels = data.getAsJsonObject("/front/game/getGameInfo").getAsJsonObject("$records")
                .getAsJsonObject("G6101").getAsJsonArray("subRoundLs");
        levels.get(1).getAsJsonObject().addProperty("bestQuestStarNum", 2); // the levels once the result is in: its 2 stars, level 3 open
        levels.get(2).getAsJsonObject().addProperty("lockFlag", "N");
        server.stop();
        server = TestBackend.use(new BackendServer(data, 0).start());
        assertTrue(TestBackend.idleUntil(() -> map.quests.get(1).getBestQuestStarNum() == 2)); // not the stars from before it
        assertEquals("N", map.quests.get(2).getLockFlag());
    }

    @Test
    public void theGameListIsShownOnceAfterTheScreenIsRecreated() throws Exception {
        ActivityController<GameListActivity> controller = Robolectric.buildActivity(GameListActivity.class,
                new Intent(map, GameListActivity.class)).setup();
        controller.recreate(); // a rotation
        GameListActivity games = controller.get();
        int lists = 0;
        for (androidx.fragment.app.Fragment fragment : games.getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof GameListFragment ? 1 : 0;
        }
        assertEquals(1, lists); // the restored list, not a second one over it
        assertTrue(games.listFragment == games.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer));
    }

    @Test
    public void aFailedSaveOfTheLastAnswerIsSentAgainOnNext() throws Exception {
        clickLevel(1).findViewById(R.id.mTvRetry).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(map).peekNextStartedActivity() != null));
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add("/front/game/saveQuestResult", JsonParser.parseString( // the first save fails, the next one is kept
                "{\"$answers\":[{\"flag\":false,\"msg\":\"网络异常\",\"code\":1},{}],\"$items\":[]}"));
        server.stop();
        server = TestBackend.use(new BackendServer(data, 0).start());
        GamingActivity game = Robolectric.buildActivity(GamingActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> game.paper != null));
        for (int i = 0; i < 2; i++) {
            game.optionList.setItemChecked(0, true);
            game.tvNext.performClick();
        }
        assertTrue(TestBackend.idleUntil(() -> server.get("/front/game/saveQuestResult").getAsJsonObject().getAsJsonArray("$items").size() == 1));
        TestBackend.idleUntil(() -> false);
        game.tvNext.performClick(); // Next again on the last question: the save is sent again
        assertTrue(TestBackend.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null));
        assertEquals(GameResultActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedLevelOpensNothing() throws Exception {
        assertFalse(clickLevel(2) instanceof GameDetailDialog); // only the map's own loading dialog
    }
}
