/*
 * Builds a two-tab screen where a ViewPager pages between a circle management fragment and a
 * my-dynamic fragment, and a tab selector is bound to that pager. All setup happens in
 * initListeners: the fragment list is built first, then the pager adapter and the tab selector
 * both use it. Selecting a tab calls onStop on every other fragment, and the activity's own onStop
 * forwards to all fragments.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.ui.base.SaasBaseActivity;
import app.ui.base.FragmentListPagerAdapter;
import app.circle.fragment.CircleManagerFragment;
import app.circle.fragment.MyDynamicFragment;
import app.util2.ViewUtils;
import ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子管理页
 */
public class CircleManagerActivity extends SaasBaseActivity {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View              statusBarSpace;   //透明状态栏占位
    @BindView(id = R.id.mIvBack)
    public ImageView         ivBack;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_First tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager         viewPager;
    //内容列表页
    public List<Fragment> fragments;

    /**
     * Launches the screen with no extras, since nothing is read from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CircleManagerActivity.class));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        //顶部导航栏留白适配
        StatusBarUtils.addStatusBarPadding(statusBarSpace);

        // The back icon only finishes this activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //内容栏
        fragments = new ArrayList();
        // A fragment's position in this list is its page index, so index 0 is circle management
        // and index 1 is my dynamics, in the same order as the tab names added below.
        fragments.add(new CircleManagerFragment());                     //圈子管理页
        fragments.add(new MyDynamicFragment());                         //我的动态页

        //布局
        viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter and the tab listener share the same fragments list, so a tab index maps
        // directly to a fragment.
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));

        List<String> tabNames = new ArrayList<>();
        tabNames.add(getString(R.string.circle_manager_activity_001));
        tabNames.add(getString(R.string.my_dynamic_activity_001));

        tabSelector.setTabNameColorRes(R.color.v4_text_333333);
        tabSelector.setup(tabNames, viewPager, new V4_TabSelectorView_First.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                // Out-of-range indexes are ignored; for example, selecting index 1 calls onStop
                // only on fragment 0.
                if (index > -1 && index < fragments.size()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (i != index) {
                            fragments.get(i).onStop();
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(int index) {
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.circle_manager_activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skips the loop when ViewUtils.isEmpty reports the list empty, which covers the case
        // where onStop arrives before initListeners has built the list.
        if (!ViewUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.onStop();
            }
        }
    }
}
