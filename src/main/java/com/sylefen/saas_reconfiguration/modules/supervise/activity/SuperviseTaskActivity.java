package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.config.ConfigManager;
import app.home.page.PagedRowsCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

import java.util.ArrayList;
import java.util.List;

import supervise.situation.adapter.TaskUserAdapter;

/**
 * 监督-日常任务：所监督学员的任务完成情况，分“未完成”“已完成”两页（分页 20），点开看学员的任务详情。
 */
public class SuperviseTaskActivity extends SaasBaseActivity implements PagedRowsCallback.Host {

    /** Task user states sent as "state": 1 not finished, 2 finished. */
    public static final int[] STATES = new int[]{1, 2};

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public int state = STATES[0];
    public int page = 1;
    public final int pageSize = 20;
    public List<InspectorsTaskUserVo> taskUsers = new ArrayList<>();
    public TaskUserAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SuperviseTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.supervise_task_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        // Same config key and default as the task board on the supervise dashboard.
        header.setTitle(ConfigManager.getConfig("V4M198", getString(R.string.supervise_study_activity_010)), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        adapter = new TaskUserAdapter(context, taskUsers);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadTaskUsers();
            }

            @Override
            public void onLoadMore() {
                loadTaskUsers();
            }
        });

        tabSelector.setItems(new String[]{getString(R.string.supervise_task_activity_001), getString(R.string.supervise_task_activity_002)},
                null, new V4_TabSelectorView_Second.OnTabSelectListener() {
                    @Override
                    public void onTabSelected(int position) {
                        state = STATES[position];
                        page = 1;
                        showLoading();
                        loadTaskUsers();
                    }

                    @Override
                    public void onTabReselected(int position) {
                    }
                });

        showLoading();
        loadTaskUsers();
    }

    public final void loadTaskUsers() {
        // No keyword, any classify (-1), any year and any task.
        ApiRequests.searchTasks(state, "", -1, "", 0L, page, pageSize, new PagedRowsCallback<InspectorsTaskUserVo>(this, listView, taskUsers, adapter, pageSize, InspectorsTaskUserVo[].class) {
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
}
