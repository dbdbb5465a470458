package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;

/** Browse the course catalogue by competency tags, open a tag's course list, search courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest extends TestBackend.SignedInTest {
    /** Clicks a home shortcut of the given code and answers the screen it starts. */
    static Intent clickShortcut(Activity home, String code, String name) {
        AppModulePageItemConfigVo item = new AppModulePageItemConfigVo();
        item.setItemCode(code);
        item.setItemName(name);
        item.set_mIconRes(R.drawable.none);
        new ShortcutAdapter(home, Collections.singletonList(item)).getView(0, null, new FrameLayout(home)).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void pictureScanOffersItsPicker() {
        Intent intent = clickShortcut(home, "FUN_STUDY_COURSE_PAGE_SHOTCUT_GALLERY", "拍图识课");
        PictureScanActivity scan = Robolectric.buildActivity(PictureScanActivity.class, intent).setup().get();
        assertEquals("选择图片", scan.tvPick.getText().toString()); // a blank strip before
        assertTrue(scan.ivPicture.getDrawable() != null); // an empty box before
    }

    @Test
    public void tagsOpenTheCoursesOfATagAndSearchFindsCourses() throws Exception {
        Intent intent = clickShortcut(home, "FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG", "课程标签");
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> all.tagAdapter.getCount() > 0));
        assertEquals(2, all.competencyClasses.size());
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(all.typeListView.findViewById(R.id.mLayoutItem)))); // a competency class can be tapped
        assertEquals(3, all.tagAdapter.getCount()); // 沟通能力: 3 sub-tags + padding, 团队协作: 2 -> 3 rows of two

        // tap the first tag's title: the competency is checked, then its course list opens
        all.tagAdapter.getView(0, null, new FrameLayout(all)).findViewById(R.id.mLayoutTitle).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(all).peekNextStartedActivity() != null));
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(301L, next.getLongExtra("tagId1", 0));
        CourseListInTypeActivity list = Robolectric.buildActivity(CourseListInTypeActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> list.courses.size() == 3));
        assertTrue(TestBackend.shown(list.listView));
        assertEquals("高效沟通的五个习惯", list.courses.get(0).getTitle());
        assertEquals(3, list.competencyClasses.size()); // "全部" + the two classes
        assertTrue(((ImageView) list.findViewById(R.id.mIvScrollTop)).getDrawable() != null); // back to top has its art

        // 专业能力 → 客户服务: no course names that competency, so its list is empty (not 沟通能力's)
        all.competencyAdapter.getView(1, null, new FrameLayout(all)).findViewById(R.id.mLayoutItem).performClick();
        assertTrue(TestBackend.idleUntil(() -> all.tags.get(0).getTag().getCompetencyId() == 303L));
        all.tagAdapter.getView(0, null, new FrameLayout(all)).findViewById(R.id.mLayoutTitle).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(all).peekNextStartedActivity() != null));
        CourseListInTypeActivity none = Robolectric.buildActivity(CourseListInTypeActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(none.listView.emptyView)));
        assertEquals(" 0 ", none.headerCountText.getText().toString());
        assertTrue(none.courses.isEmpty());

        // a keyword search lists the matching courses with their count
        all.searchHeader.contentEdit.setText("沟通");
        all.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.idleUntil(() -> all.searchResults.size() == 3));
        assertEquals(View.VISIBLE, all.searchResultLayout.getVisibility());
        assertEquals(" 3 ", all.resultSizeView.getText().toString());

        // a home plate's "more" lists all the plate's courses
        CourseBlockListActivity.launch(home, "精选课程", 4, 9001L);
        CourseBlockListActivity block = Robolectric.buildActivity(CourseBlockListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> block.rows.size() == 3));
    }

    @Test
    public void emptySearchWithoutHintSendsNothing() throws Exception {
        AllCourseActivity.launch(home, false, false, null);
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        all.searchHeader.contentEdit.setText("  ");
        all.searchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(all.searchKeyword);
        assertNull(all.columns); // the first search would have asked for the columns
        assertEquals(View.GONE, all.searchResultLayout.getVisibility());
        assertFalse(all.searchCourseListView.isShown());
    }
}
