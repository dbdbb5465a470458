/*
 * Builds a tabbed company screen whose tabs come from a configuration string: each 'A', 'B' or 'C'
 * character adds a news, course or information page with a configurable title, and mTabNames
 * records the letter for each tab. Selecting a tab clears its red dot, stores red-point state for
 * the news or course tab and posts an EventMessage of type 1. This fragment also receives that
 * message and recomputes the dots. The search icon is shown only on the course tab and opens class
 * search.
 */
package app.home.celebrity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassSearchActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.analytics.AnalyticsUtils;
import app.config.ConfigManager;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.course.company.CompanyCourseFragment;
import app.information.ui.InformationFragment;
import app.client.core.module.company.news.CompanyNewsFragment;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.redpoint.RedPointManager;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCompanyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mViewStatusBarSpace)
    private View mViewStatusBarSpace;

    private View    mLayoutRoot;
    private V4_TabSelectorView_First mTab;
    private ImageView mIvSearch;
    private ViewPager mViewPager;
    /**
     * Filled in the same order as mTabNames, so a tab index maps both to a page and to its letter.
     */
    private List<BaseFragment> mFragments;
    /** 搜索功能B在tab的索引位置 */
    private int bIndex = -1;

    /** tab名称 */
    private List<String> mTabNames = new ArrayList<>();

    public HomeCompanyFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_company_fragment;
    }

    @Override
    public void initView() {
        // Registers for events before any tab exists; until tabs are built, mTabNames is empty and
        // refreshTabVisibility marks nothing.
        registerEventBus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(mViewStatusBarSpace, ViewUtils.getStatusBarHeight(context));
        }
        mLayoutRoot = findView(R.id.mLayoutRoot);
        mTab = (V4_TabSelectorView_First) findView(R.id.mTab);
        mIvSearch = (ImageView) findView(R.id.mIvSearch);
        mViewPager = (ViewPager) findView(R.id.mViewPager);
        mIvSearch.setOnClickListener(this);
    }

    @Override
    public void onVisible() {
        startStatistics();
        showLoading();
        mFragments = new ArrayList<BaseFragment>();
        List<String> mTabs = new ArrayList<>();
        // Characters other than 'A', 'B' and 'C' add no tab; an empty string leaves the pager with
        // no pages.
        String code = ConfigManager.getString("V4M041", "");
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < code.length(); i++) {
                if ('A' == code.charAt(i)) {
                    mFragments.add(new CompanyNewsFragment());
                    mTabs.add(ConfigManager.getString("V4M042", getString(R.string.home_company_fragment_001)));
                    mTabNames.add("A");
                } else if ('B' == code.charAt(i)) {
                    mFragments.add(new CompanyCourseFragment());
                    mTabs.add(ConfigManager.getString("V4M043", getString(R.string.home_company_fragment_002)));
                    // bIndex is the character's position in the code string, so for "ABC" the
                    // search icon belongs to tab 1; with a repeated 'B' the last one wins.
                    bIndex = i;
                    mTabNames.add("B");
                } else if ('C' == code.charAt(i)) {
                    mFragments.add(new InformationFragment());
                    mTabs.add(ConfigManager.getString("V4M044", getString(R.string.home_company_fragment_003)));
                    mTabNames.add("C");
                }
            }
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
                getChildFragmentManager(), mFragments);
        // Raising the offscreen limit to the tab count keeps every page alive.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        mTab.setup(mTabs, mViewPager, new V4_TabSelectorView_First.OnTabSelectListener() {
            @Override
            public void onTabReselected(int index) {
                // Tapping the selected tab again reruns initListeners, which forwards to the
                // current page.
                initListeners();
            }

            @Override
            public void onTabSelected(int index) {
                mIvSearch.setVisibility(bIndex == index ? View.VISIBLE : View.GONE);
                HomeCompanyFragment.this.onTabSelected(index);
            }
        });
        mTab.setTabNameColorRes(R.color.v4_text_333333);
        // The icon is set for tab 0 here because the onTabSelected(0) call below is this
        // fragment's own method and does not touch the icon.
        mIvSearch.setVisibility(bIndex == 0 ? View.VISIBLE : View.GONE);
        dismissLoading();
        mLayoutRoot.setVisibility(View.VISIBLE);

        refreshTabVisibility();

        // Treats the first tab as selected, so its red dot is cleared and its red-point state is
        // stored.
        onTabSelected(0);

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            startStatistics();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Logs the search analytics event before opening class search.
        if (id == R.id.mIvSearch) {// 搜索打点
            AnalyticsUtils.trackEvent(getContext(), "班级_搜索");
            startActivity(new Intent(getContext(), ClassSearchActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        // A NoticeReadEvent refreshes the dots only when ViewUtils.isEmpty reports its data as
        // non-empty.
        if (event != null && !ViewUtils.isEmpty(event.getData())) {
            refreshTabVisibility();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        if (mFragments != null && mTab != null) {
            int index = mTab.getCurrentCheckIndex();
            if (index >= 0 && index < mFragments.size()) {
                // Forwards only to the page at the tab view's checked index, and only when that
                // index is in range.
                mFragments.get(index).initListeners();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Type 1 messages include those posted by onTabSelected, so selecting a tab ends with the
        // dots recomputed.
        if (event != null && event.getType() == 1) {
            refreshTabVisibility();
        }
    }

    /**
     * 刷新tab红点显示状态
     */
    private void refreshTabVisibility() {
        // 新闻红点
        if (mTabNames.indexOf("A") > -1) {
            // The news tab shows a dot when RedPointManager returns any red points for its key,
            // and the course tab below does the same with its own key; no branch here sets a dot
            // for the 'C' tab.
            mTab.setRedPointVisible(mTabNames.indexOf("A"), RedPointManager
                    .getRedPoints(32768L).size() > 0);
        }
        // 课程红点
        if (mTabNames.indexOf("B") > -1) {
            mTab.setRedPointVisible(mTabNames.indexOf("B"), RedPointManager
                    .getRedPoints(2048L).size() > 0);
        }

    }

    private void onTabSelected(int index) {
        // Out-of-range indexes are ignored, including 0 when no tabs were built.
        if (index >= 0 && index <= (mFragments.size() -1)) {
            mTab.setRedPointVisible(index, false);
            String target = mTabNames.get(index);
            int tabType = -1;
            // Maps the tab letter to a type; the 'C' tab gets type 2 and, like any other value,
            // falls to the default branch, which stores nothing.
            switch (target) {
                case "A":
                    tabType = 0;
                    break;
                case "B":
                    tabType = 1;
                    break;
                case "C":
                    tabType = 2;
                    break;
            }
            switch (tabType) {
                case 0:
                    // Stores red-point state under this key for the listed notice types, then
                    // posts a type 1 EventMessage so the dots are recomputed.
                    RedPointManager.setRedPoints(32777L,
                            new String[] { "TASK_NEWS_NOTICE",
                                    "TASK_PASS_STU_NOTICE" });
                    EventBus.getDefault().post(new EventMessage(1, null));
                    break;
                case 1:
                    RedPointManager.setRedPoints(2057L,
                            new String[] { "CLASS_CAN_APPLY_NOTICE",
                                    "CLASS_JOIN_MEMBER_NOTICE",
                                    "CLASS_AUTH_1_NOTICE",
                                    "CLASS_NOTICE_NOTICE", });
                    EventBus.getDefault().post(new EventMessage(1, null));
                    break;
                default:
                    break;

            }

        }

    }

}
