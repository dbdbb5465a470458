package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.config.ConfigManager;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;

/** Open a series course (course package) from a course list, see its units and lessons, open a lesson. */
@RunWith(RobolectricTestRunner.class)
public class CoursePackageTest extends TestBackend.SignedInTest {
    @Test
    public void packageCourseShowsItsUnitsLessonsAndComments() throws Exception {
        AppModulePageItemConfigVo item = new AppModulePageItemConfigVo();
        item.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS");
        item.setItemName("课程形式");
        item.set_mIconRes(R.drawable.none);
        new ShortcutAdapter(home, Collections.singletonList(item)).getView(0, null, new FrameLayout(home)).performClick();
        CourseTypeActivity list = Robolectric.buildActivity(CourseTypeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> list.rows.size() == 3));
        ImageView play = list.adapter.getView(0, null, new FrameLayout(list)).findViewById(R.id.mIvVideoIcon); // a video's mark beside its length
        assertTrue(play.getVisibility() == View.VISIBLE && play.getDrawable() != null);

        // the second course is a package (course type 2): it opens the package screen
        list.adapter.getView(1, null, new FrameLayout(list)).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CoursePackageInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5102L, intent.getLongExtra("courseId", 0));
        CoursePackageInfoActivity info = Robolectric.buildActivity(CoursePackageInfoActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> info.sectionItems.size() == 3 && info.commentItems.size() == 2
                && info.recommendItems.size() == 2)); // the related courses come by their own request
        assertEquals("新任经理的第一堂课（系列）", info.courseTitleView.getText().toString());
        assertEquals(2, info.recommendItems.size());
        assertEquals("18", info.likeNumberView.getText().toString());
        View head = info.adapter.getView(0, null, new FrameLayout(info)); // the catalogue's head: its title alone, no grade or like views
        assertTrue(head instanceof TextView);
        assertEquals("目录", ((TextView) head).getText().toString());
        // the bottom bar: the comment hint can be tapped, and the like icon stands between the two counts
        assertTrue(TestBackend.idleUntil(() -> info.commentHintView.isShown() && info.commentHintView.getHeight() > 0));
        assertTrue(info.likeIcon.getWidth() > 0);
        assertTrue(TestBackend.shown(info.backIcon)); // the way back can be tapped
        info.adapter.setShowMore(true); // as when the server holds more sections than the preview
        info.adapter.notifyDataSetChanged();
        info.listView.setSelection(info.listView.getHeaderViewsCount() + info.sectionItems.size() - 1); // the last section on screen
        assertTrue(TestBackend.idleUntil(() -> rowShows(info.listView, R.id.mLayoutMore))); // the sections' "more", under the last one, can be tapped

        // the second lesson of the first unit opens for study, with its place in the unit
        info.adapter.getView(2, null, new FrameLayout(info)).performClick();
        Intent lesson = shadowOf(info).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(5104L, lesson.getLongExtra("courseId", 0));
        assertEquals(9101L, lesson.getLongExtra("sectionId", 0));
        assertEquals(2, lesson.getIntExtra("courseIndex", 0));
        assertEquals(2, lesson.getIntExtra("courseCount", 0));
    }

    /** The like answers the new count; the favourite toggles on and off. */
    @Test
    public void likeShowsTheNewCountAndFavouriteToggles() throws Exception {
        CoursePackageInfoActivity info = Robolectric.buildActivity(CoursePackageInfoActivity.class,
                new Intent(home, CoursePackageInfoActivity.class).putExtra("courseId", 5102L)).setup().get();
        assertTrue(TestBackend.idleUntil(() -> info.course != null));
        info.likeLayout.performClick();
        assertTrue(TestBackend.idleUntil(() -> info.likeIcon.isSelected()));
        assertEquals("19", info.likeNumberView.getText().toString());
        info.collectLayout.performClick();
        assertTrue(TestBackend.idleUntil(() -> info.collectIcon.isSelected()));
        info.collectLayout.performClick();
        assertTrue(TestBackend.idleUntil(() -> !info.collectIcon.isSelected()));
    }

    /** A comment's like is sent: its count shows the one the server answers. */
    @Test
    public void commentLikeShowsTheNewCount() throws Exception {
        CoursePackageInfoActivity info = Robolectric.buildActivity(CoursePackageInfoActivity.class,
                new Intent(home, CoursePackageInfoActivity.class).putExtra("courseId", 5102L)).setup().get();
        assertTrue(TestBackend.idleUntil(() -> info.commentItems.size() == 2));
        View row = info.adapter.getView(info.adapter.getCount() - 2, null, new FrameLayout(info)); // the first comment
        row.findViewById(R.id.mUpView).performClick();
        assertTrue(TestBackend.idleUntil(() -> "19".equals(((TextView) row.findViewById(R.id.mTvUp)).getText().toString()))); // never sent before
    }

    /** With star ratings on (V4M012 "M"), the series is rated from its grade row: the average is recomputed, the rating posted. */
    @Test
    public void starsRateTheSeries() throws Exception {
        ConfigManager.saveString("V4M012", "M");
        CoursePackageInfoActivity info = Robolectric.buildActivity(CoursePackageInfoActivity.class,
                new Intent(home, CoursePackageInfoActivity.class).putExtra("courseId", 5102L)).setup().get();
        assertTrue(TestBackend.idleUntil(() -> info.gradeItems.size() == 1 && info.sectionItems.size() == 3
                && info.commentItems.size() == 2 && info.recommendItems.size() == 2)); // all in: no late answer rebinds the row
        int row = 0;
        while (info.adapter.getItemViewType(row) != 3) row++;
        int at = info.listView.getHeaderViewsCount() + row;
        info.listView.setSelection(at);
        assertTrue(TestBackend.idleUntil(() -> info.listView.getFirstVisiblePosition() <= at && at <= info.listView.getLastVisiblePosition()));
        View grade = info.listView.getChildAt(at - info.listView.getFirstVisiblePosition());
        TextView submit = grade.findViewById(R.id.mTvSubmitGrade);
        assertTrue(TestBackend.shown(submit));
        assertEquals("提交评分", submit.getText().toString());

        GradeView mine = grade.findViewById(R.id.mGradeView); // the third star is touched
        long now = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mine.stars[2].getLeft() + 1, 1, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mine.stars[2].getLeft() + 1, 1, 0));
        assertTrue(submit.isEnabled());
        submit.performClick();
        TextView grading = grade.findViewById(R.id.mTvGrading);
        assertTrue(TestBackend.idleUntil(() -> grading.isShown()));
        assertEquals("我的评分：3.0分", grading.getText().toString());
        assertEquals("4.4", ((TextView) grade.findViewById(R.id.mCourseScore)).getText().toString()); // (54 + 3) / 13 users, was 4.5
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals("3", server.get("/front/studyCommon/markStar").getAsJsonObject().get("starNum").getAsString());
        assertEquals("5102", server.get("/front/studyCommon/markStar").getAsJsonObject().get("objId").getAsString());
    }

    @Test
    public void withoutCourseIdTheScreenCloses() {
        CoursePackageInfoActivity info = Robolectric.buildActivity(CoursePackageInfoActivity.class,
                new Intent(home, CoursePackageInfoActivity.class)).setup().get();
        assertTrue(info.isFinishing());
        assertNull(info.course);
    }

    /** Whether one of the list's rows shows its view of this id (findViewById stops at the first row's, which may be hidden). */
    private static boolean rowShows(ViewGroup list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestBackend.shown(list.getChildAt(i).findViewById(id))) return true;
        }
        return false;
    }
}
