package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ConfigManager;
import app.testing.TestBackend;

/** My course, circle and class comments; a circle comment opens its topic. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentTest extends TestBackend.SignedInTest {
    private MyCommentActivity screen;

    @Before
    public void open() {
        ConfigManager.saveString("V4M076", "ABC"); // the org's tabs: course, circle and class comments
        MyCommentActivity.launch(home); // the "me" tab's comment tile
        screen = Robolectric.buildActivity(MyCommentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void myCommentsAreListedByTabAndOpenTheirSubject() throws Exception {
        ListView replies = screen.mFragments.get(0).getView().findViewById(R.id.mListView);
        assertTrue(TestBackend.idleUntil(() -> rows(replies) == 3));
        screen.mViewPager.setCurrentItem(1);
        TestBackend.idleUntil(() -> screen.mFragments.get(1).getView() != null);
        ListView comments = screen.mFragments.get(1).getView().findViewById(R.id.mLvComments);
        assertTrue(TestBackend.idleUntil(() -> rows(comments) == 2));
        screen.mViewPager.setCurrentItem(2);
        TestBackend.idleUntil(() -> screen.mFragments.get(2).getView() != null);
        ListView classes = screen.mFragments.get(2).getView().findViewById(R.id.mLvComments);
        assertTrue(TestBackend.idleUntil(() -> rows(classes) == 2));
        for (ListView list : new ListView[] {comments, classes}) { // 话题评论 / 问答评论 rows: the like count shows its art (a bare "3" before)
            TextView like = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.mTvLike);
            assertNotNull(like.getCompoundDrawablesRelative()[0]);
        }
        ((HeaderViewListAdapter) classes.getAdapter()).getWrappedAdapter().getView(0, null, classes);
        classes.performItemClick(null, classes.getHeaderViewsCount(), 0); // a class Q&A row opens its subject with its comments
        assertTrue(TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        ClassQaActivity qa = Robolectric.buildActivity(ClassQaActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("新员工入职培训班", qa.titleView.getText().toString());
        assertTrue(TestBackend.idleUntil(() -> qa.comments.size() == 2));
        assertEquals("班主任讲解很细致，破冰环节很有意思。", qa.comments.get(0).getCommentRemark());

        screen.mViewPager.setCurrentItem(1);
        comments.performItemClick(null, comments.getHeaderViewsCount(), 0);
        Intent topic = shadowOf(screen).getNextStartedActivity();
        assertEquals(CircleTopicInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("6201", topic.getStringExtra("SubjectId"));
    }

    @Test
    public void aTapOnTheListHeaderOpensNothing() throws Exception {
        screen.mViewPager.setCurrentItem(1);
        TestBackend.idleUntil(() -> screen.mFragments.get(1).getView() != null);
        ListView comments = screen.mFragments.get(1).getView().findViewById(R.id.mLvComments);
        TestBackend.idleUntil(() -> rows(comments) == 2);
        assertTrue(comments.getHeaderViewsCount() > 0);
        comments.performItemClick(null, 0, 0); // the pull-to-refresh header
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
