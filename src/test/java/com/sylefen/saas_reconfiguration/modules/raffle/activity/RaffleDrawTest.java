package com.sylefen.saas_reconfiguration.modules.raffle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.shared.common.module.raffle.dialog.RaffleDialog;
import app.api.request.ApiUrls;
import app.api.request.ServerConfig;
import app.testing.TestBackend;
import server.BackendServer;

/** After an exam the raffle area opens the card raffle; the raffle history lists my draws. */
@RunWith(RobolectricTestRunner.class)
public class RaffleDrawTest extends TestBackend.SignedInTest {
    /** TestBackend.idleUntil, moving the clock so that frames (and the layouts waiting for them) run. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @Test
    public void drawOnceAfterExamThenSeeHistory() throws Exception {
        // The raffle area's endless AnimationSets would never end under Robolectric's animation
        // runner if frames did not wait for the clock; waitFor moves the clock on.
        ShadowChoreographer.setPaused(true);
        // As a class exam opens its result (fromWhere 6 with the raffle's object).
        Intent intent = new Intent(home, ExamResultActivity.class).putExtra("id", 9101L).putExtra("type", 2)
                .putExtra("fromWhere", 6).putExtra("raffleEnterObjectType", "KS").putExtra("raffleEnterObjectId", "9101");
        ExamResultActivity exam = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> exam.raffleLayout.hasOnClickListeners()));
        exam.raffleLayout.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof RaffleDialog));
        RaffleDialog raffle = (RaffleDialog) ShadowDialog.getLatestDialog();
        assertEquals("tk-5501-20001", raffle.ticket);

        raffle.cards[1].performClick();
        assertTrue(waitFor(() -> raffle.resultView.getVisibility() == View.VISIBLE));
        assertEquals("50学币", raffle.cards[1].getText().toString());
        assertTrue(raffle.resultView.getText().toString().contains("50学币"));

        // Mistake: a second card after the draw; the raffle is drawn only once.
        CharSequence before = raffle.cards[2].getText();
        raffle.cards[2].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(raffle.cards[2].isSelected());
        assertEquals(before, raffle.cards[2].getText());
        raffle.findViewById(R.id.mIvRaffleClose).performClick();
        assertFalse(raffle.isShowing());
        assertEquals(View.GONE, exam.raffleLayout.getVisibility());

        RaffleHistoryActivity.launch(home);
        RaffleHistoryActivity history = Robolectric.buildActivity(RaffleHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> history.rows.size() == 3));
        assertTrue(TestBackend.shown(history.listView));
        View row = history.adapter.getView(1, null, history.listView);
        assertEquals("课程学习抽奖", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals(history.getString(R.string.raffle_history_activity_002), ((TextView) row.findViewById(R.id.mTvPrize)).getText().toString());
    }

    @Test
    public void failedDrawMayBeTriedAgain() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add("/front/lotteryManage/getAwardResult", JsonParser.parseString("{\"flag\":false,\"msg\":\"抽奖已结束\",\"code\":1}"));
        server.stop();
        server = new BackendServer(data, 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
        RaffleDialog raffle = new RaffleDialog(home, 5501L, "tk-5501-20001", "9101", "KS");
        raffle.show();
        raffle.cards[0].performClick();
        assertTrue(TestBackend.idleUntil(() -> raffle.resultView.getVisibility() == View.VISIBLE));
        assertEquals("抽奖已结束", raffle.resultView.getText().toString());
        assertFalse(raffle.cards[0].isSelected());
        assertFalse(raffle.drawn);
    }
}
