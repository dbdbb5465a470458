package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.live.adapter.CourseSelectAdapter;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import live.upload.LiveResourceSelectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播在直播中选择要分享的课件：课程（返回 selectCourse）或我的直播资源（返回 selectResource，
 * 由 LiveResourceSelectFragment 返回）。需要 liveId、liveUserId。
 */
public class SelectLiveFileActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvTabCourse, click = true)
    public TextView courseTab;
    @BindView(id = R.id.mTvTabResource, click = true)
    public TextView resourceTab;
    @BindView(id = R.id.mLayoutCourse)
    public View courseLayout;
    @BindView(id = R.id.mLayoutResource)
    public View resourceLayout;
    @BindView(id = R.id.mCourseListView)
    public RefreshListView courseListView;
    @BindView(id = R.id.mCourseSubmit, click = true)
    public TextView courseSubmit;

    public long liveId;
    public long liveUserId;
    public int pageNo = 1;
    public int pageSize = 20;
    public List<CourseVo> courses = new ArrayList<>();
    public CourseSelectAdapter courseAdapter;
    public LiveResourceSelectFragment resourceFragment;

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_select_live_file);
    }

    @Override
    public void initData() {
        super.initData();
        liveId = getIntent().getLongExtra("liveId", 0L);
        liveUserId = getIntent().getLongExtra("liveUserId", 0L);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.select_live_file_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        courseSubmit.setEnabled(false);
        courseAdapter = new CourseSelectAdapter(this, courses, courseSubmit);
        courseListView.setAdapter(courseAdapter);
        courseListView.setEmptyView(3);
        courseListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                courseAdapter.clearSelection();
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadCourses();
            }
        });
        selectTab(true);
        showLoading();
        loadCourses();
    }

    public final void loadCourses() {
        ApiRequests.searchResources(pageNo, pageSize, "", "", "", "", "", new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                pageNo--;
                finishCourseRefresh();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String result, int size, String message) {
                if (pageNo == 1) courses.clear();
                List<CourseVo> page = JsonUtils.parseList(result, CourseVo[].class);
                courses.addAll(page);
                courseListView.setLoadMoreAble(page.size() >= pageSize);
                courseAdapter.notifyDataSetChanged();
                finishCourseRefresh();
            }
        });
    }

    public final void finishCourseRefresh() {
        dismissLoading();
        courseListView.finishRefresh();
        courseListView.finishLoadMore();
        courseListView.fitEmptyViewToScreen();
    }

    /**
     * 课程页在本页中；资源页第一次切换时加入
     */
    public final void selectTab(boolean course) {
        courseTab.setSelected(course);
        resourceTab.setSelected(!course);
        courseLayout.setVisibility(course ? View.VISIBLE : View.GONE);
        resourceLayout.setVisibility(course ? View.GONE : View.VISIBLE);
        if (!course && resourceFragment == null) {
            resourceFragment = new LiveResourceSelectFragment(String.valueOf(liveId), liveUserId);
            getSupportFragmentManager().beginTransaction().add(R.id.mLayoutResource, resourceFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == courseTab) {
            selectTab(true);
        } else if (view == resourceTab) {
            selectTab(false);
        } else if (view == courseSubmit) {
            int position = courseAdapter.getSelectedPosition();
            if (position < 0) {
                showToast(getString(R.string.live_upload_file_fragment_001));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("selectCourse", courses.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
