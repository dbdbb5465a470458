package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalDetailVo;

import java.util.ArrayList;
import java.util.List;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.adapter.CourseListAdapter;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

/**
 * 主题（专题）详情：主题封面、名称、简介，下面是主题里的课程。
 */
public class CourseThemeActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public ImageView coverView;
    public TextView nameText;
    public TextView descText;

    public long topicalId;
    public List<CourseItemBean> courses = new ArrayList<>();
    public CourseListAdapter adapter;

    public static void start(Context context, long topicalId) {
        Intent intent = new Intent(context, CourseThemeActivity.class);
        intent.putExtra("topicalId", topicalId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.course_theme_activity);
    }

    @Override
    public void initData() {
        topicalId = getIntent().getLongExtra("topicalId", 0L);
        header.initTitle(getString(R.string.course_theme_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        View head = LayoutInflater.from(context).inflate(R.layout.course_theme_activity_head, null);
        coverView = head.findViewById(R.id.mIvThemeCover);
        nameText = head.findViewById(R.id.mTvThemeName);
        descText = head.findViewById(R.id.mTvThemeDesc);
        listView.addHeaderView(head, null, false);
        adapter = new CourseListAdapter(context, courses);
        listView.setAdapter(adapter);
        listView.setLoadMoreAble(false);
        loadDetail();
        loadCourses();
    }

    public final void loadDetail() {
        ApiRequests.fetchTopicalGroup(topicalId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                NewTopicalDetailVo vo = JsonUtils.parseObject(result, NewTopicalDetailVo.class);
                if (vo == null) return;
                header.setTitle(vo.getTopicalName());
                nameText.setText(vo.getTopicalName());
                descText.setText(vo.getDescription());
                ImageLoader.load(coverView, vo.getDetailIconUrl());
            }

            @Override
            public void onError(int errorCode, String errorString) {
                showToast(errorString);
            }
        });
    }

    public final void loadCourses() {
        showLoading();
        ApiRequests.fetchTopicalSorted(topicalId, 1, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                courses.clear();
                courses.addAll(JsonUtils.parseList(result, CourseItemBean[].class));
                adapter.notifyDataSetChanged();
                listView.finishRefresh();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
                listView.finishRefresh();
            }
        });
    }
}
