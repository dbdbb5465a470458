package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.sylefen.manager_dp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.testing.TestBackend;

/** Browse series and their topics, search topics, open a topic's courses; browse themes. */
@RunWith(RobolectricTestRunner.class)
public class ThemesAndSeriesTest extends TestBackend.SignedInTest {
    @Test
    public void seriesTopicsSearchAndTopicCourses() throws Exception {
        Intent intent = CourseCatalogueTest.clickShortcut(home, "FUN_STUDY_COURSE_PAGE_SHOTCUT_LM", "课程专栏");
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> series.listTopicals.size() == 3
                && !series.bannerTopicals.isEmpty())); // the banner comes by its own request (its layout is VISIBLE before)
        assertEquals(2, series.seriesList.size());
        assertTrue(TestBackend.shown(series.listView));
        assertEquals(View.VISIBLE, series.bannerLayout.getVisibility());
        assertEquals("公司制度与文化", series.listTopicals.get(1).getTopicalName()); // 入职培训's own topics
        series.seriesPicker.itemViews.get(1).performClick(); // the 管理进阶 tab lists its own
        assertTrue(TestBackend.idleUntil(() -> series.listTopicals.size() == 2 && "管理者领导力提升".equals(series.listTopicals.get(0).getTopicalName())));

        // the search icon opens the topic search; a keyword lists the matching topics
        series.header.rightIcon.performClick();
        SeriesSearchActivity search = Robolectric.buildActivity(SeriesSearchActivity.class,
                shadowOf(series).getNextStartedActivity()).setup().get();
        search.searchHeader.contentEdit.setText("管理");
        search.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.idleUntil(() -> search.resultList.size() == 1)); // the one topic whose name holds the word
        assertEquals("1", search.resultSizeText.getText().toString());

        // a topic row opens the topic with its courses
        search.searchAdapter.getView(0, null, new FrameLayout(search)).performClick();
        Intent topicIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(7102L, topicIntent.getLongExtra("topicalId", 0));
        CourseThemeActivity topic = Robolectric.buildActivity(CourseThemeActivity.class, topicIntent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> topic.courses.size() == 3 && topic.nameText.getText().length() > 0));
        assertEquals("管理者领导力提升", topic.nameText.getText().toString());

        // the themes shortcut lists each series' topics two a row; a series' "more" opens all its topics
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class,
                CourseCatalogueTest.clickShortcut(home, "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT", "课程主题")).setup().get();
        assertTrue(TestBackend.idleUntil(() -> themes.topicalList.size() == 4)); // the first tab's series: 3 + padding
        assertEquals(2, themes.adapter.getCount());
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(themes.listView.findViewById(R.id.ll_left)))); // a topic can be tapped
        assertTrue(TestBackend.shown(themes.listView.findViewById(R.id.ll_right))); // so can its neighbour
        themes.topicalList.get(0).set_showMore(true); // as for a series of 10 topics or more
        themes.adapter.notifyDataSetChanged();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(themes.listView.findViewById(R.id.more_view)))); // the series' "more" can be tapped
        themes.adapter.getView(0, null, new FrameLayout(themes)).findViewById(R.id.more_view).performClick();
        Intent seriesIntent = shadowOf(themes).getNextStartedActivity();
        assertEquals(8101L, seriesIntent.getLongExtra("id", 0));
        ThemeListActivity one = Robolectric.buildActivity(ThemeListActivity.class, seriesIntent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> one.topicalList.size() == 3));
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(one.listView.findViewById(R.id.ll_left)) && TestBackend.shown(one.listView.findViewById(R.id.ll_right)))); // the series' topics can be tapped

        // the home page's "more" of recommended topics
        MoreRecommendActivity more = Robolectric.buildActivity(MoreRecommendActivity.class,
                new Intent(home, MoreRecommendActivity.class).putExtra("title", "精华推荐")).setup().get();
        assertTrue(TestBackend.idleUntil(() -> more.rows.size() == 2));
    }

    @Test
    public void emptyKeywordSearchesNothing() throws Exception {
        SeriesSearchActivity search = Robolectric.buildActivity(SeriesSearchActivity.class,
                new Intent(home, SeriesSearchActivity.class)).setup().get();
        search.searchHeader.contentEdit.setText("");
        search.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(search.keyword);
        assertTrue(search.resultList.isEmpty());
    }
}
