package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.adapter2.ClassCourseAdapter;
import app.course.completion.CourseUtils;
import app.home.page.PagedRowsCallback;
import app.main.core.widget.TitleBar2;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情：已加入的企业班级。头部是班级信息和入口（课程公告、签到记录、班级统计），下面分页列出班级课程。
 * 参数：classid 班级 id（字符串）。
 */
public class ClassDetailActivity extends ClassHeaderActivity implements PagedRowsCallback.Host {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public View noticeLayout;
    public TextView noticeCountView;
    public View noticeRedPoint;
    public View signHistoryLayout;
    public View statisticsLayout;

    public int page = 1;
    public final int pageSize = 20;
    public List<ClassCourseVo> courses = new ArrayList<>();
    public ClassCourseAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_detail_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readClassId();

        header.setTitle(getString(R.string.class_detail_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.class_detail_header, null);
        findClassViews(headerView);
        noticeLayout = headerView.findViewById(R.id.mLayoutNotice);
        noticeCountView = (TextView) headerView.findViewById(R.id.mTvNoticeCount);
        noticeRedPoint = headerView.findViewById(R.id.mViewNoticeRedPoint);
        signHistoryLayout = headerView.findViewById(R.id.mLayoutSignHistory);
        statisticsLayout = headerView.findViewById(R.id.mLayoutStatistics);
        noticeLayout.setOnClickListener(this);
        signHistoryLayout.setOnClickListener(this);
        statisticsLayout.setOnClickListener(this);
        listView.addHeaderView(headerView, null, false);

        adapter = new ClassCourseAdapter(context, courses);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadClass();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });

        showLoading();
        loadClass();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the notice list updates the red point against the saved count.
        if (classVo != null) {
            bindNoticeCount();
        }
    }

    public final void loadClass() {
        ApiRequests.getTrainingClassInfo(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                classVo = JsonUtils.parseObject(json, TrainingClassVo.class);
                if (classVo != null) {
                    bindClass();
                }
                loadCourses();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        });
    }

    public final void bindClass() {
        bindClassViews();
        bindNoticeCount();
    }

    /**
     * The notice list saves the count it was opened with; a larger count from the server means
     * there are unread notices.
     */
    public final void bindNoticeCount() {
        noticeCountView.setText(String.valueOf(classVo.getNoticeCount()));
        int readCount = CourseUtils.readPrefIntOne(context, "1", classId);
        noticeRedPoint.setVisibility(classVo.getNoticeCount() > readCount ? View.VISIBLE : View.GONE);
    }

    public final void loadCourses() {
        long id = 0L;
        try {
            id = Long.parseLong(classId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ApiRequests.fetchClassPage(id, page, pageSize, new PagedRowsCallback<ClassCourseVo>(this, listView, courses, adapter, pageSize, ClassCourseVo[].class) {
            @Override
            public int getPage() {
                return page;
            }

            @Override
            public void onFullPage() {
                page++;
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == noticeLayout) {
            Intent intent = new Intent(context, NotificationActivity.class);
            intent.putExtra("classId", classId);
            intent.putExtra("totalNum", classVo == null ? 0 : classVo.getNoticeCount());
            startActivity(intent);
        } else if (v == signHistoryLayout) {
            Intent intent = new Intent(context, AttenHistoryActivity.class);
            intent.putExtra("classId", classId);
            startActivity(intent);
        } else if (v == statisticsLayout) {
            ClassStatisticsActivity.launch(context, classId);
        }
    }
}
