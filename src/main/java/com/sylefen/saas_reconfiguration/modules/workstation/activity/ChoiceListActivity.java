package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A paged list to choose one item from; the chosen item goes back as a one-item list under
 * getResultKey(). The items passed in as "selected" are shown checked. Subclasses give the
 * layouts, the title, the request of one page and how an item is shown.
 */
public abstract class ChoiceListActivity<T extends Serializable> extends SaasBaseActivity {
    private static final int PAGE_SIZE = 20;

    private TitleBar2 header;
    private RefreshListView listView;

    private int page = 1;
    private List<T> selected;
    private final List<T> items = new ArrayList<>();
    private ChoiceAdapter adapter;

    public abstract int getContentLayoutId();

    public abstract int getItemLayoutId();

    public abstract int getTitleId();

    public abstract String getResultKey();

    public abstract Class<T[]> getArrayType();

    public abstract void loadPage(int page, int pageSize, PagedJsonCallback callback);

    public abstract boolean isSameItem(T a, T b);

    public abstract void bindItem(TextView nameView, TextView descView, T item);

    @Override
    public void initLayout() {
        inflateContent(getContentLayoutId());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        selected = (List<T>) getIntent().getSerializableExtra("selected");
        if (selected == null) {
            selected = new ArrayList<>();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The fields live in this base class, which injectViews does not scan, so they are looked
        // up here.
        header = findView(R.id.mHeader);
        listView = findView(R.id.mXListView);
        header.initTitle(getString(getTitleId()), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new ChoiceAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadItems();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadItems();
            }
        });
        showLoading();
        loadItems();
    }

    private void loadItems() {
        loadPage(page, PAGE_SIZE, new PagedJsonCallback() {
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
                List<T> list = JsonUtils.parseList(result, getArrayType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    items.clear();
                }
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                items.addAll(list);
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

    private boolean isSelected(T vo) {
        for (T s : selected) {
            if (isSameItem(s, vo)) {
                return true;
            }
        }
        return false;
    }

    private void choose(T vo) {
        ArrayList<T> result = new ArrayList<>();
        result.add(vo);
        Intent data = new Intent();
        data.putExtra(getResultKey(), (Serializable) result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ChoiceAdapter extends ViewHolderListAdapter<T> {
        ChoiceAdapter(Context context, List<T> items) {
            super(context, items, getItemLayoutId());
        }

        @Override
        public void bindView(ViewHolder holder, final T item, int position) {
            TextView nameView = holder.findView(R.id.mTvName);
            TextView descView = holder.findView(R.id.mTvDesc);
            ImageView checkView = holder.findView(R.id.mIvCheck);
            bindItem(nameView, descView, item);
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
