/*
 * Shows a user's attempt history for one exam, with a header summarizing the latest result above a
 * paged list. `loadSummary` fetches the summary and then calls `reloadHistoryList` on both success
 * and error, so the list always loads after the summary. An empty `studentUserId` selects the
 * current-user endpoints; otherwise the student endpoints are called. `pageIndex` is shared across
 * requests: a refresh resets it to 1, and it advances only when a full page of 20 comes back, so
 * load-more requests the next page.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamLibraryResultVo;

import androidx.core.content.ContextCompat;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试历史
 */
public class ExamHistoryActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Found in the inflated header layout during `initListeners` and filled only by `loadSummary`.
     */
    public View scoreLayout;
    public TextView scoreView;
    public TextView timeView;
    public TextView dateView;

    public List<ExamLibraryResultVo> resultList;

    /**
     * One-based number of the next page to request.
     */
    public int pageIndex = 1;
    public long examId;
    /**
     * Replaced by the intent extra, which is null when launched through `start()`.
     * `TextUtils.isEmpty` treats null as empty.
     */
    public String studentUserId = "";
    public ExamHistoryAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.exam_history_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        examId = getIntent().getLongExtra("examId", 0);
        studentUserId = getIntent().getStringExtra("studentUserId");

        header.initTitle(getString(R.string.exam_history_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // The header is added as non-selectable before the adapter is set.
        View headerView = LayoutInflater.from(this).inflate(R.layout.exam_history_activity_header, null);
        scoreLayout = headerView.findViewById(R.id.mLayoutScore);
        scoreView = (TextView) headerView.findViewById(R.id.mTvScore);
        timeView = (TextView) headerView.findViewById(R.id.mTvTime);
        dateView = (TextView) headerView.findViewById(R.id.mTvData);
        listView.addHeaderView(headerView, null, false);

        resultList = new ArrayList<>();
        adapter = new ExamHistoryAdapter(this, resultList);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the list request clear old rows before adding new
                // ones.
                pageIndex = 1;
                loadSummary();
            }

            @Override
            public void onLoadMore() {
                // Uses the `pageIndex` already advanced by the last full page.
                reloadHistoryList();
            }
        });
        showLoading();

        loadSummary();
    }

    /**
     * 加载概况
     */
    public final void loadSummary() {
        PagedJsonCallback requestCallback = new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                reloadHistoryList();
            }

            @Override
            public void onListResult(String jsonContent, int size, String allPageCount) {
                // The summary is parsed as a single result. With no result, or a markState other
                // than 2, the header is hidden.
                ExamLibraryResultVo lastScore = JsonUtils.parseObject(jsonContent, ExamLibraryResultVo.class);
                if (lastScore != null) {
                    scoreLayout.setVisibility(View.VISIBLE);
                    if (lastScore.getMarkState() == 2) {
                        // A passFlag of 1 picks the qualified background; any other value picks
                        // the fail one.
                        if (lastScore.getPassFlag() == 1) {
                            scoreLayout.setBackgroundResource(R.drawable.v4_pic_history_img_qualified);
                        } else {
                            scoreLayout.setBackgroundResource(R.drawable.v4_pic_history_img_fail);
                        }
                        scoreView.setText("" + lastScore.getScore());
                        timeView.setText(DateUtils.formatDuration(context, lastScore.getUsedTime()));
                        dateView.setText(DateUtils.formatDate(lastScore.getFinishTime()));
                    } else {
                        scoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    scoreLayout.setVisibility(View.GONE);
                }
                // Chains the list load after the summary, as the error path does too.
                reloadHistoryList();
            }
        };

        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.fetchExamDetail(examId, requestCallback);
        } else {
            ApiRequests.fetchStudentExam(examId, studentUserId, requestCallback);
        }
    }

    /**
     * 重新加载列表
     */
    public final void reloadHistoryList() {
        PagedJsonCallback requestCallback = new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                finishRefresh();
            }

            @Override
            public void onListResult(String jsonContent, int size, String allPageCount) {
                List<ExamLibraryResultVo> list = JsonUtils.parseList(jsonContent, ExamLibraryResultVo[].class);
                // Page 1 replaces the list contents, and later pages append.
                if (pageIndex == 1) {
                    resultList.clear();
                }
                // A full page of 20 suggests more data. For example, 20 rows move `pageIndex` to 2
                // and enable load-more, while 7 rows disable it. When exactly 20 rows exist in
                // total, one further request returns 0 rows and turns load-more off.
                if (list.size() == 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                resultList.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        };

        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.fetchExamPage(examId, pageIndex, 20, requestCallback);
        } else {
            ApiRequests.getExamStudentPage(examId, studentUserId, pageIndex, 20, requestCallback);
        }
    }

    /**
     * Ends both the refresh and the load-more states, whichever one started the request, and hides
     * the loading indicator.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public class ExamHistoryAdapter extends ViewHolderListAdapter<ExamLibraryResultVo> {
        public ExamHistoryAdapter(Context context, List<ExamLibraryResultVo> list) {
            super(context, list, R.layout.exam_history_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, ExamLibraryResultVo item, final int position) {
            TextView scoreView = (TextView) holder.findView(R.id.mTvScore);
            TextView noScoreView = (TextView) holder.findView(R.id.mTvNoScore);
            TextView timeView = (TextView) holder.findView(R.id.mTvTime);
            TextView dateView = (TextView) holder.findView(R.id.mTvDate);

            // The score text and color are set even when the no-score text replaces the score
            // view.
            if (item.getMarkState() == 2) {
                scoreView.setVisibility(View.VISIBLE);
                noScoreView.setVisibility(View.GONE);
            } else {
                scoreView.setVisibility(View.GONE);
                noScoreView.setVisibility(View.VISIBLE);
            }
            scoreView.setText("" + item.getScore());
            // A passFlag of 1 picks one color; any other value picks the other.
            scoreView.setTextColor(ContextCompat.getColor(context, item.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
            // The label string is prefixed to the formatted duration.
            timeView.setText(getString(R.string.exam_history_activity_002) + DateUtils.formatDuration(ExamHistoryActivity.this.context, item.getUsedTime()));
            dateView.setText(DateUtils.formatDate(item.getFinishTime()));
        }
    }

    public static void start(Context context, long examId) {
        Intent intent = new Intent(context, ExamHistoryActivity.class);
        intent.putExtra("examId", examId);
        context.startActivity(intent);
    }

    /**
     * Passing a user id routes both requests to the student endpoints.
     */
    public static void startForStudent(Context context, long examId, String userId) {
        Intent intent = new Intent(context, ExamHistoryActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("studentUserId", userId);
        context.startActivity(intent);
    }
}
