package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.comment.dialog.CommentDialog;
import app.home.celebrity.HomeCircleFragment;
import app.shared.core.module.circle.dialog.RewardTipsDialog;
import app.testing.TestBackend;
import app.ui.anonymous.UserHeaderBinder;

/** Open a circle question from the feed, read its answers, answer it, open an answer. */
@RunWith(RobolectricTestRunner.class)
public class CircleQuestionAnswerTest extends TestBackend.SignedInTest {
    private static final String POST_ANSWER = "/front/discussQuestion/postAnswer";
    private static final String COMMENT = "/front/discussSubject/postComment";

    private CircleQuestionInfoActivity openQuestion() throws Exception {
        ListView[] feed = new ListView[1];
        HomeCircleFragment home = CircleBrowseJoinTest.openCircleHome(feed);
        View row = CircleBrowseJoinTest.rowAt(feed[0], 2);
        row.performClick();
        CircleQuestionInfoActivity question = CircleBrowseJoinTest.next(home.getActivity(), CircleQuestionInfoActivity.class);
        assertTrue(TestBackend.idleUntil(() -> question.question != null && question.subjectList.size() == 2));
        // the question names the asker its feed row names
        assertEquals(((TextView) row.findViewById(R.id.mTvName)).getText().toString(), question.userNameView.getText().toString());
        return question;
    }

    private static PostAnswerActivity answer(CircleQuestionInfoActivity question, String text) {
        question.postAnswerButton.performClick();
        PostAnswerActivity post = CircleBrowseJoinTest.next(question, PostAnswerActivity.class);
        ((EditText) post.findViewById(R.id.mEtContent)).setText(text);
        post.header.findViewById(R.id.mHeaderTvRight).performClick();
        return post;
    }

    @Test
    public void readAnswersPostAnswerAndOpenOne() throws Exception {
        CircleQuestionInfoActivity question = openQuestion();
        assertEquals(2, question.adapter.getCount());
        assertTrue(TestBackend.shown(question.listView));
        // the question names its circle (the detail's circle, which the sample left out, made blank strips), and the
        // reward tips and 写回答 show their art and label
        assertEquals("产品经理交流圈", question.circleNameSmallText.getText().toString());
        assertFalse(question.circleInfoLayout.isShown()); // joined: no join card
        assertNotNull(((ImageView) question.rewardTipsView).getDrawable());
        assertEquals("写回答", question.postAnswerButton.getText().toString());
        question.rewardTipsView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardTipsDialog);

        PostAnswerActivity post = answer(question, "可以参考公司模板，先写用户故事再写功能清单。");
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, POST_ANSWER) != null && post.isFinishing()));
        assertEquals("可以参考公司模板，先写用户故事再写功能清单。",
                CircleBrowseJoinTest.last(server, POST_ANSWER).get("content").getAsString());

        question.adapter.getView(0, null, question.listView).performClick();
        AnswerDetailActivity detail = CircleBrowseJoinTest.next(question, AnswerDetailActivity.class);
        assertTrue(TestBackend.idleUntil(() -> detail.answerVo != null && detail.commentList.size() == 2));
        assertEquals(5001L, detail.answerVo.getSubjectId());
    }

    @Test
    public void commentOnAnAnswerInvitesAColleague() throws Exception {
        CircleQuestionInfoActivity question = openQuestion();
        question.adapter.getView(0, null, question.listView).performClick();
        AnswerDetailActivity detail = CircleBrowseJoinTest.next(question, AnswerDetailActivity.class);
        assertTrue(TestBackend.idleUntil(() -> detail.answerVo != null));
        detail.commentHintView.performClick();
        CommentDialog dialog = detail.commentDialog;
        // @同事 opens the colleague picker; the one chosen there is invited by the comment
        dialog.inviteView.performClick();
        MyFriendActivity friends = CircleBrowseJoinTest.next(detail, MyFriendActivity.class);
        assertTrue(TestBackend.idleUntil(() -> friends.friendList.size() > 0));
        long colleague = friends.friendList.get(0).getUserId();
        friends.listView.performItemClick(null, friends.listView.getHeaderViewsCount(), 0);
        View done = friends.header.findViewById(R.id.mHeaderTvRight); // 确定(1/10) at the right, not over the back icon
        assertTrue(TestBackend.shown(done) && done.getLeft() >= friends.header.findViewById(R.id.mHeaderIvLeft).getRight());
        done.performClick();
        assertTrue(friends.isFinishing());
        dialog.inputView.setText("这个回答很实用，请一起看看。");
        dialog.sendView.performClick();
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, COMMENT) != null));
        assertEquals(colleague, CircleBrowseJoinTest.last(server, COMMENT).getAsJsonArray("inviteeUserIds").get(0).getAsLong());
    }

    @Test
    public void emptyAnswerIsNotSent() throws Exception {
        PostAnswerActivity post = answer(openQuestion(), "   ");
        TestBackend.idleUntil(() -> false);
        assertNull(CircleBrowseJoinTest.last(server, POST_ANSWER));
        assertFalse(post.isFinishing());
    }

    /** A row first bound to a named answerer, then reused for an anonymous answer: its avatar opens no one's page. */
    @Test
    public void aReusedRowOfAnAnonymousAnswerOpensNoProfile() {
        ImageView avatar = new ImageView(home);
        TextView name = new TextView(home);
        UserInfo3rdVo user = new UserInfo3rdVo();
        user.setUserId(20002);
        user.setNickName("李娜");
        UserHeaderBinder.bindUserHeader(home, user, 0, 1, avatar, name, null, null);
        UserHeaderBinder.bindUserHeader(home, user, 1, 2, avatar, name, null, null);
        avatar.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
