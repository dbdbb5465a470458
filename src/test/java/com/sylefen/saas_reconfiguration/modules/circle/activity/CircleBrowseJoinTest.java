package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.circle.fragment.CircleHomeFragment;
import app.circle.fragment.CircleManagerFragment;
import app.circle.model.CircleJoinEvent;
import app.home.celebrity.HomeCircleFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** Browse circles, leave one, join another, see a circle's profile and members. */
@RunWith(RobolectricTestRunner.class)
public class CircleBrowseJoinTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** What the server holds for path: its last stored post, or null (a path may hold an array of posts). */
    static JsonObject last(BackendServer server, String path) {
        JsonElement value = server.get(path);
        if (value != null && value.isJsonArray()) {
            JsonArray posts = value.getAsJsonArray();
            value = posts.size() == 0 ? null : posts.get(posts.size() - 1);
        }
        return value == null ? null : value.getAsJsonObject();
    }

    /** A post's like tapped twice before its answer counts one like (each tap added one). */
    @Test
    public void aPostLikedTwiceCountsOnce() throws Exception {
        ListView[] feed = new ListView[1];
        openCircleHome(feed);
        DiscussSubject2MiniVo post = (DiscussSubject2MiniVo) ((HeaderViewListAdapter) feed[0].getAdapter()).getWrappedAdapter().getItem(0);
        int count = post.getAwesomeCount();
        View like = ((HeaderViewListAdapter) feed[0].getAdapter()).getWrappedAdapter().getView(0, null, feed[0]).findViewById(R.id.mTvLike);
        like.performClick();
        like.performClick();
        TestBackend.idleUntil(() -> false);
        assertEquals(count + 1, post.getAwesomeCount());
    }

    /** Loading more of the all-circles feed adds its next page under the first (it loaded page 1 again). */
    @Test
    @SuppressWarnings("unchecked")
    public void loadMoreAddsTheNextPageOfPosts() throws Exception {
        server.stop(); // a backend whose all-circles feed holds 21 posts: a full page of 20 and one more
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray posts = data.getAsJsonObject("/front/newDiscussQuestion/trendsLs").getAsJsonObject("$records")
                .getAsJsonObject("0").getAsJsonArray("$records");
        for (int i = posts.size(); i < 21; i++) {
            JsonObject post = posts.get(0).getAsJsonObject().deepCopy();
            post.addProperty("subjectId", 1900 + i);
            posts.add(post);
        }
        server = TestBackend.use(new BackendServer(data, 0).start());
        CircleActivity circles = Robolectric.buildActivity(CircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("title", "圈子")).setup().get();
        HomeCircleFragment home = (HomeCircleFragment) circles.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.field(home, "mFragments") != null && !((List<?>) TestBackend.field(home, "mFragments")).isEmpty()));
        CircleHomeFragment all = ((List<CircleHomeFragment>) TestBackend.field(home, "mFragments")).get(0);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.field(all, "subjects") != null
                && ((List<?>) TestBackend.field(all, "subjects")).size() == 20));
        ((RefreshListView) TestBackend.field(all, "listView")).refreshListener.onLoadMore();
        assertTrue(TestBackend.idleUntil(() -> ((List<?>) TestBackend.field(all, "subjects")).size() == 21));
    }

    /** Opens the circle home, waits for its tabs (all circles + 2 joined) and the 6 posts of the all-circles feed. */
    static HomeCircleFragment openCircleHome(ListView[] feed) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("title", "圈子");
        CircleActivity circles = Robolectric.buildActivity(CircleActivity.class, intent).setup().get();
        HomeCircleFragment home = (HomeCircleFragment) circles.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        ViewPager pager = home.getView().findViewById(R.id.mViewPager);
        assertTrue(TestBackend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && (feed[0] = pager.findViewById(R.id.mListView)) != null && feed[0].getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) feed[0].getAdapter()).getWrappedAdapter().getCount() == 6));
        assertTrue(TestBackend.shown(feed[0]) && TestBackend.shown(feed[0].findViewById(R.id.mViewPagerEncyclopedia)));
        return home;
    }

    /** Taps the feed's post at position (0 topic, 1 vote, 2 question, 3 answer); returns the screen that starts the next one. */
    static Activity openFromFeed(int position) throws Exception {
        ListView[] feed = new ListView[1];
        HomeCircleFragment home = openCircleHome(feed);
        ((HeaderViewListAdapter) feed[0].getAdapter()).getWrappedAdapter().getView(position, null, feed[0]).performClick();
        return home.getActivity();
    }

    private CircleManagerFragment openManager() throws Exception {
        HomeCircleFragment home = openCircleHome(new ListView[1]);
        ImageView menu = home.getView().findViewById(R.id.mIvMenu);
        assertNotNull(menu.getDrawable()); // the circle manager's entry shows its art (an empty box before)
        menu.performClick();
        CircleManagerFragment manager = (CircleManagerFragment) next(home.getActivity(), CircleManagerActivity.class).fragments.get(0);
        assertTrue(TestBackend.idleUntil(() -> manager.joinedData.size() == 2 && manager.notJoinedData.size() == 2));
        ViewPager pager = manager.getActivity().findViewById(R.id.mViewPager); // below the tab bar, not squeezed out by it
        assertTrue(pager.isShown() && pager.getHeight() > 0);
        // a row's tap target holds its icon and name (it was empty and 0 high beside them)
        assertTrue(TestBackend.idleUntil(() -> manager.joinedRecycler.getChildCount() > 0 && manager.notJoinRecycler.getChildCount() > 0
                && TestBackend.shown(manager.joinedRecycler.getChildAt(0).findViewById(R.id.mLayoutContent))
                && TestBackend.shown(manager.notJoinRecycler.getChildAt(0).findViewById(R.id.mLayoutContent))));
        assertEquals(2, manager.joinedRecycler.getChildCount()); // both joined circles have room (one showed beside two 0dp boxes)
        assertEquals(2, manager.notJoinRecycler.getChildCount()); // the cards of the sideways list share the width
        assertTrue(TestBackend.shown(manager.moreCircleText) && TestBackend.shown(manager.adjustText));
        return manager;
    }

    public static class QuitSeen {
        volatile boolean seen;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(CircleJoinEvent event) {
            seen = true;
        }
    }

    @Test
    public void browseLeaveJoinAndSeeMembers() throws Exception {
        CircleManagerFragment manager = openManager();
        manager.joinedAdapter.showDeleteDialog(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick();
        // the app's side of the quit too: its event would reload a list opened before it
        QuitSeen quit = new QuitSeen();
        EventBus.getDefault().register(quit);
        assertTrue(TestBackend.idleUntil(() -> last(server, "/front/discussGroup/quit") != null && quit.seen));
        EventBus.getDefault().unregister(quit);
        assertEquals("102", last(server, "/front/discussGroup/quit").get("groupId").getAsString());

        manager.moreCircleText.performClick();
        MoreCircleActivity more = next(manager.getActivity(), MoreCircleActivity.class);
        assertTrue(TestBackend.idleUntil(() -> more.circles.size() == 2));
        assertTrue(TestBackend.shown(more.listView));
        more.adapter.getView(0, null, more.listView).findViewById(R.id.mTvJoin).performClick();
        assertTrue(TestBackend.idleUntil(() -> more.circles.get(0).getJoinStatus() == 1));

        more.adapter.getView(1, null, more.listView).performClick();
        CircleInfoActivity info = next(more, CircleInfoActivity.class);
        assertTrue(TestBackend.idleUntil(() -> info.memberGrid.getAdapter() != null));
        assertEquals("数据分析圈", info.nameText.getText().toString());
        assertEquals(2, info.adminsGrid.getAdapter().getCount());
        assertTrue(TestBackend.shown(info.memberGrid));
        View member = info.memberGrid.getChildAt(0).findViewById(R.id.mLayoutContent);
        assertTrue(TestBackend.shown(member)); // the cell's tap target holds its avatar and name
        member.performClick();
        assertTrue(shadowOf(info).getNextStartedActivity().getComponent().getClassName().endsWith(".PersonInfoActivity"));
        info.moreMemberText.performClick();
        CircleUserListActivity users = next(info, CircleUserListActivity.class);
        assertTrue(TestBackend.idleUntil(() -> users.adapter.getCount() == 3));
    }

    @Test
    public void reloadedCircleListShowsItsNewPages() throws Exception {
        HomeCircleFragment home = openCircleHome(new ListView[1]);
        java.util.List<?> pages = (java.util.List<?>) TestBackend.field(home, "mFragments");
        Object before = pages.get(0);
        EventBus.getDefault().post(new CircleJoinEvent(null)); // a circle joined elsewhere reloads the list
        // the pager shows the reloaded pages, not the old ones found again by their place
        assertTrue(TestBackend.idleUntil(() -> pages.size() == 3 && pages.get(0) != before
                && ((androidx.fragment.app.Fragment) pages.get(0)).isAdded()));
    }

    /** The admins' list is passed in, with no group to reload from: a pull to refresh keeps it. */
    @Test
    public void refreshKeepsThePassedInAdmins() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CircleInfoActivity.launch(from, "101");
        CircleInfoActivity info = next(from, CircleInfoActivity.class);
        assertTrue(TestBackend.idleUntil(() -> info.adminsGrid.getAdapter() != null));
        info.moreAdminText.performClick();
        CircleUserListActivity admins = next(info, CircleUserListActivity.class);
        assertEquals(2, admins.adapter.getCount());
        admins.listView.refreshListener.onRefresh();
        TestBackend.idleUntil(() -> false);
        assertEquals(2, admins.adapter.getCount()); // replaced by the circle's 3 members before
    }

    /** The sample data, for a case that changes some of it before it starts its own server. */
    static JsonObject sampleData() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A list's row at position (after its headers), laid out in the list (scrolled to). */
    static View rowAt(ListView list, int position) throws Exception {
        int at = list.getHeaderViewsCount() + position;
        list.setSelection(at);
        assertTrue(TestBackend.idleUntil(() -> at >= list.getFirstVisiblePosition() && at <= list.getLastVisiblePosition()));
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Posts whose hot comment, hot answer or question the feed shows under them: each is shown and opens its page. */
    @Test
    public void feedRowsShowAndOpenTheirHotCommentAnswerAndQuestion() throws Exception {
        server.stop();
        JsonObject data = sampleData();
        JsonArray posts = data.getAsJsonObject("/front/newDiscussQuestion/trendsLs").getAsJsonObject("$records")
                .getAsJsonObject("0").getAsJsonArray("$records"); // the all-circles feed
        String user = "\"user\": {\"userId\": 20003, \"nickName\": \"王强\", \"avasterURL\": \"\", \"sex\": 1}";
        posts.get(0).getAsJsonObject().add("commentVo", JsonParser.parseString( // the topic's hot comment
                "{\"id\": 7001, \"state\": 1, \"content\": \"访谈提纲能分享一下吗？\", \"awesomeCount\": 1, " + user + "}"));
        posts.get(2).getAsJsonObject().add("commentVo", JsonParser.parseString( // the question's hot answer
                "{\"id\": 5001, \"state\": 1, \"content\": \"先写清楚背景和目标。\", \"hotAnswer\": 1, " + user + "}"));
        posts.get(3).getAsJsonObject().add("commentVo", JsonParser.parseString( // the answer's question
                "{\"id\": 4001, \"state\": 1, \"questionTitle\": \"如何写好一份需求文档？\", \"favoriteCount\": 1, " + user + "}"));
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        ListView[] feed = new ListView[1];
        Activity circles = openCircleHome(feed).getActivity();

        for (int i : new int[] {0, 1, 3}) { // topic, vote and answer rows: comment and like counts show their art (bare "2 | 2" before)
            View row = rowAt(feed[0], i);
            assertNotNull(((TextView) row.findViewById(R.id.mTvComment)).getCompoundDrawablesRelative()[0]);
            assertNotNull(((TextView) row.findViewById(R.id.mTvLike)).getCompoundDrawablesRelative()[0]);
        }
        View hotComment = rowAt(feed[0], 0).findViewById(R.id.mLayoutHotComment);
        assertTrue(TestBackend.shown(hotComment)); // it holds the comment (it was empty and 0 high beside it)
        hotComment.performClick();
        assertEquals(CircleTopicInfoActivity.class.getName(), started(circles));

        View hotAnswer = rowAt(feed[0], 2).findViewById(R.id.mLayoutHotAnswer);
        assertTrue(TestBackend.shown(hotAnswer));
        hotAnswer.performClick();
        assertEquals(AnswerDetailActivity.class.getName(), started(circles));

        View question = rowAt(feed[0], 3).findViewById(R.id.mLayoutQuestion);
        assertTrue(TestBackend.shown(question));
        question.performClick();
        assertEquals(CircleQuestionInfoActivity.class.getName(), started(circles));
    }

    /** A long introduction and notice are cut, each with the control that shows the rest. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines are counted from real text widths
    public void aLongIntroductionAndNoticeExpand() throws Exception {
        server.stop();
        JsonObject data = sampleData();
        JsonObject circle = data.getAsJsonObject("/front/newDiscussQuestion/getDiscussGroupDetail").getAsJsonObject("$records").getAsJsonObject("101");
        circle.addProperty("desc", "产品经理日常经验分享与问题讨论，".repeat(120));
        circle.addProperty("remark", "每周五晚八点线上分享，".repeat(120));
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CircleInfoActivity.launch(from, "101");
        CircleInfoActivity info = next(from, CircleInfoActivity.class);
        // each control holds its label (it was empty and 0 high)
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(info.introExpand) && TestBackend.shown(info.noticeExpand)));
        info.introExpand.performClick();
        info.noticeExpand.performClick();
        assertEquals(View.GONE, info.introExpand.getVisibility());
        assertEquals(Integer.MAX_VALUE, info.noticeText.getMaxLines());
    }

    @Test
    public void unchangedOrderSendsNoSortRequest() throws Exception {
        CircleManagerFragment manager = openManager();
        manager.joinedRecycler.getChildAt(0).findViewById(R.id.mLayoutContent).performClick(); // a joined circle opens its profile
        assertEquals(manager.joinedData.get(0).getGroupId(), next(manager.getActivity(), CircleInfoActivity.class).groupId);
        manager.adjustText.performClick();
        assertTrue(manager.dragCallback.isEditMode());
        manager.adjustText.performClick();
        TestBackend.idleUntil(() -> false);
        assertFalse(manager.dragCallback.isEditMode());
        assertNull(last(server, "/front/community/changeGroupsSort"));
    }
}
