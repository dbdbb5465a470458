/*
 * Shows a paged list of workstation apps, 20 per page, under a title that can be supplied by the
 * caller. The header's right icon opens the history screen, and tapping a row opens the app editor
 * for that row's main id. The activity and WorkstationAdapter share items and pageNo. Refresh sets
 * pageNo to 1 and load-more increments it before calling loadList. On success, page 1 replaces
 * items and later pages are appended; on error, a page above 1 is stepped back.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.main.core.widget.TitleBar2;
import app.list.refresh.ViewHolder;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
* 工作台应用列表
 */
public class WorkstationActivity extends SaasBaseActivity
{
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    
    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    
    private WorkstationAdapter adapter;
    
    private int pageNo = 1, pageSize = 20;
    
    private List<AppsInfoVo> items = new ArrayList<>();
    
    /**
     * The title is optional; initListeners falls back to a default string when it is null or
     * empty.
     */
    public static void start(Context context, String title)
    {
        Intent intent = new Intent(context, WorkstationActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    
    @Override
    public void initListeners()
    {
        super.initListeners();
        String title = getIntent().getStringExtra("title");
        
        if (TextUtils.isEmpty(title))
        {
            title = getString(R.string.workstation_activity_001);
        }
        
        // The right icon opens the history screen, and back closes this screen.
        header.setTitleWithRightIcon(title, R.drawable.v4_pic_workbench_icon_history, new TitleBar2.HeaderBackListener()
        {
            @Override
            public void onBackClick()
            {
                finish();
            }
            
            @Override
            public void onRightClick()
            {
                super.onRightClick();
                WorkstationHistoryActivity.start(context);
            }
        });
        
        adapter = new WorkstationAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The spinner is shown for a pull-to-refresh as well as for the first load;
                // stopRefreshing dismisses it in both callbacks.
                showLoading();

                pageNo = 1;
                loadList();
            }
            
            @Override
            public void onLoadMore()
            {
                // pageNo moves forward before the request. On error it is rolled back, so the
                // next load-more fetches the page that failed again.
                pageNo++;
                loadList();
            }
        });

        showLoading();
        loadList();
    }
    
    private void loadList()
    {
        ApiRequests.loadPagedList(pageNo, pageSize, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String msg)
            {
                // For example, if loading page 3 fails, pageNo returns to 2. A failure on page 1
                // leaves it at 1.
                if (pageNo > 1)
                {
                    pageNo--;
                }
                stopRefreshing();
                showToast(msg);
            }
            
            @Override
            public void onListResult(String data, int total, String code)
            {
                List<AppsInfoVo> dataList = JsonUtils.parseList(data, AppsInfoVo[].class);
                // Page 1 replaces the current rows, which covers both the first load and a
                // refresh.
                if (pageNo == 1)
                {
                    items.clear();
                }
                // Load-more stays enabled only after a full page. For example, 20 rows keeps it on
                // and 12 turns it off. If the next page after a full one is empty, it also turns
                // off.
                listView.setLoadMoreAble(dataList.size() >= pageSize);
                items.addAll(dataList);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }
    
    
    /**
     * Ends every loading indicator and resizes the empty view, whichever action started the
     * request.
     */
    private void stopRefreshing()
    {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
    
    @Override
    public void initLayout()
    {
        inflateContent(R.layout.workstation_activity);
    }
    
    private class WorkstationAdapter extends ViewHolderListAdapter<AppsInfoVo>
    {
        
        public WorkstationAdapter(Context context, List<AppsInfoVo> items)
        {
            super(context, items, R.layout.workstation_activity_item);
        }
        
        @Override
        public void bindView(ViewHolder holder, final AppsInfoVo item, int position)
        {
            ColorView ivIconBg = holder.findView(R.id.mIvIconBg);
            ImageView ivIcon = holder.findView(R.id.mIvIcon);
            View viewSpace = holder.findView(R.id.mViewSpace);
            TextView tvTitle = holder.findView(R.id.mTvTitle);
            TextView tvDesc = holder.findView(R.id.mTvDesc);
            ImageLoader.loadImage(ivIcon, item.getAppsLogo());
            // The icon background is tinted with the current theme color, not a color taken from
            // the app entry.
            TextStyler.applyColor(ivIconBg, ThemeUtils.getThemeColor(), true);
            tvTitle.setText(item.getAppsName());
            tvDesc.setText(item.getAppsDesc());
            //没有描述时显示占位空白并隐藏描述
            if(TextUtils.isEmpty(item.getAppsDesc())){
                viewSpace.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
            }else{
                viewSpace.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
            }

            
            // Each click captures its own row's item, so the editor opens with that entry's main
            // id.
            holder.getView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    WorkstationAppEditorActivity.startFromWork(WorkstationActivity.this.activity, item.getMainId());
                }
            });
        }
    }

}
