package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.net.callback.ResponseCallback;
import app.study.adapter.CourseRankAdapter;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 课程排行: 星标最多(A)和评价最多(B)两种排行, 快捷方式的 tab 配置决定有哪几种, 有两种时可在顶部切换。
 */
public class CourseRankActivity extends PagedListActivity<CourseItemBean> {

    public String tabs;
    public char rankTab;
    public TextView starTab;
    public TextView appraiseTab;

    public static void launch(Context context, String tabControl, String title) {
        Intent intent = new Intent(context, CourseRankActivity.class);
        intent.putExtra("tabs", tabControl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.course_rank_activity);
    }

    @Override
    public String getListTitle() {
        tabs = getIntent().getStringExtra("tabs");
        if (TextUtils.isEmpty(tabs) || (tabs.indexOf('A') < 0 && tabs.indexOf('B') < 0)) {
            tabs = "AB";
        }
        rankTab = tabs.indexOf('A') >= 0 ? 'A' : 'B';
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.course_rank_activity_001) : title;
    }

    @Override
    public void initData() {
        super.initData();
        starTab = findView(R.id.mTvTabStar);
        appraiseTab = findView(R.id.mTvTabAppraise);
        starTab.setVisibility(tabs.indexOf('A') >= 0 ? View.VISIBLE : View.GONE);
        appraiseTab.setVisibility(tabs.indexOf('B') >= 0 ? View.VISIBLE : View.GONE);
        starTab.setOnClickListener(this);
        appraiseTab.setOnClickListener(this);
        updateTabs();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        char tab = view == starTab ? 'A' : view == appraiseTab ? 'B' : rankTab;
        if (tab != rankTab) {
            rankTab = tab;
            updateTabs();
            showLoading();
            page = 1;
            loadRows();
        }
    }

    public final void updateTabs() {
        starTab.setSelected(rankTab == 'A');
        appraiseTab.setSelected(rankTab == 'B');
    }

    @Override
    public ViewHolderListAdapter<CourseItemBean> createAdapter() {
        return new CourseRankAdapter(this, rows) {
        };
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        if (rankTab == 'A') {
            ApiRequests.fetchPersonGroupPage(page, pageSize, callback);
        } else {
            ApiRequests.getPersonGroupPage(page, pageSize, callback);
        }
    }

    @Override
    public List<CourseItemBean> parseRows(String json) {
        return JsonUtils.parseList(json, CourseItemBean[].class);
    }
}
