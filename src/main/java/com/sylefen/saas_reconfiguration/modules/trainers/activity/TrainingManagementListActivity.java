/*
 * Shows a paged list of training projects with pull-to-refresh and load-more, and opens a
 * project's detail screen when a row is tapped. initData reads the title from the launching
 * intent, and initListeners uses it for the header, so initData must run first. initListeners also
 * wires the header, adapter and refresh callbacks, then starts the first load. loadTrainingPlans
 * requests page pageIndex, and its callback fills the themes list that the adapter shares, or on
 * failure rolls pageIndex back. Every outcome ends in finishLoadingView, which stops whatever
 * indicator is running.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.InternalTrainingThemeVo;

import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.training.status.TrainingStatusBinder;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训项目管理列表
 */
public class TrainingManagementListActivity extends SaasBaseActivity {
    /**
     * Passes the header text as the "title" extra. initData falls back to a string resource when
     * the extra is missing or empty.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, TrainingManagementListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Filled in initData before the header is set up, and never left empty, because of the
     * resource fallback.
     */
    public String title;
    // 当前显示第几页培训
    public int pageIndex = 1;
    // 多少条为一页
    public int pageSize = 20;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned. The adapter sees new rows after notifyDataSetChanged.
     */
    public List<InternalTrainingThemeVo> themes = new ArrayList<>();

    /**
     * Built in initListeners over themes, so it is null before initListeners runs.
     */
    public TrainingThemeAdapter adapter;

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        // 标题
        header.setup(title, new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                TrainingManagementListActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                // The right-hand header button scrolls the list back to its first row. It does not
                // reload.
                ViewUtils.scrollListToTop(listView);
            }
        });
        // 列表
        adapter = new TrainingThemeAdapter(context, themes);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        // Refresh resets pageIndex to 1, so the callback clears the old rows. Load-more increments
        // pageIndex before the request. Example: after page 2, load-more asks for page 3; if that
        // fails, onError puts pageIndex back to 2.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // 刷新
                pageIndex = 1;

                // Only refresh and the first load show the loading overlay; load-more relies on
                // the list's own footer. finishLoadingView stops both kinds.
                showLoading();
                loadTrainingPlans();
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                ++pageIndex;

                loadTrainingPlans();
            }
        });

        // 加载
        showLoading();
        loadTrainingPlans();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.training_management_list_activity);
    }

    /**
     * 分页查询培训项目列表
     */
    public final void loadTrainingPlans() {
        ApiRequests.getTaskPage(pageIndex, pageSize, new PagedJsonCallback() {

            @Override
            public void onListResult(String json, int count, String message) {
                // Clearing only on page 1 means a refresh replaces the rows, while later pages
                // append to them. The old rows stay visible until the reply arrives.
                if (pageIndex == 1) {
                    themes.clear();
                }
                List<InternalTrainingThemeVo> list = JsonUtils.parseList(json,
                        InternalTrainingThemeVo[].class);

                // Load-more stays on only when a full page came back. Example with pageSize 20: 20
                // items keep it on, 13 turn it off. If the total is exactly 20, the next request
                // returns 0 items and turns it off then.
                listView.setLoadMoreAble(list.size() < pageSize ? false : true);

                themes.addAll(list);
                adapter.notifyDataSetChanged();

                finishLoadingView();
            }

            @Override
            public void onError(int code, String error) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Page 1 is never decremented.
                if (pageIndex > 1) {
                    --pageIndex;
                }

                finishLoadingView();

                showToast(error);
            }
        });
    }

    // 结束刷新、加载动画
    public final void finishLoadingView() {
        // Runs on both success and error. It stops the overlay, the refresh header and the
        // load-more footer whichever of them is active.
        dismissLoading();

        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initData() {
        super.initData();

        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.training_management_list_activity_001);
        }
    }

    /**
     * Binds one row per InternalTrainingThemeVo from training_management_list_item.
     */
    public class TrainingThemeAdapter extends ViewHolderListAdapter<InternalTrainingThemeVo> {

        public TrainingThemeAdapter(Context context, List<InternalTrainingThemeVo> list) {
            super(context, list, R.layout.training_management_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final InternalTrainingThemeVo theme,
                             int listSize) {
            TextView tvName = (TextView) holder.findView(R.id.mTvName);
            ColorTextView tvPlanState = (ColorTextView) holder.findView(R.id.mTvPlanState);
            TextView tvPlanTime = (TextView) holder.findView(R.id.mTvPlanTime);
            ColorTextView tvFeedbackState = (ColorTextView) holder.findView(R.id.mTvFeedbackState);
            TextView tvFeedbackTime = (TextView) holder.findView(R.id.mTvFeedbackTime);

            tvName.setText(theme.getName());
            // The plan state uses the compact status style, while the feedback state below uses
            // the full style.
            TrainingStatusBinder.bindManagementStatusCompact(context, tvPlanState,
                    theme.getPlanState());
            // Both time ranges are rendered as "begin ~ end" from the two formatted dates.
            tvPlanTime.setText(String.format("%s ~ %s",
                    DateUtils.formatDate(theme.getPlanBeginTime()),
                    DateUtils.formatDate(theme.getPlanEndTime())));
            TrainingStatusBinder.bindManagementStatus(context, tvFeedbackState,
                    theme.getFbState());
            tvFeedbackTime.setText(String.format("%s ~ %s",
                    DateUtils.formatDate(theme.getFbBeginTime()),
                    DateUtils.formatDate(theme.getFbEndTime())));

            // 项目点击事件
            holder.getView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the tapped theme's id. The theme is final so
                    // that the listener can capture it.
                    TrainingInfoActivity.start(context, theme.getId());
                }
            });
        }
    }

}
