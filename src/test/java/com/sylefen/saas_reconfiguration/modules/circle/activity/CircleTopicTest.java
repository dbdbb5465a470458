package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.comments.activity.CircleCommentDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfigStore;
import app.testing.TestBackend;
import server.BackendServer;

/** Read a topic from the circle feed, like, comment, reward it; see who liked it and a comment's replies. */
@RunWith(RobolectricTestRunner.class)
public class CircleTopicTest {
    private static final String COMMENT = "/front/discussSubject/postComment";
    private static final String REWARD = "/front/virtualCoin/offerCoin4Object";
    private static final String LIKE_COMMENT = "/front/discussSubject/postAwesomeToComment";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
    }

    @After
    public void stop() {
        server.stop();
    }

    private CircleTopicInfoActivity openTopic() throws Exception {
        CircleTopicInfoActivity topic = CircleBrowseJoinTest.next(CircleBrowseJoinTest.openFromFeed(0), CircleTopicInfoActivity.class);
        assertTrue(TestBackend.idleUntil(() -> topic.topic != null && topic.rootComments.size() == 2));
        assertTrue(TestBackend.shown(topic.listView));
        return topic;
    }

    private static void comment(CircleTopicInfoActivity topic, String text) {
        topic.commentHint.performClick();
        ((TextView) topic.commentDialog.findViewById(R.id.mEtCommentContent)).setText(text);
        topic.commentDialog.findViewById(R.id.mTvCommentSend).performClick();
    }

    private static void reward(String coins) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mEtRewardCoins)).setText(coins);
        dialog.findViewById(R.id.mTvRewardSure).performClick();
    }

    @Test
    public void readLikeCommentAndRewardTopic() throws Exception {
        CircleTopicInfoActivity topic = openTopic();
        assertEquals("分享一次用户访谈的收获", topic.titleText.getText().toString());
        assertEquals(2, topic.commentAdapter.getCount());
        assertTrue(TestBackend.shown(topic.rewardLayout)); // the org's config turns rewards on (DISCUSS_SUBJECT_OFFER_BUTTON)

        topic.likeLayout.performClick();
        assertTrue(TestBackend.idleUntil(() -> topic.likeIcon.isSelected()));
        // the bottom bar's like icon shows its art, the comment entry its hint, side by side (empty and stacked before)
        assertNotNull(((ImageView) topic.likeIcon).getDrawable());
        assertEquals("说说你的看法…", topic.commentHint.getHint().toString());
        assertTrue(TestBackend.shown(topic.commentHint) && topic.likeLayout.getTop() < topic.commentHint.getBottom());
        assertEquals("3", topic.likeNumberText.getText().toString());

        comment(topic, "访谈前先做好用户分层会更有效");
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, COMMENT) != null && !topic.loading));
        assertEquals("访谈前先做好用户分层会更有效", CircleBrowseJoinTest.last(server, COMMENT).get("content").getAsString());

        topic.rewardLayout.performClick();
        reward("5");
        assertTrue(TestBackend.idleUntil(() -> "15".equals(topic.rewardNumberText.getText().toString())));
        assertEquals("1001", CircleBrowseJoinTest.last(server, REWARD).get("objId").getAsString());

        topic.userLayout.performClick();
        TopicUpUserActivity ups = CircleBrowseJoinTest.next(topic, TopicUpUserActivity.class);
        assertTrue(TestBackend.idleUntil(() -> ups.users.size() == 2));

        TestBackend.use(server); // the comment's like is throttled after the topic's
        View row = topic.commentAdapter.getView(0, null, topic.listView);
        row.findViewById(R.id.mUpView).performClick(); // like comment 7001
        assertTrue(TestBackend.idleUntil(() -> row.findViewById(R.id.mIvUp).isSelected()));
        assertEquals("7001", server.get(LIKE_COMMENT).getAsJsonObject().get("commentId").getAsString());

        row.findViewById(R.id.mRepContent).performClick();
        CircleCommentDetailActivity replies = CircleBrowseJoinTest.next(topic, CircleCommentDetailActivity.class);
        assertTrue(TestBackend.idleUntil(() -> replies.comments.size() == 2));
        assertEquals("回复 王强", replies.replyView.getText().toString());
        View reply = replies.adapter.getView(0, null, replies.listView);
        reply.findViewById(R.id.mUpView).performClick(); // like reply 7101
        assertTrue(TestBackend.idleUntil(() -> replies.comments.get(0).isHasAppraised()));
        assertTrue(reply.findViewById(R.id.mIvUp).isSelected());
        assertEquals("李娜", ((TextView) reply.findViewById(R.id.mTvUserName)).getText().toString());
        reply.findViewById(R.id.mTvRes).performClick();
        assertEquals("回复 李娜", replies.replyDialog.inputView.getHint().toString());
    }

    /** A reply quoting a long comment shows two lines of it and, under them, the control that shows the rest. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines are counted from real text widths
    public void aLongQuoteInTheRepliesExpands() throws Exception {
        server.stop();
        JsonObject data = CircleBrowseJoinTest.sampleData();
        JsonObject quote = new JsonObject();
        quote.addProperty("userName", "李娜");
        quote.addProperty("replyComment", "提纲先列用户画像，再列场景问题，最后留开放问题。".repeat(60));
        data.getAsJsonObject("/front/discussSubject/getReplyCommentLs").getAsJsonObject("$records").getAsJsonArray("7001").get(1).getAsJsonObject().add("parentComment", quote);
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        CircleTopicInfoActivity topic = openTopic();
        topic.commentAdapter.getView(0, null, topic.listView).findViewById(R.id.mRepContent).performClick();
        CircleCommentDetailActivity replies = CircleBrowseJoinTest.next(topic, CircleCommentDetailActivity.class);
        assertTrue(TestBackend.idleUntil(() -> replies.comments.size() == 2));
        View reply = CircleBrowseJoinTest.rowAt(replies.listView, 1);
        View expand = reply.findViewById(R.id.mLayoutExpend);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(expand))); // it holds its label (it was empty and 0 high)
        expand.performClick();
        assertEquals(View.GONE, expand.getVisibility());
        assertEquals(Integer.MAX_VALUE, ((TextView) reply.findViewById(R.id.mTvTopComment)).getMaxLines());
    }

    /** A tap on a previewed reply's words (not on its author's name) opens the comment's replies, as a tap beside them does. */
    @Test
    public void tappingAReplysWordsOpensTheReplies() throws Exception {
        CircleTopicInfoActivity topic = openTopic();
        View replies = CircleBrowseJoinTest.rowAt(topic.listView, 0).findViewById(R.id.mRepContent);
        View reply = replies.findViewById(R.id.mTvRep1);
        float x = reply.getRight() - 1, y = reply.getBottom() - 1; // the end of its last line, past the name
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(TestBackend.idleUntil(() -> shadowOf(topic).peekNextStartedActivity() != null));
        CircleBrowseJoinTest.next(topic, CircleCommentDetailActivity.class);
    }

    @Test
    public void tooShortCommentAndEmptyRewardSendNothing() throws Exception {
        CircleTopicInfoActivity topic = openTopic();
        comment(topic, "好");
        topic.rewardLayout.performClick();
        reward("");
        TestBackend.idleUntil(() -> false);
        assertNull(CircleBrowseJoinTest.last(server, COMMENT));
        assertNull(CircleBrowseJoinTest.last(server, REWARD));
        assertTrue(topic.commentDialog.isShowing());
    }
}
