package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.config.AppConfigStore;
import app.config.ConfigManager;
import app.elvirix.datalist.ElviRixDataFragment;
import app.elvirix.datalist.ElviRixRankFragment;
import app.elvirix.datalist.MyDataFragment;
import app.home.celebrity.HomeElviRixFragment;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Browse the cool show (all, ranking, mine) and search it; a tag's list is opened in CoolShowItemTest. */
@RunWith(RobolectricTestRunner.class)
public class CoolShowBrowseTest {
    /** The cool-show module as the sign-in's module config gives it: all, ranking and mine pages. */
    private static final String CONFIG = "[{\"moduleCode\":\"MODEL_CONFIG_ELVIRIX\",\"moduleName\":\"酷秀\",\"attributes\":[],"
            + "\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_ELVIRIX_MATERIAL\",\"pageName\":\"全部\"},"
            + "{\"pageCode\":\"MODEL_CONFIG_ELVIRIX_RANKING\",\"pageName\":\"排行榜\"},"
            + "{\"pageCode\":\"MODEL_CONFIG_ELVIRIX_MY_PUBLISH\",\"pageName\":\"我的\"}]}]";
    private BackendServer server;
    private Activity caller;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfigStore.saveAppConfig(caller, CONFIG, null);
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    /** A cool-show module sent without its attribute list is saved with the rest (the save stopped at it before). */
    @Test
    public void moduleWithoutAttributesIsSaved() {
        AppConfigStore.saveAppConfig(caller, CONFIG.replace("\"attributes\":[],", ""), null);
        assertEquals("H", ConfigManager.getString("V4M001", ""));
    }

    private <T extends Fragment> T page(ElviRixActivity shell, Class<T> type) {
        Fragment home = shell.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void allRankingAndMinePagesShowTheirLists() throws Exception {
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo(); // the home shortcut 酷秀
        shortcut.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ELVIRIX");
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        ElviRixActivity shell = Robolectric.buildActivity(ElviRixActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer) instanceof HomeElviRixFragment);
        ElviRixDataFragment all = page(shell, ElviRixDataFragment.class);
        ElviRixRankFragment rank = page(shell, ElviRixRankFragment.class);
        MyDataFragment mine = page(shell, MyDataFragment.class);
        assertTrue(TestBackend.idleUntil(() -> all.adapter.getItemCount() == 3));
        ViewPager tabs = shell.findViewById(R.id.mViewPager);
        assertTrue(TestBackend.shown(tabs));
        ImageView search = shell.findViewById(R.id.mIvSearch); // the search shows its art at the top (an empty box at the bottom before)
        int[] searchAt = new int[2];
        int[] pagesAt = new int[2];
        search.getLocationInWindow(searchAt);
        tabs.getLocationInWindow(pagesAt);
        assertTrue(TestBackend.shown(search) && search.getDrawable() != null && searchAt[1] + search.getHeight() <= pagesAt[1]);
        assertTrue(TestBackend.shown(all.labelLayout) && TestBackend.shown(all.orderLayout)); // the tag and order filters can be tapped
        all.labelLayout.performClick(); // the tag panel opens without the order choices
        assertTrue(all.labelContentLayout.isShown());
        assertFalse(all.getView().findViewById(R.id.mTvOrderByTime).isShown());
        all.labelLayout.performClick();
        int authors = 0;
        for (int i = 0; i < all.recyclerView.getChildCount(); i++) { // a card's author line holds its head and name
            android.view.View user = all.recyclerView.getChildAt(i).findViewById(R.id.mLayoutUser);
            if (user.getVisibility() == android.view.View.VISIBLE) {
                assertTrue(TestBackend.shown(user));
                authors++;
            }
        }
        assertTrue(authors > 0);
        tabs.setCurrentItem(1); // 排行榜
        assertTrue(TestBackend.idleUntil(() -> rank.dataList.size() == 3 && rank.myRank != null));
        assertTrue(TestBackend.shown(rank.listView.findViewById(R.id.mLayoutItem))); // a ranking row's box holds its rank, name and heat
        tabs.setCurrentItem(2); // 我的
        assertTrue(TestBackend.idleUntil(() -> mine.dataList.size() == 3));
        assertTrue(TestBackend.shown(mine.layoutLabel) && TestBackend.shown(mine.layoutState)); // the tag and state filters can be tapped
        mine.layoutState.performClick(); // the state menu's rows say their states (four blank rows before)
        assertEquals("全部状态 私密 审核中 公开", mine.tvStateAll.getText() + " " + mine.tvStatePrivate.getText()
                + " " + mine.tvStateUnderReview.getText() + " " + mine.tvStatePublic.getText());
        mine.layoutState.performClick();
        assertTrue(TestBackend.idleUntil(() -> mine.listView.getChildCount() > 0));
        android.widget.TextView state = mine.listView.getChildAt(0).findViewById(R.id.mTvState); // state 5 is public (it read 未通过)
        assertEquals(shell.getString(R.string.post_cool_type_public), state.getText().toString());
        for (android.view.View card : new android.view.View[] {mine.listView.getChildAt(0), all.recyclerView.getChildAt(0)}) {
            for (int count : new int[] {R.id.mTvBrowseNum, R.id.mTvLikeNum}) { // views and likes show their art (bare figures before)
                assertNotNull(((android.widget.TextView) card.findViewById(count)).getCompoundDrawablesRelative()[0]);
            }
        }
        assertEquals("三分钟讲清楚重疾险", all.dataList.get(0).getTitle());
        assertEquals(4, all.labelContentLayout.getChildCount()); // "全部" + three tags
        assertEquals(5, rank.myRank.getRankNo());

        all.labelContentLayout.getChildAt(2).findViewById(R.id.mTvLabel).performClick();
        assertEquals(602L, all.selectedLabelId);
        assertEquals("产品知识", all.labelText.getText().toString());
    }

    @Test
    public void searchFindsItems() throws Exception {
        ElviRixSearchActivity.startWithSearchMyData(caller, false);
        ElviRixSearchActivity search = Robolectric.buildActivity(ElviRixSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        search.mSearchHeader.contentEdit.setText("重疾险");
        search.mSearchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestBackend.idleUntil(() -> search.adapter.getItemCount() > 0));
        assertEquals(1, search.adapter.getItemCount()); // of the three items only 三分钟讲清楚重疾险 holds the keyword
        assertEquals("重疾险", search.keyword);
        android.view.ViewGroup count = (android.view.ViewGroup) search.mTvSearchResultSize.getParent(); // the count says what it counts
        assertEquals("共找到1条结果", ((android.widget.TextView) count.getChildAt(0)).getText() + search.mTvSearchResultSize.getText().toString()
                + ((android.widget.TextView) count.getChildAt(2)).getText());
    }

    @Test
    public void emptyKeywordIsNotSearched() throws Exception {
        ElviRixSearchActivity.startWithSearchMyData(caller, true);
        ElviRixSearchActivity search = Robolectric.buildActivity(ElviRixSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        search.mSearchHeader.contentEdit.setText("  ");
        search.mSearchHeader.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> false);
        assertNull(search.keyword);
        assertEquals(0, search.list.size());
    }
}
