/*
 * Shows per-user statistics as a tabbed ViewPager of ClassStatisticalFragment pages, either for a
 * whole class event or for one resource in it. startStatistics launches the event mode with
 * eventRefId, and startForResource launches the resource mode with eventResId, resType and resId.
 * initListeners reads these extras and picks a tab set: a positive eventRefId chooses live or
 * default tabs by eventCode, otherwise resType decides. Each addTab call appends a title and a
 * fragment together, so the two lists stay index-aligned. The pager adapter and tab selector are
 * built only after all tabs are added.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamAnalysisActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventResFinishStatisticsVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.main.core.ui.project.statistics.ClassStatisticalFragment;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class ClassStatisticalDetail_ListActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2           header;
    @BindView(id = R.id.mLayoutChart)
    public View                chartLayout;
    @BindView(id = R.id.mProgressBar)
    public V4_LineProgressView progressBar;
    @BindView(id = R.id.mTvDoneCount)
    public TextView            doneCountText;
    @BindView(id = R.id.mTvNotDoneCount)
    public TextView            notDoneCountText;
    @BindView(id = R.id.mTvFinishRate)
    public TextView            finishRateText;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager           viewPager;

    /**
     * Filled from extras. Fields not supplied by the launch mode keep their defaults, so
     * startStatistics leaves resType at -1 and eventResId and resId at 0.
     */
    public String         eventName;
    public long           classId;
    public long           eventRefId;
    public long           eventResId;
    public int            resType;
    public long           resId;
    public String         eventCode;

    /**
     * Parallel lists: the title at index i labels the fragment at index i.
     */
    public List<String>               tabTitles;
    public List<BaseFragment> fragments;

    /**
     * Puts no eventRefId, so it reads as 0 and initListeners takes the resType switch.
     */
    public static void startForResource(Context context, long classId, long eventResId, String eventName, int resType, long resId, String eventCode) {
        Intent intent = new Intent(context, ClassStatisticalDetail_ListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("eventResId", eventResId);
        intent.putExtra("eventName", eventName);
        intent.putExtra("resType", resType);
        intent.putExtra("resId", resId);
        intent.putExtra("eventCode", eventCode);
        context.startActivity(intent);
    }

    /**
     * Puts no resType or resId, so a positive eventRefId sends initListeners down the event
     * branch.
     */
    public static void startStatistics(Context context, long classId, long eventRefId, String eventName, String eventCode) {
        Intent intent = new Intent(context, ClassStatisticalDetail_ListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("eventRefId", eventRefId);
        intent.putExtra("eventName", eventName);
        intent.putExtra("eventCode", eventCode);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_statistical_detail_list_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        classId = getIntent().getLongExtra("classId", 0);
        eventName = getIntent().getStringExtra("eventName");
        eventRefId = getIntent().getLongExtra("eventRefId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        resType = getIntent().getIntExtra("resType", -1);
        eventCode = getIntent().getStringExtra("eventCode");
        resId = getIntent().getLongExtra("resId", 0);

        header.setTitle(eventName, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                openExamAnalysis();
            }
        });

        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        // A positive eventRefId chooses the event branch; startForResource never sets it, so its
        // launches fall to the resType switch.
        if (eventRefId > 0) {
            if (ViewUtils.textEquals("LIVE", eventCode)) {
                addLiveTabs();
            } else {
                addDefaultTabs();
            }
        } else {
            // A missing resType reads as -1 and falls to the default tabs, as does any type not
            // listed.
            switch (resType) {
                case 4:
                case 5:
                    addExamTabs();
                    break;
                case 6:
                case 7:
                    addTrainingTabs();
                    break;
                case 13:
                    addSatisfactionTabs();
                    break;
                default:
                    addDefaultTabs();
                    break;
            }
        }

        // Built after every addTab call so the adapter receives the full fragment list.
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count, so all pages stay alive; the four exam tabs
        // give a limit of 4.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabSelector.setListItems(tabTitles, viewPager, null);
    }

    /**
     * Every fragment receives the same classId, eventRefId and eventResId, plus its own type and
     * display flags. Depending on the launch mode, one of the two ids is 0.
     */
    public final void addTab(String title, int type, boolean showScore, boolean showSatisfaction) {
        BaseFragment frag = new ClassStatisticalFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        bundle.putLong("eventRefId", eventRefId);
        bundle.putLong("eventResId", eventResId);
        bundle.putInt("type", type);
        bundle.putBoolean("showScore", showScore);
        bundle.putBoolean("showSatisfaction", showSatisfaction);
        frag.setArguments(bundle);
        tabTitles.add(title);
        fragments.add(frag);
    }

    public final void addExamTabs() {
        // Four tabs with types 1, 3, 4 and 2 in that order; the first three have showScore set.
        addTab(getString(R.string.class_statistical_detail_activity_015), 1, true, false);
        addTab(getString(R.string.class_statistical_detail_activity_017), 3, true, false);
        addTab(getString(R.string.class_statistical_detail_activity_018), 4, true, false);
        addTab(getString(R.string.class_statistical_detail_activity_016), 2, false, false);
    }

    /**
     * The tabs are added at once, while the request fills the chart later. The chart and finish
     * rate become visible only when the response parses to a non-null object; on error they keep
     * their layout visibility.
     */
    public final void addLiveTabs() {
        ApiRequests.getClassEventDetail(classId, eventRefId, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int total, String classifyName) {
                ClassEventResFinishStatisticsVo summary = JsonUtils.toObject(data, ClassEventResFinishStatisticsVo.class);
                if (summary != null) {
                    progressBar.setLineMaxProgress(summary.getTotalUserCount());
                    progressBar.setLineProgress(summary.getFinishUserCount());
                    // Same "label：count" format used for the rows in
                    // ClassStatisticalDetailActivity.
                    doneCountText.setText(getString(R.string.class_statistical_detail_activity_009) + "：" + summary.getFinishUserCount());
                    notDoneCountText.setText(getString(R.string.class_statistical_detail_activity_010) + "：" + summary.getUnFinishUserCount());
                    finishRateText.setText(getString(R.string.class_statistical_detail_activity_007) + " " + summary.getFinishRate());
                    finishRateText.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        addTab(getString(R.string.class_statistical_detail_activity_013), 1, false, false);
        addTab(getString(R.string.class_statistical_detail_activity_014), 2, false, false);
    }

    public final void addDefaultTabs() {
        addTab(getString(R.string.class_statistical_detail_activity_015), 1, false, false);
        addTab(getString(R.string.class_statistical_detail_activity_016), 2, false, false);
    }

    public final void addSatisfactionTabs() {
        // Both satisfaction tabs set showSatisfaction and set a right header text, which enables
        // openExamAnalysis from the header.
        header.setRightText(getString(R.string.class_statistical_detail_activity_011));
        addTab(getString(R.string.class_statistical_detail_activity_015), 1, false, true);
        addTab(getString(R.string.class_statistical_detail_activity_016), 2, false, true);
    }

    public final void addTrainingTabs() {
        // Resource types 6 and 7 get different right header texts; both use the default pair of
        // tabs.
        if (resType == 6) {
            header.setRightText(getString(R.string.class_statistical_detail_activity_011));
        }
        if (resType == 7) {
            header.setRightText(getString(R.string.class_statistical_detail_activity_012));
        }
        addTab(getString(R.string.class_statistical_detail_activity_015), 1, false, false);
        addTab(getString(R.string.class_statistical_detail_activity_016), 2, false, false);
    }

    /**
     * The analysis screen receives type 4 for resType 6 or 13 and 5 for any other value, including
     * 7. The id passed is resId, which is 0 in event mode.
     */
    public final void openExamAnalysis() {
        Intent intent = new Intent(context, NotExamAnalysisActivity.class);
        intent.putExtra("type", (resType == 6 || resType == 13) ? 4 : 5);
        intent.putExtra("id", resId);
        intent.putExtra("isAdmin", true);
        startActivity(intent);
    }
}
