package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.common.core.ui.teacher.adapter.TeacherAdapter;
import app.config.ConfigManager;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;
import app.home.shortcut.ShortcutAdapter;
import app.shared.core.module.teacher.fragment.TeacherCourseFragment;
import app.shared.core.module.teacher.fragment.TeacherRecordFragment;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;
import teacher.series.TeacherSeriesFragment;

/** Find a famous teacher (list, search) and view the teacher card's tabs, messages and rewards. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCardTest {
    private BackendServer server;
    private Activity caller;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.saveString("V4M157", "blurb:简介;course:课程;column:专栏;teachingRecord:授课记录");
        ConfigManager.getPreferences().edit().putBoolean("V4M134", true).apply(); // rewards shown
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    private static List<?> list(Object owner, String name) {
        return (List<?>) TestBackend.field(owner, name);
    }

    private TeacherActivity openTeacherList() throws Exception {
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo(); // the home shortcut 名师榜
        shortcut.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB");
        shortcut.setItemName("名师榜");
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        TeacherActivity teachers = Robolectric.buildActivity(TeacherActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View myCard = teachers.findViewById(R.id.mLayoutMyInfo);
        assertTrue(TestBackend.idleUntil(() -> list(teachers, "teachers").size() == 3 && myCard.hasOnClickListeners())); // the card is bound (the layout shows it before)
        assertTrue(TestBackend.shown(myCard)); // my own card can be tapped
        return teachers;
    }

    @Test
    public void teacherListOpensTheCardWithItsTabs() throws Exception {
        TeacherActivity teachers = openTeacherList();
        View myCard = teachers.findViewById(R.id.mLayoutMyInfo);
        myCard.performClick(); // my own teacher card
        Intent next = shadowOf(teachers).getNextStartedActivity();
        assertEquals(801L, next.getLongExtra("teacherId", 0));
        TeacherDetailInfoActivity card = Robolectric.buildActivity(TeacherDetailInfoActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> card.teacher != null && card.fragments != null));
        assertEquals("张三", card.teacher.getName());
        assertEquals(4, card.fragments.size());
        TeacherCourseFragment courses = (TeacherCourseFragment) card.fragments.get(1);
        TeacherSeriesFragment series = (TeacherSeriesFragment) card.fragments.get(2);
        TeacherRecordFragment records = (TeacherRecordFragment) card.fragments.get(3);
        assertTrue(TestBackend.idleUntil(() -> courses.courses.size() == 3 && list(series, "topicalList").size() == 2
                && records.records.size() >= 2 && card.comments.size() == 2));
        assertEquals("如何向客户讲解重疾险", courses.courses.get(0).getTitle());
        View courseRow = courses.adapter.getView(0, null, courses.listView); // its read count carries the viewer art (a bare 120 before)
        assertNotNull(((TextView) courseRow.findViewById(R.id.mTvReadNum)).getCompoundDrawablesRelative()[0]);
        courseRow.performClick(); // the row opens its own course (新任经理的第一堂课（系列） before)
        CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> course.courseVo != null));
        assertEquals("如何向客户讲解重疾险", course.courseTitleText.getText().toString());
        TestBackend.idleUntil(() -> false); // its comments, attachments and recommendations are its own: none (course 5101's before)
        assertTrue(course.commentList.isEmpty() && course.enclosureListView.getAdapter() == null && course.mRecommendListView.getAdapter() == null);
        assertTrue(TestBackend.idleUntil(() -> records.earliestText.getVisibility() == View.VISIBLE)); // its prefix once (首次授课：2021-01-01 首次授课：寿险入门 before)
        assertEquals("首次授课：2021-01-01 寿险入门", records.earliestText.getText().toString());
        assertFalse(card.closeMessageButton.isShown()); // inside the message list, closed until its bar is tapped
        assertEquals("2条留言", card.messageCountText.getText().toString()); // the count says what it counts (a bare 2 before)
        View message = card.commentAdapter.getView(0, null, card.commentListView); // a message row names its writer
        assertEquals("李四", ((TextView) message.findViewById(R.id.mUserName1)).getText().toString());
        assertTrue(TestBackend.idleUntil(() -> card.rewardUsers != null // the rewards answered (the avatar is VISIBLE in the layout)
                && card.findViewById(R.id.mIvRewardPerson2).getVisibility() == View.VISIBLE));
        assertTrue(TestBackend.shown(card.viewPager)); // the tabs' pages have room below the header
        int[] back = new int[2], avatar = new int[2]; // the back icon has a row of its own above the avatar (it covered the avatar's side)
        card.backButton.getLocationInWindow(back);
        card.avatarImage.getLocationInWindow(avatar);
        assertTrue(back[1] + card.backButton.getHeight() <= avatar[1]);
        // the cover (the avatar drawn large) fills the header behind it, not a shape over the name
        assertTrue(TestBackend.idleUntil(() -> card.coverImage.getDrawable() != null));
        RectF drawn = new RectF(card.coverImage.getDrawable().getBounds());
        card.coverImage.getImageMatrix().mapRect(drawn);
        assertTrue(drawn.width() >= card.coverImage.getWidth() && drawn.height() >= card.coverImage.getHeight());
        assertTrue(card.tabSelector.container.getChildAt(1).getWidth() > 0); // the first tab can be tapped (the spaces beside the tabs left it none)
        card.contributionView.performClick(); // my contribution: its time filter names the three months it starts on (a blank strip before)
        TeacherContributionActivity contribution = Robolectric.buildActivity(TeacherContributionActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals("近三个月", contribution.mTvFilterTime.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does: the four tabs are wider than the screen
    public void aTappedTabOfALongRowIsScrolledIntoView() throws Exception {
        ConfigManager.saveString("V4M157", "blurb:讲师简介与个人经历;course:讲师主讲的全部课程;column:讲师开设的专栏;teachingRecord:讲师历次授课记录");
        TeacherActivity teachers = openTeacherList();
        teachers.findViewById(R.id.mLayoutMyInfo).performClick();
        TeacherDetailInfoActivity card = Robolectric.buildActivity(TeacherDetailInfoActivity.class,
                shadowOf(teachers).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> card.fragments != null && card.fragments.size() == 4));
        HorizontalScrollView row = card.tabSelector.scrollView;
        View column = card.tabSelector.tabViews.get(2);
        assertTrue(column.getRight() > row.getWidth()); // 讲师开设的专栏 starts off the screen's edge
        column.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the tapped tab is centred, so all of it shows (the row centred the tab before it, cutting it off)
        assertTrue(column.getLeft() >= row.getScrollX() && column.getRight() <= row.getScrollX() + row.getWidth());
    }

    @Test
    public void twoRowsOpenTwoDifferentTeachers() throws Exception {
        TeacherActivity teachers = openTeacherList();
        TeacherAdapter rows = (TeacherAdapter) TestBackend.field(teachers, "teacherAdapter");
        String[] names = new String[2];
        for (int i = 0; i < 2; i++) {
            TestBackend.use(server); // the click guard forgets the last tap: two taps, not a double tap
            rows.getView(i, null, (ViewGroup) teachers.findViewById(R.id.mListView)).performClick();
            Intent open = shadowOf(teachers).getNextStartedActivity();
            assertEquals(801L + i, open.getLongExtra("teacherId", 0));
            TeacherDetailInfoActivity card = Robolectric.buildActivity(TeacherDetailInfoActivity.class, open).setup().get();
            assertTrue(TestBackend.idleUntil(() -> card.teacher != null && card.fragments != null));
            names[i] = card.teacher.getName();
            // the tabs list the teacher's own courses and columns, as many as the card counts
            TeacherCourseFragment courses = (TeacherCourseFragment) card.fragments.get(1);
            TeacherSeriesFragment series = (TeacherSeriesFragment) card.fragments.get(2);
            assertTrue(TestBackend.idleUntil(() -> courses.courses.size() == card.teacher.getCourseCount()
                    && list(series, "topicalList").size() == card.teacher.getTopicalCount()));
        }
        assertEquals("张三", names[0]);
        assertEquals("李明华", names[1]);
    }

    @Test
    public void searchFindsTeachersButNotAnEmptyKeyword() throws Exception {
        SearchTeacherActivity.launch(caller, "1");
        SearchTeacherActivity search = Robolectric.buildActivity(SearchTeacherActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) search.findViewById(R.id.mIvBack)).getDrawable()); // the back arrow shows (a grey box before)
        EditText input = ((V4_SearchHeader) search.findViewById(R.id.mSearchHeader)).contentEdit;
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> false);
        assertEquals(0, list(search, "teachers").size());

        input.setText("张");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.idleUntil(() -> list(search, "teachers").size() == 1)); // only 张三 of the three
        TestBackend.idleUntil(() -> false);
        assertEquals(1, list(search, "teachers").size());
    }
}
