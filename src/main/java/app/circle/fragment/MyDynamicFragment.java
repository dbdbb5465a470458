/*
 * Hosts three child list fragments in a ViewPager, driven by a tab selector. Selecting a tab calls
 * loadData on that page and clearData on the others, reselecting a tab calls refresh on it, and
 * onStop clears all of them. The fragment list is rebuilt on every onVisible, in the same order as
 * the three tab titles.
 */
package app.circle.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 */
public class MyDynamicFragment extends BaseFragment {

    @BindView(id = R.id.mTab)
    private V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mViewPager)
    private ViewPager viewPager;

    private List<CircleBaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.my_dynamic_fragment;
    }

    @Override
    public void onVisible() {
        // A new fragment list and pager adapter are built each time this fragment becomes visible,
        // replacing the previous ones.
        fragments = new ArrayList<>();
        fragments.add(new CircleMyPostsFragment());
        fragments.add(new CircleDiscussFragment());
        fragments.add(new CircleMyCommentsFragment());

        PagerAdapter fragmentAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0);
        fragmentAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so all three child fragments stay alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        String[] items = {getString(R.string.my_dynamic_activity_002), getString(R.string.my_dynamic_activity_003), getString(R.string.my_dynamic_activity_004)};
        tabSelector.setItems(items, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabReselected(int position) {
                refreshFragment(position);
            }

            @Override  // 更新Fragment
            public void onTabSelected(int position) {
                updateFragmentStates(position);
            }
        });
    }


    /**
     * 复位列表的状态
     */
    private void updateFragmentStates(int position) {
        // fragments is null until the first onVisible, so tab callbacks before then do nothing.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    fragments.get(i).loadData();
                } else {
                    fragments.get(i).clearData();
                }
            }
        }
    }

    /**
     * 复位列表
     */
    private void refreshFragment(int currentItem) {
        // Positions outside 0 to size-1 are ignored.
        if (fragments != null && currentItem > -1 && currentItem < fragments.size()) {
            fragments.get(currentItem).refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // After the parent's own teardown, each page fragment gets onDestroy called
                // directly.
                fragment.onDestroy();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragments != null) {
            for (CircleBaseFragment fragment : fragments) {
                // Every page is told to clear its data when this fragment stops, not only the
                // pages that are hidden.
                fragment.clearData();
            }
        }
    }

    @Override
    public void initView() {

    }
}
