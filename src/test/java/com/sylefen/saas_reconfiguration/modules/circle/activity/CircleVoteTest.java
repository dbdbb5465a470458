package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.testing.TestBackend;

/** Open a circle vote from the feed, choose an option and submit the vote. */
@RunWith(RobolectricTestRunner.class)
public class CircleVoteTest extends TestBackend.SignedInTest {
    private static final String SUBMIT = "/front/exam/submitExamWithQuestionsV2";

    private CircleVoteInfoActivity openVote() throws Exception {
        CircleVoteInfoActivity vote = CircleBrowseJoinTest.next(CircleBrowseJoinTest.openFromFeed(1), CircleVoteInfoActivity.class);
        ViewGroup content = vote.findViewById(R.id.mVoteContent);
        assertTrue(TestBackend.idleUntil(() -> content.findViewById(R.id.mLayoutOptions) != null));
        return vote;
    }

    @Test
    public void chooseOptionAndVote() throws Exception {
        CircleVoteInfoActivity vote = openVote();
        ViewGroup options = vote.findViewById(R.id.mLayoutOptions);
        assertEquals(3, options.getChildCount());
        assertTrue(TestBackend.idleUntil(() -> options.getChildAt(2).isShown() && options.getChildAt(2).getWidth() > 0)); // one under another
        options.getChildAt(1).performClick();
        TextView submit = vote.findViewById(R.id.btn_submit);
        assertTrue(submit.isEnabled());
        assertEquals("投票", submit.getText().toString()); // the vote's button says what it does (a blank strip before)
        submit.performClick();
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, SUBMIT) != null && submit.getVisibility() != View.VISIBLE));
        JsonObject sent = CircleBrowseJoinTest.last(server, SUBMIT);
        assertEquals("voteSubject", sent.get("moduleCode").getAsString());
        assertEquals(8312L, sent.getAsJsonArray("examQuestionParams").get(0).getAsJsonObject()
                .getAsJsonArray("userAnswer").get(0).getAsLong());
    }

    @Test
    public void voteWithoutChoiceIsNotSent() throws Exception {
        CircleVoteInfoActivity vote = openVote();
        vote.findViewById(R.id.btn_submit).performClick();
        TestBackend.idleUntil(() -> false);
        assertNull(CircleBrowseJoinTest.last(server, SUBMIT));
    }
}
