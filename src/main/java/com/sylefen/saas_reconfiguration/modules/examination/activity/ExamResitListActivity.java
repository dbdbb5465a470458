package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResitVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 补考列表：一个模块（如班级 CLAZZ）的一个活动下可以补考的考试。可完成时点开进入考试。
 */
public class ExamResitListActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public String moduleType;
    public long moduleId;
    public long moduleObjId;
    public long eventResId;
    public boolean canFinishItem;
    public List<ExamResitVo> exams = new ArrayList<>();
    public ResitAdapter adapter;

    public static void start(Context context, String moduleType, long moduleId, long moduleObjId, long eventResId, boolean canFinishItem) {
        Intent intent = new Intent(context, ExamResitListActivity.class);
        intent.putExtra("moduleType", moduleType);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("moduleObjId", moduleObjId);
        intent.putExtra("eventResId", eventResId);
        intent.putExtra("canFinishItem", canFinishItem);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.exam_resit_list_activity);
    }

    @Override
    public void initData() {
        moduleType = getIntent().getStringExtra("moduleType");
        moduleId = getIntent().getLongExtra("moduleId", 0L);
        moduleObjId = getIntent().getLongExtra("moduleObjId", 0L);
        eventResId = getIntent().getLongExtra("eventResId", 0L);
        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.exam_resit_list_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new ResitAdapter(context, exams);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadExams();
            }

            @Override
            public void onLoadMore() {
            }
        });
        showLoading();
        loadExams();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // An exam taken from this list may no longer be open for resit.
        loadExams();
    }

    public final void loadExams() {
        ApiRequests.getModuleNews(moduleType, moduleId, moduleObjId, eventResId, 0, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                exams.clear();
                exams.addAll(JsonUtils.parseArray(json, ExamResitVo[].class));
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.fitEmptyViewToScreen();
    }

    public final void openExam(final ExamResitVo exam) {
        // The class activity may be over; then the exam can no longer be taken.
        if (!canFinishItem) {
            showToast(getString(R.string.exam_resit_list_activity_002));
            return;
        }
        // 答题凭证（本次答题记录的 id）先从 checkExamAuth 取，交卷时用它
        ApiRequests.checkExamAuth(exam.getExamId(), 1, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                ExamAuthVo authVo = JsonUtils.fromJson(json, ExamAuthVo.class);
                if (authVo == null) {
                    showToast(getString(R.string.course_info_activity_046));
                    return;
                }
                Intent intent = new Intent(context, ExamDoingActivity.class);
                intent.putExtra("_id", exam.getExamId());
                intent.putExtra("duration", exam.getTotalTime());
                intent.putExtra("ticket", authVo.getTicket());
                startActivity(intent);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    public class ResitAdapter extends ViewHolderListAdapter<ExamResitVo> {

        public ResitAdapter(Context context, List<ExamResitVo> list) {
            super(context, list, R.layout.exam_resit_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ExamResitVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getExamName());
            holder.setText2(R.id.mTvTime, DateUtils.formatDateTime(item.getBeginTime()) + " - " + DateUtils.formatDateTime(item.getEndTime()));
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openExam(item);
                }
            });
        }
    }
}
