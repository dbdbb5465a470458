/*
 * Builds a tabbed data screen from a configuration string in which 'A', 'B' and 'C' add a data
 * page, a ranking page and a my-data page, each with a configurable title. searchADR and searchCDR
 * remember the positions of the 'A' and 'C' pages. This makes the search icon appear only on those
 * tabs and tells the search screen whether to search the user's own data. An optional "showBack"
 * argument shows a back button that finishes the host activity.
 */
package app.home.celebrity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.activity.ElviRixSearchActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.config.ConfigManager;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.elvirix.datalist.ElviRixDataFragment;
import app.elvirix.datalist.ElviRixRankFragment;
import app.elvirix.datalist.MyDataFragment;
import ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeElviRixFragment extends BaseFragment implements
        View.OnClickListener {
    @BindView(id = R.id.mViewStatusBarSpace)
    private View mViewStatusBarSpace;
    @BindView(id = R.id.mLayoutRoot)
    private View mLayoutRoot;
    @BindView(id = R.id.mTab)
    private V4_TabSelectorView_First mTab;
    @BindView(id = R.id.mViewPager)
    private ViewPager mViewPager;
    @BindView(id = R.id.mIvBack)
    private ImageView mIvBack;
    @BindView(id = R.id.mIvSearch)
    private ImageView mIvSearch;

    private List<BaseFragment> mFragments;
    /**
     * Positions of the 'A' and 'C' characters in the code string, -1 when absent; for "ABC" they
     * are 0 and 2, so search is hidden on the ranking tab.
     */
    private int searchADR = -1;
    private int searchCDR = -1;

    private boolean showBack;

    public HomeElviRixFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_cool_show_fragment;
    }

    @Override
    public void initView() {
        StatusBarUtils.addStatusBarPadding(mViewStatusBarSpace);
        // showBack stays false when there are no arguments or no "showBack" key.
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }
    }

    @Override
    public void onVisible() {
        startStatistics();
        showLoading();
        mIvBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        String code = ConfigManager.getString("V4M184", "");
        mFragments = new ArrayList<>();
        List<String> mTabs = new ArrayList<>();
        // Other characters add no tab; with an empty string there are no pages and both search
        // positions stay -1, which hides the icon.
        for (int i = 0; i < code.length(); i++) {
            if ('A' == code.charAt(i)) {
                searchADR = i;
                mFragments.add(new ElviRixDataFragment());
                mTabs.add(ConfigManager.getString("V4M185", getString(R.string.home_cool_show_fragment_001)));
            } else if ('B' == code.charAt(i)) {
                mFragments.add(new ElviRixRankFragment());
                mTabs.add(ConfigManager.getString("V4M186", getString(R.string.home_cool_show_fragment_002)));
            } else if ('C' == code.charAt(i)) {
                searchCDR = i;
                mFragments.add(new MyDataFragment());
                mTabs.add(ConfigManager.getString("V4M187", getString(R.string.home_cool_show_fragment_003)));
            }
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
                getChildFragmentManager(), mFragments);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        mTab.setTabNameColorRes(R.color.v4_text_333333);
        mTab.setup(mTabs, mViewPager, new V4_TabSelectorView_First.OnTabSelectListener() {
            @Override
            public void onTabReselected(int index) {
                // Reselecting the current tab reruns initListeners, which forwards to that page.
                initListeners();
            }

            @Override
            public void onTabSelected(int index) {
                updateSearchVisibility(index);
            }
        });
        // Sets the icon for the first tab, the pager's starting position.
        updateSearchVisibility(0);
        dismissLoading();
        mLayoutRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            startStatistics();
        }
    }

    private void updateSearchVisibility(int index) {
        mIvSearch.setVisibility(index == searchADR || index == searchCDR ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                // requireNonNull throws when the fragment is no longer attached to an activity.
                Objects.requireNonNull(getActivity()).finish();
                break;

            case R.id.mIvSearch:
                // The flag is true only when the current page is at the 'C' position.
                ElviRixSearchActivity.startWithSearchMyData(context, mViewPager.getCurrentItem() == searchCDR);
                break;
        }

    }

    @Override
    public void initListeners() {
        super.initListeners();

        if (mFragments != null && mTab != null) {
            int index = mTab.getCurrentCheckIndex();
            // Forwards only to the page at the tab view's checked index, and only when that index
            // is in range.
            if (index >= 0 && index < mFragments.size()) {
                mFragments.get(index).initListeners();
            }
        }

    }

}
