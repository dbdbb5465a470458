package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.main.core.widget.TitleBar2;
import app.study.rank.ui.ExamRecordFragment;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交卷记录: 考试(type 1)和练习/问卷(type 2)两页, 每页是对应类型的交卷记录。
 */
public class ExamSubmitRecordActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ExamSubmitRecordActivity.class));
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.exam_submit_record_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.exam_submit_record_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(newRecordFragment(1));
        fragments.add(newRecordFragment(2));
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.exam_submit_record_activity_002));
        titles.add(getString(R.string.exam_submit_record_activity_003));
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        tabSelector.setListItems(titles, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }
        });
    }

    public static ExamRecordFragment newRecordFragment(int type) {
        ExamRecordFragment fragment = new ExamRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
