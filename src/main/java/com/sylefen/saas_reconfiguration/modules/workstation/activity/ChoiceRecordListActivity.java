package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.BaseActivity2;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 引用表单：列出我提交过的记录，点选一条后作为结果 CHOICE_RECORD_RESULT 返回。
 */
public class ChoiceRecordListActivity extends BaseActivity2 {
    private static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;

    private int page = 1;
    private List<AppsInfoVo> selected;
    private final List<AppsInfoVo> records = new ArrayList<>();
    private RecordAdapter adapter;

    public static void startForResult(Context context, List<AppsInfoVo> selected, int requestCode) {
        Intent intent = new Intent(context, ChoiceRecordListActivity.class);
        intent.putExtra("selected", selected == null ? new ArrayList<AppsInfoVo>() : new ArrayList<>(selected));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.choice_record_list_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        selected = (List<AppsInfoVo>) getIntent().getSerializableExtra("selected");
        if (selected == null) {
            selected = new ArrayList<>();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.initTitle(getString(R.string.ws_choice_record_title), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new RecordAdapter(context, records);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadRecords();
            }
        });
        showLoading();
        loadRecords();
    }

    /**
     * The user's own submitted records, of every category (-1) and type.
     */
    private void loadRecords() {
        ApiRequests.loadClassifiedPageByType(page, PAGE_SIZE, -1, "", new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                List<AppsInfoVo> list = JsonUtils.parseList(result, AppsInfoVo[].class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    records.clear();
                }
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                records.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    private boolean isSelected(AppsInfoVo vo) {
        for (AppsInfoVo s : selected) {
            if (s.getSubmitId() == vo.getSubmitId()) {
                return true;
            }
        }
        return false;
    }

    private void choose(AppsInfoVo vo) {
        ArrayList<AppsInfoVo> result = new ArrayList<>();
        result.add(vo);
        Intent data = new Intent();
        data.putExtra("CHOICE_RECORD_RESULT", (Serializable) result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class RecordAdapter extends ViewHolderListAdapter<AppsInfoVo> {
        RecordAdapter(Context context, List<AppsInfoVo> items) {
            super(context, items, R.layout.choice_record_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final AppsInfoVo item, int position) {
            TextView nameView = holder.findView(R.id.mTvName);
            TextView descView = holder.findView(R.id.mTvDesc);
            ImageView checkView = holder.findView(R.id.mIvCheck);
            nameView.setText(item.getAppsName());
            long time = item.getSendTime() > 0 ? item.getSendTime() : item.getCreateTime();
            descView.setText(getString(R.string.workstation_choice_record_element_003, DateUtils.formatDateTime(time)));
            checkView.setSelected(isSelected(item));
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                }
            });
        }
    }
}
