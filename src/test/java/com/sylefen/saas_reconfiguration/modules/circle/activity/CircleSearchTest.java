package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.celebrity.HomeCircleFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** Search circle content from the circle home's search icon. */
@RunWith(RobolectricTestRunner.class)
public class CircleSearchTest {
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

    private static CircleSearchContentActivity search(String text) throws Exception {
        HomeCircleFragment home = CircleBrowseJoinTest.openCircleHome(new ListView[1]);
        ImageView icon = home.getView().findViewById(R.id.mIvSearch);
        assertNotNull(icon.getDrawable()); // the search entry shows its art (an empty box before)
        int[] iconAt = new int[2];
        int[] tabsAt = new int[2];
        icon.getLocationInWindow(iconAt);
        home.getView().findViewById(R.id.mHorizontalPickerViewFirst).getLocationInWindow(tabsAt);
        assertTrue(tabsAt[1] < iconAt[1] + icon.getHeight()); // the circles' tabs sit beside it at the top, not below a blank band
        icon.performClick();
        CircleSearchContentActivity search = CircleBrowseJoinTest.next(home.getActivity(), CircleSearchContentActivity.class);
        search.searchHeader.contentEdit.setText(text);
        search.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void searchShowsMatchingPosts() throws Exception {
        CircleSearchContentActivity search = search("访谈");
        assertTrue(TestBackend.idleUntil(() -> search.results.size() > 0 && search.listView.getVisibility() == View.VISIBLE));
        assertTrue(TestBackend.shown(search.listView));
        assertEquals(1, search.results.size()); // the one post of the four that holds the keyword
        assertEquals("1", search.resultSizeView.getText().toString());
        android.view.ViewGroup count = (android.view.ViewGroup) search.resultSizeView.getParent(); // the count says what it counts
        assertEquals("共找到1条结果", ((TextView) count.getChildAt(0)).getText() + search.resultSizeView.getText().toString() + ((TextView) count.getChildAt(2)).getText());
        assertEquals("分享一次用户访谈的收获", search.results.get(0).getTitle());
        assertEquals(View.GONE, search.searchHistoryView.getVisibility());
    }

    @Test
    public void blankKeywordIsNotSearched() throws Exception {
        CircleSearchContentActivity search = search("   ");
        TestBackend.idleUntil(() -> false);
        assertNull(search.keyword);
        assertTrue(search.results.isEmpty());
        assertEquals(View.VISIBLE, search.searchHistoryView.getVisibility());
    }
}
