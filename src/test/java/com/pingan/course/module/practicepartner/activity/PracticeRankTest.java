package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.base.activity.DetailActivity;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.practice.listener.PracticeRankFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** A mission card's ranking; a top user's practice, my like on it, and who liked it. */
@RunWith(RobolectricTestRunner.class)
public class PracticeRankTest {
    private static final String API = "/learn/app/clientapi/intellitrain/";
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The sample data with the mission's ranking open, and one path answering otherwise when given. */
    private void startServer(String path, String answer) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject(API + "missionCardList.do").getAsJsonObject("$records").getAsJsonObject("EX3001")
                .addProperty("rankingListOpen", true);
        if (path != null) {
            data.add(path, JsonParser.parseString(answer));
        }
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        SaasApplication.instance.initSdks();
    }

    /** Opens the mission card and taps its ranking button. */
    private PracticeRankFragment openRank() throws Exception {
        Intent intent = new Intent().putExtra("id", "EX3001").putExtra("name", "客户异议处理对练");
        MissionCardActivity card = Robolectric.buildActivity(MissionCardActivity.class, intent).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> card.viewPager.getChildCount() > 0));
        View rankButton = card.viewPager.getChildAt(0).findViewById(R.id.mission_card_item_rank);
        assertEquals(View.VISIBLE, rankButton.getVisibility());
        rankButton.performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        return (PracticeRankFragment) detail.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void rankingShowsTopThreeAndLikesAndLikers() throws Exception {
        startServer(null, null);
        PracticeRankFragment rank = openRank();
        assertTrue(PracticeTesting.waitFor(() -> rank.headView.getVisibility() == View.VISIBLE));
        assertEquals(2, rank.adapter.getCount()); // 4th and 5th; the top three sit in the header
        assertTrue(TestBackend.shown(rank.listContent));
        View first = rank.headView.findViewById(R.id.rank_user_1st);
        // like the first place's practice
        first.findViewById(R.id.rank_like_icon).performClick();
        assertTrue(PracticeTesting.waitFor(() -> "13".equals(
                ((TextView) first.findViewById(R.id.rank_like_count)).getText().toString())));
        JsonElement like = server.get(API + "practiceLike.do");
        assertEquals("QBR9101", like.getAsJsonObject().get("quesBankRecordId").getAsString());
        assertEquals("true", like.getAsJsonObject().get("like").getAsString());
        // open that practice, then who liked it
        first.performClick();
        Intent next = shadowOf(rank.getActivity()).getNextStartedActivity();
        PracticeUserDetailActivity detail = Robolectric.buildActivity(PracticeUserDetailActivity.class, next).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> "刘洋".contentEquals(detail.userName.getText())));
        detail.likeUserLayout.performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals("QBR9101", next.getStringExtra("QUES_BANK_ID"));
        PracticeLikeUsersActivity likers = Robolectric.buildActivity(PracticeLikeUsersActivity.class, next).setup().get();
        assertTrue(PracticeTesting.waitFor(() -> likers.adapter.data.size() == 3));
        // the grid's first cell holds the first liker: the refresh header takes a row of its own, not a cell
        assertTrue(PracticeTesting.waitFor(() -> likers.recyclerView.getChildCount() == 4));
        assertEquals(0, likers.recyclerView.getChildAt(1).getLeft());
        assertEquals("王芳", likers.adapter.data.get(1).userNickName);
    }

    @Test
    public void failedRankingShowsTheEmptyState() throws Exception {
        startServer(API + "practiceRank.do", "{\"code\":500,\"message\":\"系统繁忙\"}");
        PracticeRankFragment rank = openRank();
        assertTrue(PracticeTesting.waitFor(() -> rank.listContent.emptyLayout != null
                && rank.listContent.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, rank.headView.getVisibility());
        assertEquals(0, rank.adapter.getCount());
    }
}
