package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreObjVo;

import app.workstation.detail.AppDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训计划与反馈：两个页签分别是计划表单和反馈表单的提交详情，标题栏右侧的操作跟随当前页签。
 * 还没有反馈时只显示计划页签。
 */
public class PlanAndFbFormDetailActivity extends WorkstationTabsActivity {
    private long planSubmitId;
    private long fbSubmitId;
    private long planId;
    private int index;
    private SubmitScoreObjVo submitScoreObj;
    private List<Fragment> fragments;

    /**
     * index picks the tab shown first: 0 the plan, 1 the feedback. submitScoreObj is passed to the
     * score and refuse screens of both forms.
     */
    public static void start(Context context, long planSubmitId, long fbSubmitId, long planId, int index, SubmitScoreObjVo submitScoreObj) {
        Intent intent = new Intent(context, PlanAndFbFormDetailActivity.class);
        intent.putExtra("planSubmitId", planSubmitId);
        intent.putExtra("fbSubmitId", fbSubmitId);
        intent.putExtra("planId", planId);
        intent.putExtra("index", index);
        intent.putExtra("submitScoreObj", submitScoreObj);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        planSubmitId = getIntent().getLongExtra("planSubmitId", 0L);
        fbSubmitId = getIntent().getLongExtra("fbSubmitId", 0L);
        planId = getIntent().getLongExtra("planId", 0L);
        index = getIntent().getIntExtra("index", 0);
        submitScoreObj = (SubmitScoreObjVo) getIntent().getSerializableExtra("submitScoreObj");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (fragments.size() < 2) {
            findView(R.id.mLayoutTab2).setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTitleBar();
            }
        });
        if (index > 0 && index < fragments.size()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.ws_plan_form_title);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{getString(R.string.ws_plan_tab_plan), getString(R.string.ws_plan_tab_feedback)};
    }

    /**
     * The plan form (formType 1) follows the switch to the next plan waiting for a score; the
     * feedback form (formType 2) does not.
     */
    @Override
    public List<Fragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(newDetail(planSubmitId, 1));
        if (fbSubmitId > 0) {
            fragments.add(newDetail(fbSubmitId, 2));
        }
        return fragments;
    }

    private Fragment newDetail(long submitId, int formType) {
        Bundle args = new Bundle();
        args.putLong("submitId", submitId);
        args.putLong("planId", planId);
        args.putInt("formType", formType);
        args.putSerializable("submitScoreObj", submitScoreObj);
        AppDetailFragment fragment = new AppDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private AppDetailFragment currentFragment() {
        int position = viewPager == null ? 0 : viewPager.getCurrentItem();
        return fragments == null || position >= fragments.size() ? null : (AppDetailFragment) fragments.get(position);
    }

    /**
     * Called by a form when its submission has loaded, and on every tab change.
     */
    public void refreshTitleBar() {
        AppDetailFragment fragment = currentFragment();
        if (fragment != null) {
            fragment.bindTitleBar(header);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppDetailFragment fragment = currentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        AppDetailFragment fragment = currentFragment();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
