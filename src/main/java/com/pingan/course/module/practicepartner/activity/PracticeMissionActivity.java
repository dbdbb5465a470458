/*
 * Shows a pager with a single mission-list page, and the class is marked deprecated. onCreate
 * inflates that page and fills the public view fields of PracticeMissionListController: root view,
 * adapter, list view, listeners and empty-text view. It then adds the page to ViewPagerAdapter and
 * asks the controller to load missions for its current tab. The title buttons and page changes are
 * handled by listener objects that receive this activity.
 */
package com.pingan.course.module.practicepartner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import lib.base.device.screen.rotation.AppConfig;
import app.practice.listener.PracticeMissionCloseClickListener;
import app.practice.listener.MoreMenuClickListener;
import app.practice.listener.MoreMenuDialog;
import app.practice.listener.PageSelectListener;
import app.practice.pager.ViewPagerAdapter;
import practice.result.ui.ItemClickListener;
import practice.result.ui.PracticeMissionListController;
import practice.result.ui.XListViewCallback;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.zhiniao.ui.XPageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class PracticeMissionActivity extends BaseActivity {

    public ViewPagerAdapter pagerAdapter;
    public ViewPager viewPager = null;

    public ImageView titleLeftView;
    public ImageView titleRightView;
    public TextView titleContentView;

    public PracticeMissionListController missionPresenter;
    /**
     * Pages handed to the pager adapter in add order; onCreate adds exactly one, the controller's
     * root view.
     */
    public List<View> pageViews = new ArrayList<View>();
    public MoreMenuDialog missionHelper;

    public static final int defaultTab = 0;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_practice_mission);
        titleLeftView = (ImageView) findViewById(R.id.title_left);
        titleRightView = (ImageView) findViewById(R.id.title_right);
        titleContentView = (TextView) findViewById(R.id.title_content);
        // With no title extra, or an empty one, the title text from the layout stays as it is.
        String title = getIntent().getStringExtra("key_practicemission_title");
        if(!TextUtils.isEmpty(title)) {
            titleContentView.setText(title);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        missionPresenter = new PracticeMissionListController(this);
        // Inflated without a parent so the page can become the pager's page instead of being
        // attached here.
        missionPresenter.rootView = LayoutInflater.from(this).inflate(R.layout.zn_support_mission_undo, null);
        // The adapter is an inner class of the controller, so it is created through the controller
        // instance and uses the controller's context.
        missionPresenter.adapter = missionPresenter.new MissionListAdapter(missionPresenter.context);
        missionPresenter.listView = (XPageListView) missionPresenter.rootView.findViewById(R.id.listview);
        missionPresenter.listView.setAdapter(missionPresenter.adapter);
        missionPresenter.listView.setPullLoadEnable(true);
        missionPresenter.listView.setPullRefreshEnable(true);
        missionPresenter.listView.setOnItemClickListener(new ItemClickListener(missionPresenter));
        missionPresenter.listView.setXListViewListener(new XListViewCallback(missionPresenter));
        missionPresenter.noDataView = (TextView) missionPresenter.rootView.findViewById(R.id.nodata_textview);
        // The page must be in the list before the adapter is built from it on the next line.
        pageViews.add(missionPresenter.rootView);
        pagerAdapter = new ViewPagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);


        // Loading starts only after the list view has its adapter and its pull-refresh and item
        // listeners, so results have somewhere to go.
        missionPresenter.loadMission(missionPresenter.missionTab);
        titleLeftView.setOnClickListener(new PracticeMissionCloseClickListener(this));
        titleRightView.setOnClickListener(new MoreMenuClickListener(this));
        viewPager.setOnPageChangeListener(new PageSelectListener(this));
        getString(R.string.practice_point);
        getString(R.string.practice_task_list_mine);
        int mode = AppConfig.mode;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
