/*
 * Hosts the user's practice mission screen, which first asks the server whether the user is a
 * supervisor and then builds its tabs from the answer. initData switches between the loading,
 * error and content views. It starts on loading and falls to error on a failed request or an
 * unusable response. On success it creates one tab with a PracticeMissionFragment or, for
 * supervisors, also a second tab with a SupervisorListFragment. The fragment order fixes the tab
 * indexes that currentTab and the two reload methods rely on. The tab and page listeners are
 * attached only after the pager has its adapter.
 */
package com.pingan.course.module.practicepartner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.practice.listener.MineBackClickListener;
import app.practice.listener.MinePageChangeListener;
import app.practice.listener.PracticeMissionFragment;
import app.practice.listener.PracticeMineRetryListener;
import app.practice.listener.PracticeTabSelectListener;
import app.practice.listener.SupervisorListFragment;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.IsSupervisorApi;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.NoScrollViewpager;
import com.pingan.course.widget.TabBarEx;

import app.ui.widget.FragmentListAdapter;
import app.util.ViewUtils;
import app.util.log.Logger;


import java.util.ArrayList;
import java.util.List;

public class PracticeMineActivity extends BaseActivity {

    public static final String TAG = PracticeMineActivity.class.getSimpleName();

    public View loadingView;
    public View errorView;
    public View contentView;

    public TabBarEx      tabBar;
    public NoScrollViewpager viewPager;

    /**
     * Stays null until initData gets a valid response; the reload methods check for that before
     * using it.
     */
    public List<Fragment> fragments = null;
    public FragmentListAdapter pagerAdapter = null;
    /** Index of the selected tab (0 = practice missions, 1 = supervisor missions). */
    public int currentTab = 0;

    /** Marks the tab at currentTab as the selected one. */
    public void resetTabBar() {
        tabBar.updateSelection(currentTab);
    }

    /** Reloads the practice mission list (tab 0) from its first page. */
    public void loadMyBeatAll() {
        if (fragments != null && !fragments.isEmpty() && fragments.get(0) instanceof PracticeMissionFragment) {
            ((PracticeMissionFragment) fragments.get(0)).onDataLoaded(true);
        }
    }

    /** Reloads the supervisor mission list (tab 1) from its first page. */
    public void loadMyBeatPass() {
        // For a non-supervisor the list holds a single fragment, so the size check turns this call
        // into a no-op.
        if (fragments != null && fragments.size() > 1 && fragments.get(1) instanceof SupervisorListFragment) {
            ((SupervisorListFragment) fragments.get(1)).onDataLoaded(true);
        }
    }

    /**
     * Must run after onCreate has found loadingView, errorView, contentView, tabBar and viewPager,
     * because both callbacks use them. At each step exactly one of the three state views is
     * visible.
     */
    public final void initData() {

        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        ZNApiExecutor.execute(new IsSupervisorApi().build(), new ZNApiSubscriber() {

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object object) {

                GenericResp<Boolean> resp = (GenericResp<Boolean>)object;
                Logger.info(TAG, "initData resp : " + ViewUtils.prettyJson(ViewUtils.toJson(resp)));

                // A null response, a failed one or a null body is treated like a request error and
                // shows the error view.
                if (resp == null || !resp.isSuccess() || resp.getBody() == null) {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    return;
                }

                // A null body was rejected above, so unboxing isSupervisor below cannot throw.
                Boolean isSupervisor = resp.getBody();
                pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
                fragments = new ArrayList<>();

                tabBar.setBottomLineWidth(ViewUtils.dp2px(10.0f));
                // For non-supervisors the tab bar is hidden, though its single practice tab is
                // still added.
                tabBar.setVisibility(isSupervisor ? View.VISIBLE : View.GONE);

                // Tabs and fragments are added in the same order, so tab i matches fragment i in
                // the pager.
                if (isSupervisor) {
                    tabBar.addTab("陪练任务");
                    tabBar.addTab("督导任务");

                    Bundle practiceBundle = new Bundle();
                    Fragment practiceFragment = new PracticeMissionFragment();
                    practiceFragment.setArguments(practiceBundle);
                    fragments.add(practiceFragment);

                    Bundle practiceMissionBundle = new Bundle();
                    Fragment supervisorFragment = new SupervisorListFragment();
                    supervisorFragment.setArguments(practiceMissionBundle);
                    fragments.add(supervisorFragment);
                } else {
                    tabBar.addTab("陪练任务");
                    Bundle practiceBundle = new Bundle();
                    Fragment practiceFragment = new PracticeMissionFragment();
                    practiceFragment.setArguments(practiceBundle);
                    fragments.add(practiceFragment);
                }
                // The list is assigned before setAdapter, so the pager's first count already
                // includes every fragment.
                pagerAdapter.fragments = fragments;
                viewPager.setAdapter(pagerAdapter);

                // Listeners are attached after the pager is populated, so tab and page changes
                // refer to fragments that exist.
                tabBar.setOnTabListener(new PracticeTabSelectListener(PracticeMineActivity.this));
                viewPager.addOnPageChangeListener(new MinePageChangeListener(PracticeMineActivity.this));

                // Content becomes visible only after the tabs, fragments and listeners are in
                // place.
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_mine);

        String title = getIntent().getStringExtra("key_practicemission_title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_content)).setText(title);
        }

        findViewById(R.id.title_left).setOnClickListener(new MineBackClickListener(this));

        errorView = findViewById(R.id.page_error);
        errorView.setOnClickListener(new PracticeMineRetryListener(this));
        loadingView = findViewById(R.id.page_loading);
        contentView = findViewById(R.id.page_content);

        tabBar = (TabBarEx) findViewById(R.id.subTitle);
        viewPager = (NoScrollViewpager) findViewById(R.id.subPager);
        // These styles are set before initData adds any tabs. selectedTextColor and dividerColor
        // hold resource ids, and dividerIsDrawable marks dividerColor as a drawable rather than a
        // color.
        tabBar.selectedTextColor = R.color.zn_practice_common_orange_new;
        tabBar.dividerColor = R.drawable.zn_practice_circle_orange;
        tabBar.dividerIsDrawable = true;

        // All views above must already be assigned, because initData's callbacks use them.
        initData();
    }
}
