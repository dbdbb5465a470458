/*
 * Shows two pages of SuperviseGameSituationFragment in a ViewPager, connected to a two-title tab
 * selector, and opens on the page given by currentItem. Both fragments receive every launch extra
 * plus a type value, 1 for the first page and 2 for the second, which is the only difference
 * between them. initData has to fill name and currentItem before initListeners uses them.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import ui.supervise.situation.SuperviseGameSituationFragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取通关或者学习中小关卡的作答详情
 */
public class SuperviseGameSituationActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public String name;
    public int currentItem;
    public List<BaseFragment> fragments;

    public static void start(Context context, String name, int currentItem, long instanceId, long gameId) {
        Intent intent = new Intent(context, SuperviseGameSituationActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("currentItem", currentItem);
        intent.putExtra("instanceId", instanceId);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        header.setTitle(name, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        fragments = new ArrayList<BaseFragment>();
        Bundle bundle1 = new Bundle();
        // Copying all launch extras gives each fragment name, currentItem, instanceId and gameId
        // without this activity reading the ids itself.
        bundle1.putAll(getIntent().getExtras());
        // The type value is what makes this fragment show different data from the second one,
        // which gets 2.
        bundle1.putInt("type", 1);
        SuperviseGameSituationFragment passedFragment = new SuperviseGameSituationFragment();
        passedFragment.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putAll(getIntent().getExtras());
        bundle2.putInt("type", 2);
        SuperviseGameSituationFragment unPassedFragment = new SuperviseGameSituationFragment();
        unPassedFragment.setArguments(bundle2);

        // The list order sets the page index: index 0 is the first tab title and index 1 the
        // second, which matches the 0 or 1 that SuperviseGameActivity passes as currentItem.
        fragments.add(passedFragment);
        fragments.add(unPassedFragment);

        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentListPagerAdapter);
        // Setting the limit to the page count keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        String[] strings = {getString(R.string.supervise_game_situation_activity_001), getString(R.string.supervise_game_situation_activity_002)};
        tabSelector.setItems(strings, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int i) {

            }

            @Override
            public void onTabReselected(int i) {

            }
        });

        // This is set after the adapter and tabs are attached so the chosen page is the one shown;
        // a missing extra gives 0, the first page.
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.supervise_game_situation_activity);
    }

    @Override
    public void initData() {
        super.initData();
        name = getIntent().getStringExtra("name");
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }
}
