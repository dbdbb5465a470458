/*
 * Hosts three circle fragments in a ViewPager driven by a tab selector, and passes tab events and
 * lifecycle callbacks on to them. Selecting a tab asks that fragment to refresh. Reselecting the
 * current tab makes it load its data and makes every other fragment clear its data. When the
 * activity stops, all fragments clear their data, and when it is destroyed each fragment's
 * onDestroy is called directly.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.ui.base.SaasBaseActivity;
import app.ui.base.FragmentListPagerAdapter;
import app.circle.fragment.CircleBaseFragment;
import app.circle.fragment.CircleDiscussFragment;
import app.circle.fragment.CircleMyPostsFragment;
import app.circle.fragment.CircleMyCommentsFragment;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class MyDynamicActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mTab)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<CircleBaseFragment> fragments;

    @Override
    public void initListeners() {
        super.initListeners();

        header.setTitle(getString(R.string.my_dynamic_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Order matters: indices 0, 1 and 2 line up with the three tab labels below and with the
        // indices passed to selectFragment and resumeFragment.
        fragments = new ArrayList<>();
        fragments.add(new CircleMyPostsFragment());
        fragments.add(new CircleDiscussFragment());
        fragments.add(new CircleMyCommentsFragment());

        // The limit equals the fragment count, so all three pages stay attached while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));

        String[] tabs = {getString(R.string.my_dynamic_activity_002), getString(R.string.my_dynamic_activity_003), getString(R.string.my_dynamic_activity_004)};
        tabSelector.setItems(tabs, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                resumeFragment(index);
            }

            @Override
            public void onTabReselected(int index) {
                selectFragment(index);
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.my_dynamic_activity);
    }

    /**
     * Only the fragment at index loads; every other fragment is cleared, so at most one keeps its
     * data. An index outside the list clears all three.
     */
    public final void selectFragment(int index) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    fragments.get(i).loadData();
                } else {
                    fragments.get(i).clearData();
                }
            }
        }
    }

    public final void resumeFragment(int index) {
        // Out-of-range indices, including -1, are ignored.
        if (fragments != null && index > -1 && index < fragments.size()) {
            fragments.get(index).refresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onDestroy();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (fragments != null) {
            for (CircleBaseFragment fragment : fragments) {
                fragment.clearData();
            }
        }
    }
}
