/*
 * Loads one drawing practice record by id and fills PracticeUserResultDetailActivity with it; the
 * view field must be that activity, since every callback casts it. It shows the loading state and
 * sends the request through ZNApiExecutor. On error it shows the network-error panel; on success
 * it fills the scores and builds one custom tab per step, wiring tabs and pager to each other
 * through listeners.
 */
package app.practice.result;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import practice.result.detail.adapter.DrawStepPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;
import com.pingan.course.module.practicepartner.pratice_detail.data.PraticeUserDrawRecordDetailApi;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawRecordResultEntity;

public class DrawResultPresenter implements ResultPresenter {
    public ResultView view;
    public PraticeUserDrawRecordDetailApi api = new PraticeUserDrawRecordDetailApi();

    @SuppressLint("CheckResult")
    public void loadResult(String recordId) {
        ((PracticeUserResultDetailActivity) view).showLoadingState();

        io.reactivex.Flowable request = api.setQuestionRecordId(recordId).build();
        ZNApiSubscriber subscriber = new ZNApiSubscriber() {
            @Override
            public void onError(Throwable throwable) {
                // show the error state
                PracticeUserResultDetailActivity activity = (PracticeUserResultDetailActivity) view;
                // Content and status stay visible with only the network-error panel shown; the
                // loading and server-error panels are hidden.
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.statusLayout.setVisibility(View.VISIBLE);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.netErrorLayout.setVisibility(View.VISIBLE);
                activity.serverErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object o) {
                GenericResp respond = (GenericResp) o;
                // The body is cast straight to the draw record entity; any other body type throws
                // ClassCastException here.
                PracticeUserDrawRecordResultEntity body = (PracticeUserDrawRecordResultEntity) respond.getBody();
                // show the result
                PracticeUserResultDetailActivity activity = (PracticeUserResultDetailActivity) view;
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.statusLayout.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.netErrorLayout.setVisibility(View.GONE);
                activity.serverErrorLayout.setVisibility(View.GONE);
                activity.totalScoreText.setText(body.getScoreTotal());
                activity.drawScoreText.setText(body.getScoreDraw());
                activity.explainText.setText(body.getScoreExplain());
                DrawStepPagerAdapter adapter = new DrawStepPagerAdapter(activity.getSupportFragmentManager(), body.getStepList());
                // Keeping every step page alive off screen means switching tabs never rebuilds a
                // step fragment.
                activity.detailsPager.setOffscreenPageLimit(adapter.getCount());
                // Added before the loop, so TabLayout selecting the first tab it receives already
                // goes through TabSelectedListener.
                activity.tabLayout.addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) new TabSelectedListener(activity));
                int i = 0;
                while (i < adapter.getCount()) {
                    TabLayout.Tab tab = activity.tabLayout.newTab();
                    View tabView = LayoutInflater.from(activity)
                            .inflate(R.layout.zn_item_pratice_step_tab, activity.tabLayout, false);
                    // The tag stores the tab index that TabClickListener reads back as an int.
                    tabView.setTag(i);
                    tabView.setOnClickListener(new TabClickListener(activity));
                    tab.setCustomView(tabView);
                    activity.tabLayout.addTab(tab);
                    // With no adapter set yet, the current item is normally 0, so the first tab
                    // starts styled as selected.
                    if (i == activity.detailsPager.getCurrentItem()) {
                        activity.applySelectedTabStyle(tab);
                    } else {
                        activity.applyUnselectedTabStyle(tab);
                    }
                    TextView titleView = tabView.findViewById(R.id.tv_tab_title);
                    Resources resources = activity.getResources();
                    // i was this tab's index; after the increment, index 0 gets title number 1 and
                    // index 2 gets 3.
                    i++;
                    // tab titles are numbered from 1
                    titleView.setText(resources.getString(R.string.tab_title, i));
                }
                // The adapter is set last, after the page listener, so the tabs already exist when
                // the pager first reports its pages.
                activity.detailsPager.addOnPageChangeListener(new PageChangeListener(activity));
                activity.detailsPager.setAdapter(adapter);
            }
        };
        ZNApiExecutor.execute(request, subscriber, (PracticeUserResultDetailActivity) view);
    }
}
