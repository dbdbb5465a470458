package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.circle.fragment.CircleDiscussFragment;
import app.circle.fragment.CircleMyPostsFragment;
import app.circle.fragment.CircleMyCommentsFragment;
import app.circle.fragment.CircleSubjectListFragment;
import app.circle.fragment.MyDynamicFragment;
import app.home.celebrity.HomeCircleFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** The circle manager's "my dynamics" tab lists my posts, my answers and my comments. */
@RunWith(RobolectricTestRunner.class)
public class CircleMyDynamicTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the circle manager from the circle home and turns to its "my dynamics" tab. */
    private static MyDynamicFragment openMyDynamics() throws Exception {
        HomeCircleFragment home = CircleBrowseJoinTest.openCircleHome(new ListView[1]);
        home.getView().findViewById(R.id.mIvMenu).performClick();
        CircleManagerActivity manager = CircleBrowseJoinTest.next(home.getActivity(), CircleManagerActivity.class);
        manager.viewPager.setCurrentItem(1);
        return (MyDynamicFragment) manager.fragments.get(1);
    }

    private static CircleSubjectListFragment page(MyDynamicFragment dynamics, Class<?> cls) {
        for (Fragment fragment : dynamics.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return (CircleSubjectListFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void myPostsAnswersAndComments() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        MyDynamicFragment dynamics = openMyDynamics();
        assertTrue(TestBackend.idleUntil(() -> page(dynamics, CircleMyPostsFragment.class) != null
                && page(dynamics, CircleMyPostsFragment.class).subjects.size() == 3
                && page(dynamics, CircleDiscussFragment.class).subjects.size() == 2
                && page(dynamics, CircleMyCommentsFragment.class).subjects.size() == 2));
        CircleSubjectListFragment posts = page(dynamics, CircleMyPostsFragment.class);
        assertEquals("我的第一次需求评审复盘", posts.subjects.get(0).getTitle());
        assertEquals(3, posts.adapter.getCount());
        // the first page lists my topics and my questions: its tab says posts, not questions
        V4_TabSelectorView_Second tabs = dynamics.getView().findViewById(R.id.mTab);
        assertEquals("发帖", tabs.tabNameViews.get(0).getText().toString());

        // my comments' rows name the post's own author, and the vote its end time
        CircleSubjectListFragment comments = page(dynamics, CircleMyCommentsFragment.class);
        View topic = comments.adapter.getView(0, null, comments.listView);
        assertEquals("李娜", ((TextView) topic.findViewById(R.id.mTvName)).getText().toString());
        View vote = comments.adapter.getView(1, null, comments.listView);
        assertFalse(((TextView) vote.findViewById(R.id.mTvContent)).getText().toString().contains("1970"));

        // my question opens its own record
        posts.adapter.getView(1, null, posts.listView).performClick();
        CircleQuestionInfoActivity question = CircleBrowseJoinTest.next(dynamics.getActivity(), CircleQuestionInfoActivity.class);
        assertTrue(TestBackend.idleUntil(() -> question.question != null));
        assertEquals(1102L, question.question.getSubjectId());
        assertEquals("张三", question.userNameView.getText().toString());
    }

    @Test
    public void failedAnswerListStaysEmpty() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        data.add("/front/discussQuestion/myAnswerLs", JsonParser.parseString("{\"flag\":false,\"msg\":\"加载失败\",\"code\":1}"));
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        MyDynamicFragment dynamics = openMyDynamics();
        assertTrue(TestBackend.idleUntil(() -> page(dynamics, CircleMyPostsFragment.class) != null
                && page(dynamics, CircleMyPostsFragment.class).subjects.size() == 3));
        TestBackend.idleUntil(() -> false);
        assertEquals(0, page(dynamics, CircleDiscussFragment.class).subjects.size());
    }
}
