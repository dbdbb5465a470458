package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.celebrity.HomeCircleFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** Post a topic and a question to a circle from the circle home's publish menu. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest extends TestBackend.SignedInTest {
    private static final String TOPIC = "/front/discussGroup/postSubject";
    private static final String QUESTION = "/front/discussQuestion/postQuestion";
    private static final String VOTE = "/front/discussGroup/postVoteSubject";
    private static final String EDIT_QUESTION = "/front/discussQuestion/updateQuestion";

    /** Opens the publish menu on a tab of the circle home (0 全部, then the joined circles) and taps one of its entries. */
    private static <T extends Activity> T publish(int tab, int entry, Class<T> cls) throws Exception {
        HomeCircleFragment home = CircleBrowseJoinTest.openCircleHome(new ListView[1]);
        ((V4_HorizontalPickerView_First) home.getView().findViewById(R.id.mHorizontalPickerViewFirst)).itemViews.get(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView post = home.getView().findViewById(R.id.mIvPost);
        assertNotNull(post.getDrawable()); // the publish button shows its art (a plain square before)
        post.performClick();
        View entryView = ShadowDialog.getLatestDialog().findViewById(entry);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(entryView))); // the entry holds its label
        entryView.performClick();
        return CircleBrowseJoinTest.next(home.getActivity(), cls);
    }

    private static PostTopicActivity postTopic(int tab, String title, String content) throws Exception {
        PostTopicActivity topic = publish(tab, R.id.mLayoutTopic, PostTopicActivity.class);
        topic.titleInput.setText(title);
        assertTrue(TestBackend.shown(topic.titleInput));
        TestBackend.idleUntil(() -> topic.contentEditor.keyboardHelper != null); // the emoji panel is built once the body has focus
        // the body can be typed: its field stays beside the emoji panel (the panel replaced it before) and says what to write
        assertTrue(TestBackend.shown(topic.contentEditor.editTexts.get(0)));
        assertEquals(topic.getString(R.string.post_topic_activity_003), topic.contentEditor.editTexts.get(0).getHint().toString());
        topic.contentEditor.insertText(content);
        topic.header.findViewById(R.id.mHeaderTvRight).performClick();
        return topic;
    }

    @Test
    public void postTopicAndQuestion() throws Exception {
        PostTopicActivity topic = postTopic(1, "新人入职培训怎么安排", "大家公司的新人培训一般安排几天？");
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, TOPIC) != null && topic.isFinishing()));
        assertEquals("新人入职培训怎么安排", CircleBrowseJoinTest.last(server, TOPIC).get("title").getAsString());
        assertEquals("大家公司的新人培训一般安排几天？", CircleBrowseJoinTest.last(server, TOPIC).get("content").getAsString());

        PostQuestionActivity question = publish(1, R.id.mLayoutQuestion, PostQuestionActivity.class);
        question.titleInput.setText("需求评审会怎么开更高效？");
        question.contentEditor.insertText("每次评审都超时，求经验。");
        question.rewardInput.setText("20");
        question.header.findViewById(R.id.mHeaderTvRight).performClick();
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, QUESTION) != null && question.isFinishing()));
        assertEquals("需求评审会怎么开更高效？", CircleBrowseJoinTest.last(server, QUESTION).get("title").getAsString());
        assertEquals(20, CircleBrowseJoinTest.last(server, QUESTION).get("adoptAward").getAsInt());
    }

    @Test
    public void postVote() throws Exception {
        PostVoteActivity vote = publish(1, R.id.mLayoutVote, PostVoteActivity.class);
        View back = vote.headerView.findViewById(R.id.mHeaderIvLeft);
        TextView send = vote.headerView.findViewById(R.id.mHeaderTvRight);
        assertTrue(TestBackend.shown(send) && send.getLeft() >= back.getRight()); // 发布 at the right, not over the back icon
        assertEquals("请输入投票标题", vote.edtTitle.getHint().toString());
        assertEquals("投票说明（选填）", vote.edtContent.getHint().toString());
        assertEquals("添加选项", vote.tvAddOption.getText().toString());
        vote.edtTitle.setText("下季度团建去哪里？");
        ((TextView) vote.layoutOptions.getChildAt(0)).setText("郊外露营");
        ((TextView) vote.layoutOptions.getChildAt(1)).setText("城市徒步");
        send.performClick();
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, VOTE) != null && vote.isFinishing()));
        assertEquals("下季度团建去哪里？", CircleBrowseJoinTest.last(server, VOTE).get("title").getAsString());
    }

    @Test
    public void emptyTitleIsNotPosted() throws Exception {
        PostTopicActivity topic = postTopic(1, "  ", "只有正文没有标题");
        TestBackend.idleUntil(() -> false);
        assertNull(CircleBrowseJoinTest.last(server, TOPIC));
        assertFalse(topic.isFinishing());
    }

    /** The 全部 tab is no circle: a topic or a question is refused there, as a vote is. */
    @Test
    public void fromTheAllCirclesTabNothingIsPosted() throws Exception {
        PostTopicActivity topic = postTopic(0, "新人入职培训怎么安排", "大家公司的新人培训一般安排几天？");
        assertEquals("请先选择一个圈子", ShadowToast.getTextOfLatestToast());
        PostQuestionActivity question = publish(0, R.id.mLayoutQuestion, PostQuestionActivity.class);
        question.titleInput.setText("需求评审会怎么开更高效？");
        question.header.findViewById(R.id.mHeaderTvRight).performClick();
        assertEquals("请先选择一个圈子", ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> false);
        assertNull(CircleBrowseJoinTest.last(server, TOPIC));
        assertNull(CircleBrowseJoinTest.last(server, QUESTION));
        assertFalse(topic.isFinishing());
        assertFalse(question.isFinishing());
    }

    /** Editing my question asked anonymously (its box is hidden then) sends it anonymous again (it went public before). */
    @Test
    public void editingAnAnonymousQuestionKeepsItAnonymous() throws Exception {
        server.stop();
        JsonObject data = CircleBrowseJoinTest.sampleData();
        data.getAsJsonObject("/front/discussQuestion/questionDetail").getAsJsonObject("$records").getAsJsonObject("1102").addProperty("anonymousFlag", 1);
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        CircleQuestionInfoActivity info = Robolectric.buildActivity(CircleQuestionInfoActivity.class,
                new Intent(home, CircleQuestionInfoActivity.class).putExtra("subjectId", 1102L)).setup().get();
        assertTrue(TestBackend.idleUntil(() -> info.question != null));
        info.openMoreMenu();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mLvItem)).performItemClick(null, 0, 0); // 编辑
        PostQuestionActivity edit = CircleBrowseJoinTest.next(info, PostQuestionActivity.class);
        edit.header.findViewById(R.id.mHeaderTvRight).performClick();
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, EDIT_QUESTION) != null));
        assertEquals(1, CircleBrowseJoinTest.last(server, EDIT_QUESTION).get("anonymousFlag").getAsInt());
    }
}
