package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;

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
import org.robolectric.shadows.ShadowDialog;

import app.circle.fragment.CircleManagerFragment;
import app.circle.model.CircleJoinEvent;
import app.home.celebrity.HomeCircleFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** J27: browse circles, leave one, join another, see a circle's profile and members. */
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

    /** Opens the circle home, waits for its tabs (all circles + 2 joined) and the 4 posts of the all-circles feed. */
    static HomeCircleFragment openCircleHome(ListView[] feed) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("title", "圈子");
        CircleActivity circles = Robolectric.buildActivity(CircleActivity.class, intent).setup().get();
        HomeCircleFragment home = (HomeCircleFragment) circles.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        ViewPager pager = home.getView().findViewById(R.id.mViewPager);
        assertTrue(TestBackend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && (feed[0] = pager.findViewById(R.id.mListView)) != null && feed[0].getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) feed[0].getAdapter()).getWrappedAdapter().getCount() == 4));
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
        home.getView().findViewById(R.id.mIvMenu).performClick();
        CircleManagerFragment manager = (CircleManagerFragment) next(home.getActivity(), CircleManagerActivity.class).fragments.get(0);
        assertTrue(TestBackend.idleUntil(() -> manager.joinedData.size() == 2 && manager.notJoinedData.size() == 2));
        ViewPager pager = manager.getActivity().findViewById(R.id.mViewPager); // below the tab bar, not squeezed out by it
        assertTrue(pager.isShown() && pager.getHeight() > 0);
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
        assertEquals("产品经理交流圈", info.nameText.getText().toString());
        assertEquals(2, info.adminsGrid.getAdapter().getCount());
        assertTrue(TestBackend.shown(info.memberGrid));
        info.moreMemberText.performClick();
        CircleUserListActivity users = next(info, CircleUserListActivity.class);
        assertTrue(TestBackend.idleUntil(() -> users.adapter.getCount() == 3));
    }

    @Test
    public void unchangedOrderSendsNoSortRequest() throws Exception {
        CircleManagerFragment manager = openManager();
        manager.adjustText.performClick();
        assertTrue(manager.dragCallback.isEditMode());
        manager.adjustText.performClick();
        TestBackend.idleUntil(() -> false);
        assertFalse(manager.dragCallback.isEditMode());
        assertNull(last(server, "/front/community/changeGroupsSort"));
    }
}
