package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.main.core.widget.TitleBar2;
import app.study.rank.ui.IntegralRankFragment;
import app.study.rank.ui.RankScoreFragment;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习排行: 积分排名和学分排名两页。从首页快捷方式进入时积分排名按快捷方式的排名配置显示。
 */
public class StudyRankActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public List<BaseFragment> fragments;

    public static void launch(Context context, boolean fromShortcut) {
        Intent intent = new Intent(context, StudyRankActivity.class);
        intent.putExtra("isFromShortcut", fromShortcut);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.study_rank_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        final IntegralRankFragment integralRank = new IntegralRankFragment();
        // The sift icon opens and closes the points ranking's department list.
        header.setTitle(getString(R.string.study_rank_activity_001), R.drawable.rank_point_btn_sift, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                integralRank.toggleFilter();
            }
        });
        Bundle args = new Bundle();
        args.putBoolean("isFromShortcut", getIntent().getBooleanExtra("isFromShortcut", false));
        integralRank.setArguments(args);
        fragments = new ArrayList<>();
        fragments.add(integralRank);
        fragments.add(new RankScoreFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.study_rank_activity_002));
        titles.add(getString(R.string.study_rank_activity_003));
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        tabSelector.setListItems(titles, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                header.setRightImage(index == 0 ? R.drawable.rank_point_btn_sift : 0);
            }

            @Override
            public void onTabReselected(int index) {
            }
        });
    }
}
