package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.os.Bundle;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;

import app.api.request.ApiRequests;
import app.home.page.PagedRowsCallback;
import app.main.core.widget.TitleBar2;
import app.newclass.ui.AttenHistoryAdapter;
import app.ui.base.SaasBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录：当前用户在一个企业班级里的签到历史（分页）。
 * 参数：classId 班级 id（字符串），fromType 来源（扫码签到后打开时带上）。
 */
public class AttenHistoryActivity extends SaasBaseActivity implements PagedRowsCallback.Host {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public String classId;
    public int page = 1;
    public List<AttenHistoryVo> records = new ArrayList<>();
    public AttenHistoryAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.atten_history_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getStringExtra("classId");

        header.setTitle(getString(R.string.atten_history_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        adapter = new AttenHistoryAdapter(context, records);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });

        showLoading();
        loadRecords();
    }

    public final void loadRecords() {
        // The request has no page size; a page of 20 rows is taken as full.
        ApiRequests.querySignedHistory(page, classId, new PagedRowsCallback<AttenHistoryVo>(this, listView, records, adapter, 20, AttenHistoryVo[].class) {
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
