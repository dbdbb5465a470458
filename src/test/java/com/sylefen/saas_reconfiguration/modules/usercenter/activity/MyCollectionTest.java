package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfigStore;
import app.study.rank.ui.QaCollectionFragment;
import app.config.ConfigManager;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;

/** My collections by tab (courses, materials, topics, cool show) and searching the collected courses. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest extends TestBackend.SignedInTest {
    private MyCollectionActivity screen;

    @Before
    public void open() {
        ConfigManager.saveString("V4M072", "ABC"); // the org's collection tabs: courses, materials, topics
        MyCollectionActivity.launch(home); // the "me" tab's collection tile
        screen = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void collectedCoursesAndMaterialsAreListedAndSearched() throws Exception {
        assertEquals(3, screen.mFragments.size());
        ListView courses = screen.mFragments.get(0).getView().findViewById(R.id.list_course_collection);
        assertTrue(TestBackend.idleUntil(() -> rows(courses) == 3));
        assertTrue(courses.isShown() && courses.getHeight() > 0); // below the tab bar, not squeezed out by it
        screen.mViewPager.setCurrentItem(1);
        TestBackend.idleUntil(() -> screen.mFragments.get(1).getView() != null);
        ListView materials = screen.mFragments.get(1).getView().findViewById(R.id.list_data_collection);
        assertTrue(TestBackend.idleUntil(() -> rows(materials) == 1)); // materials are shown two to a row
        View row = ((HeaderViewListAdapter) materials.getAdapter()).getWrappedAdapter().getView(0, null, materials);
        assertEquals("春季新品陈列示范图", ((TextView) row.findViewById(R.id.mTvLeftTitle)).getText().toString());
        assertEquals("优秀店长经验分享视频", ((TextView) row.findViewById(R.id.mTvRightTitle)).getText().toString());
        screen.mViewPager.setCurrentItem(2);
        TestBackend.idleUntil(() -> screen.mFragments.get(2).getView() != null);
        ListView topics = screen.mFragments.get(2).getView().findViewById(R.id.list_topic_collection);
        assertTrue(TestBackend.idleUntil(() -> rows(topics) == 2));
        ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter().getView(0, null, topics).performClick(); // a collected topic opens
        assertEquals("6201", shadowOf(screen).getNextStartedActivity().getStringExtra("SubjectId"));

        screen.mViewPager.setCurrentItem(0);
        screen.mTitleBar.rightIcon.performClick();
        CollectionSearchActivity search = Robolectric.buildActivity(CollectionSearchActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("A", search.pageKey);
        search.searchHeader.contentEdit.setText("经理");
        search.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.idleUntil(() -> search.courseList.size() == 1)); // 新任经理的第一堂课（系列）
        assertEquals("1", search.resultSizeText.getText().toString());
        assertTrue(typedWordAbove(search.searchHeader, search.listView));
    }

    /** The typed word lies wholly above what follows the search header (the 48dp header cut it off under the result count). */
    private static boolean typedWordAbove(V4_SearchHeader header, View below) {
        int[] typed = new int[2], next = new int[2];
        header.contentEdit.getLocationInWindow(typed);
        below.getLocationInWindow(next);
        return typed[1] + header.contentEdit.getHeight() <= next[1];
    }

    @Test
    public void anEmptySearchSendsNothing() throws Exception {
        screen.mTitleBar.rightIcon.performClick();
        CollectionSearchActivity search = Robolectric.buildActivity(CollectionSearchActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        search.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> false);
        assertEquals(null, search.keyword);
        assertEquals(0, search.courseList.size());
    }

    @Test
    public void coolShowCollectionsListAndTheInvalidAreCleared() throws Exception {
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
        assertEquals("ABCDE", ConfigManager.getValue("V4M072", "")); // the sample org's five tabs, 酷秀 last
        MyCollectionActivity.launch(home);
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        collection.mViewPager.setCurrentItem(4);
        TestBackend.idleUntil(() -> collection.mFragments.get(4).getView() != null);
        View page = collection.mFragments.get(4).getView();
        RecyclerView list = page.findViewById(R.id.mListView);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2 && TestBackend.shown(list)));
        TextView invalid = page.findViewById(R.id.mTvInvalidCount);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(invalid))); // the invalid ids come by their own request
        assertEquals("2个内容已失效", invalid.getText().toString());
        page.findViewById(R.id.mTvClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick();
        assertTrue(TestBackend.idleUntil(() -> page.findViewById(R.id.mLayoutClear).getVisibility() == View.GONE));
        assertEquals("[[7003,7004]]", server.get("/front/elviRix/batchCleanMyCollection").toString());
        collection.mTitleBar.rightIcon.performClick();
        ElviRixCollectionSearchActivity search = Robolectric.buildActivity(ElviRixCollectionSearchActivity.class,
                shadowOf(collection).getNextStartedActivity()).setup().get();
        assertTrue(typedWordAbove(search.searchHeader, search.dividerView));
    }

    @Test
    public void aCollectedQuestionSaysWhatItsPageSays() throws Exception {
        ConfigManager.saveString("V4M072", "D"); // the questions tab
        MyCollectionActivity.launch(home);
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        QaCollectionFragment questions = (QaCollectionFragment) collection.mFragments.get(0);
        assertTrue(TestBackend.idleUntil(() -> questions.items.size() == 2));
        questions.adapter.getView(1, null, questions.listView).performClick();
        CircleQuestionInfoActivity question = Robolectric.buildActivity(CircleQuestionInfoActivity.class,
                shadowOf(collection).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> question.question != null));
        assertEquals(questions.items.get(1).getContent(), question.question.getContent());
        assertEquals(questions.items.get(1).getCreateDate(), question.question.getCreateDate());
        assertEquals(questions.items.get(1).getFavoriteCount(), question.question.getFavoriteCount()); // 1人收藏 on both (0 on the row before)
        assertTrue(question.question.isDoYouFavorite()); // and the page knows it is mine (offered 收藏 before)
    }

    @Test
    public void aPullBeforeAnyCoolShowSearchLeavesNothingLoading() throws Exception {
        ElviRixCollectionSearchActivity.launch(home);
        ElviRixCollectionSearchActivity search = Robolectric.buildActivity(ElviRixCollectionSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        search.refreshLayout.setRefreshing(true); // pulled down before a word is typed
        ((SwipeRefreshLayout.OnRefreshListener) TestBackend.field(search.refreshLayout, "mListener")).onRefresh();
        TestBackend.idleUntil(() -> false);
        assertFalse(ToastUtils.loadingDialog != null && ToastUtils.loadingDialog.isShowing()); // it stayed up
        assertFalse(search.refreshLayout.isRefreshing());
    }
}
