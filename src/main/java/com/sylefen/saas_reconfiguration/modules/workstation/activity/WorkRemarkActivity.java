/*
 * Shows a pull-to-refresh, paged list of remarks on one submission, chosen by the submitId passed
 * at launch. onCreate reads the id, sets up the header, adapter, empty view and refresh listener,
 * and then loads page 1. The page field is shared between the refresh listener and loadRemarks:
 * refresh resets it to 1, load-more advances it and a failed load steps it back. Page 1 replaces
 * the list, while later pages are appended to it.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class WorkRemarkActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mXListView)
    public RefreshListView listView;

    public long submitId;
    /**
     * The 1-based page number of the most recent request.
     */
    public int page = 1;
    /**
     * Also the threshold for load-more: a page with fewer items than this ends paging.
     */
    public int pageSize = 20;

    public RemarkAdapter adapter;
    public List<ScoreUserInfoVo> remarkList = new ArrayList<>();

    public static void start(Context context, long submitId) {
        Intent intent = new Intent(context, WorkRemarkActivity.class);
        intent.putExtra("submitId", submitId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.work_remark_activity);
    }

    public final void loadRemarks() {
        ApiRequests.queryBySubmit(page, pageSize, submitId, 1, new PagedJsonCallback() {
            @Override
            public void onError(int errorId, String msg) {
                // Undoing onLoadMore's increment makes a retry ask for the same page again. For
                // example, a failed request for page 3 sets page back to 2, so the next load-more
                // fetches 3. Page never drops below 1.
                if (page > 1) {
                    page--;
                }

                stopRefreshing();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int resultFrom, String ext) {
                List<ScoreUserInfoVo> pageList = JsonUtils.parseList(result, ScoreUserInfoVo[].class);
                if (page == 1) {
                    // Only a refresh or the first load clears earlier items.
                    remarkList.clear();
                }
                // A short page means there is nothing more to load
                listView.setLoadMoreAble(pageList.size() >= pageSize);
                remarkList.addAll(pageList);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * Called after both success and failure. It ends the refresh and load-more states together,
     * since either one may have started the request, and it dismisses loading.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishLoadMore();
        listView.finishRefresh();
        listView.fitEmptyViewToScreen();
    }

    public final void initView() {
        header.initTitle(getString(R.string.work_remark_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        adapter = new RemarkAdapter(context, remarkList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new Refresh());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields submitId 0, which loadRemarks still passes to the request.
        submitId = getIntent().getLongExtra("submitId", 0);

        // initView must run first so the adapter exists before the callback from loadRemarks
        // notifies it.
        initView();
        showLoading();
        loadRemarks();
    }

    /**
     * onRefresh resets to page 1 and onLoadMore advances the page.
     */
    private class Refresh implements RefreshListView.RefreshListener {
        @Override
        public void onRefresh() {
            page = 1;
            // Only a refresh shows the loading state; load-more does not.
            showLoading();
            loadRemarks();
        }

        @Override
        public void onLoadMore() {
            page++;
            loadRemarks();
        }
    }


    /**
     * An inner, non-static class, so bindView can call the activity's getString.
     */
    public class RemarkAdapter extends ViewHolderListAdapter<ScoreUserInfoVo> {
        public RemarkAdapter(Context context, List<ScoreUserInfoVo> list) {
            super(context, list, R.layout.workstation_remark_item);
        }

        @Override
        public void bindView(ViewHolder mHolder, ScoreUserInfoVo item, int position) {
            TextView tvRemarkContent = (TextView) mHolder.findView(R.id.mTvRemarkContent);
            TextView tvSendTime = (TextView) mHolder.findView(R.id.mTvSendTime);

            // Numbers each remark by its list position plus one, so the first row reads as 1.
            tvRemarkContent.setText(WorkRemarkActivity.this.getString(R.string.work_remark_activity_002, position + 1, item.getContent()));
            tvSendTime.setText(DateUtils.formatTime(item.getScoreTime()));
        }
    }
}
