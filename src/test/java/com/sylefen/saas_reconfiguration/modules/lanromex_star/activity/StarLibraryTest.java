package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryCelebrityVo;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.config.ConfigManager;
import app.home.celebrity.CelebrityFragment;
import app.home.shortcut.ShortcutAdapter;
import app.lanromex.fragment.MyLibraryFragment;
import app.main.core.modules.grassroots.fragment.ColumnFragment;
import app.main.core.modules.grassroots.fragment.ImageTextFragment;
import app.main.core.modules.grassroots.fragment.StarStudentsFragment;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;
import server.BackendServer;

/** Browse the grassroots-star library (image-text, voice, stars, columns), open a column, search. */
@RunWith(RobolectricTestRunner.class)
public class StarLibraryTest {
    private BackendServer server;
    private Activity caller;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.saveString("V4M091", "ABCD"); // image-text, voice, stars, columns
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    private static <T extends Fragment> T page(LanromexStarActivity shell, Class<T> type) {
        Fragment home = shell.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        assertTrue(home instanceof CelebrityFragment);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<?> list(Object owner, String name) {
        return (List<?>) TestBackend.field(owner, name);
    }

    private LanromexStarActivity openLibrary() {
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo(); // the home shortcut 草根明星
        shortcut.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY");
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        return Robolectric.buildActivity(LanromexStarActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void libraryTabsShowTheirListsAndAColumnOpens() throws Exception {
        LanromexStarActivity shell = openLibrary();
        ImageTextFragment imageText = page(shell, ImageTextFragment.class);
        MyLibraryFragment voice = page(shell, MyLibraryFragment.class);
        StarStudentsFragment stars = page(shell, StarStudentsFragment.class);
        ColumnFragment columns = page(shell, ColumnFragment.class);
        ViewPager tabs = shell.findViewById(R.id.mViewPager);
        assertTrue(TestBackend.idleUntil(() -> imageText.dataList.size() == 3));
        assertTrue(TestBackend.shown(tabs));
        assertTrue(TestBackend.shown(shell.findViewById(R.id.mLayoutPostData))); // the post button can be tapped
        assertNotNull(((ImageView) shell.findViewById(R.id.mIvSearch)).getDrawable()); // and the search icon seen
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(imageText.getView().findViewById(R.id.mLayoutLeft))
                && TestBackend.shown(imageText.getView().findViewById(R.id.mLayoutRight)))); // a row's two cards can be tapped
        tabs.setCurrentItem(1); // each tab loads when shown
        assertTrue(TestBackend.idleUntil(() -> voice.dataList.size() == 3));
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(voice.getView().findViewById(R.id.mLayoutLeft))));
        tabs.setCurrentItem(2);
        assertTrue(TestBackend.idleUntil(() -> stars.students.size() == 2));
        tabs.setCurrentItem(3);
        assertTrue(TestBackend.idleUntil(() -> columns.columns.size() == 3));
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(columns.getView().findViewById(R.id.mLayoutLeft))));
        assertEquals("我的第一张重疾险保单", imageText.dataList.get(0).getTitle());

        columns.adapter.getView(0, null, new FrameLayout(shell)).findViewById(R.id.mLayoutLeft).performClick();
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(9921L, next.getLongExtra("columnId", 0));
        DataColumnInfoActivity column = Robolectric.buildActivity(DataColumnInfoActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> column.stages.size() == 2));
        assertEquals("第一阶段：入门", column.stages.get(0).getStageName());
        column.listView.performItemClick(null, column.listView.getHeaderViewsCount(), 0); // tap the first stage: its courses unfold
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(column.listView.findViewById(R.id.mLayoutItem)))); // a course row can be tapped
        assertTrue(rowShows(column.listView, R.id.mLayoutLoadMore)); // and the stage's "more" under its last course
    }

    @Test
    public void anItemOpensItsDetailWhichTakesALike() throws Exception {
        LanromexStarActivity shell = openLibrary();
        ImageTextFragment imageText = page(shell, ImageTextFragment.class);
        assertTrue(TestBackend.idleUntil(() -> imageText.dataList.size() == 3));
        imageText.adapter.getView(0, null, new FrameLayout(shell)).findViewById(R.id.mLayoutLeft).performClick();
        DataInfoActivity detail = Robolectric.buildActivity(DataInfoActivity.class,
                shadowOf(shell).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> detail.interactionView.getVisibility() == View.VISIBLE));
        assertEquals("我的第一张重疾险保单", detail.title.getText().toString()); // the tapped item's own record
        assertEquals(imageText.dataList.get(0).getPubTime(), detail.detailVo.getPubTime()); // its row's date (the next item's before)
        assertEquals("12", detail.zanNum.getText().toString());
        assertNotNull(detail.zanIcon.getDrawable()); // the like shows its icon; the comment bar says what it is for
        assertEquals(detail.getString(R.string.scho_comment_input_hint), detail.commentHint.getHint().toString());

        detail.zanIcon.performClick();
        assertTrue(TestBackend.idleUntil(() -> "13".equals(detail.zanNum.getText().toString())));
        assertTrue(detail.zanIcon.isSelected());
    }

    @Test
    public void aStarWithoutACoinCountOpensTheirPage() throws Exception {
        JsonObject star = server.get("/front/celebrity/queryCelebrity").getAsJsonArray().get(0).getAsJsonObject();
        star.remove("coinCount");
        Intent intent = new Intent(caller, StudentInfoActivity.class) // as a star's row does
                .putExtra("user", JsonUtils.parseObject(star.toString(), UserLibraryCelebrityVo.class));
        StudentInfoActivity info = Robolectric.buildActivity(StudentInfoActivity.class, intent).setup().get();
        assertNotNull(TestBackend.field(info, "adapter")); // set-up ran through to the list
        assertEquals(info.getString(R.string.student_info_activity_005, "0"),
                ((TextView) TestBackend.field(info, "dataAwardView")).getText().toString()); // counted as none
    }

    @Test
    public void searchFindsMaterialButNotAnEmptyKeyword() throws Exception {
        Intent intent = new Intent(caller, SearchDataActivity.class).putExtra("fromWhere", 0); // as the search icon does
        SearchDataActivity search = Robolectric.buildActivity(SearchDataActivity.class, intent).setup().get();
        EditText input = ((V4_SearchHeader) search.findViewById(R.id.mSearchHeader)).contentEdit;
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> false);
        assertEquals(0, list(search, "dataList").size());

        input.setText("重疾险");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.idleUntil(() -> list(search, "dataList").size() == 1)); // 我的第一张重疾险保单 only
    }

    /** Whether one of the list's rows shows its view of this id (findViewById stops at the first row's, which may be hidden). */
    private static boolean rowShows(ViewGroup list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestBackend.shown(list.getChildAt(i).findViewById(id))) return true;
        }
        return false;
    }
}
