/*
 * Lists PK seasons in a paged list below a header, with a title bar that fades in as the list
 * scrolls. initListeners sizes the status-bar spacers, sets the title from the "title" extra or a
 * shortcut name, and adds a non-selectable header. It then shows loading and calls loadSeasons.
 * Each response is parsed into seasons: page 1 replaces the rows, and a full page of 20 advances
 * page and enables load-more. refreshContent ends the list states and switches between the list
 * and no-season layouts. Scroll events drive updateTitleAlpha, which moves the background view and
 * sets the title cover's alpha. The history button opens PKHistoryActivity.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkIndexListVo;

import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.list.refresh.ViewHolder;
import app.home.shortcut.ShortcutConfigs;
import ui.statusbar.StatusBarUtils;
import app.common.core.module.pk.helper.PkHelper;

import java.util.ArrayList;
import java.util.List;

public class PKListActivity extends SaasBaseActivity
{
    /**
     * Next page to request. A refresh resets it to 1, and it is incremented after each full page
     * of 20.
     */
    public int                 page = 1;
    
    public View                headerView;
    public SeasonAdapter       adapter;
    public List<PkIndexListVo> seasons;
    
    @BindView(id = R.id.mIvBackground)
    public View                backgroundView;
    @BindView(id = R.id.mListView)
    public RefreshListView     listView;
    @BindView(id = R.id.mLayoutTitleCover)
    public View                titleCover;
    @BindView(id = R.id.mViewStatusBarSpace1)
    public View                statusBarSpace1;
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View                statusBarSpace2;
    @BindView(id = R.id.mIvBack)
    public View                backButton;
    @BindView(id = R.id.mTvTitle)
    public TextView            titleTextView;
    @BindView(id = R.id.mIvHistory)
    public View                historyView;
    @BindView(id = R.id.mLayoutSeasonList)
    public View seasonListLayout;
    @BindView(id = R.id.mLayoutNoSeason)
    public View noSeasonLayout;

    public static void openList(Context ctx, String title)
    {
        Intent intent = new Intent(ctx, PKListActivity.class);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    @Override
    public void initListeners()
    {
        super.initListeners();
        
        // The spacers get the status-bar height only on API 21 and above; older versions keep
        // their layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int top = StatusBarUtils.getStatusBarHeight(context);
            ViewUtils.setHeight(statusBarSpace1, top);
            ViewUtils.setHeight(statusBarSpace2, top);
        }
        
        String initTitle = this.getIntent().getStringExtra("title");
        // Falls back to the shortcut configuration's name for the PK code when the extra is null
        // or empty.
        titleTextView.setText(TextUtils.isEmpty(initTitle) ? 
                ShortcutConfigs.getItemNameByCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_PK") : initTitle);
        backButton.setOnClickListener(this);
        historyView.setOnClickListener(this);

        seasons = new ArrayList<PkIndexListVo>();
        adapter = new SeasonAdapter(this, seasons);
        listView.setAdapter(adapter);
        headerView = this.getLayoutInflater().inflate(R.layout.pk_list_activity_header, null);
        // Added with null data and isSelectable false, so the header row carries no item and
        // cannot be selected.
        listView.addHeaderView(headerView, null, false);
        listView.setRefreshListener(new RefreshListView.RefreshListener () {
            @Override
            public void onRefresh() {
                page = 1;
                loadSeasons();
            }
            @Override
            public void onLoadMore() {
                loadSeasons();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll callback recomputes the background offset and title alpha from the
                // first visible position.
                updateTitleAlpha(firstVisibleItem);
            }
        });
        
        // Only the initial load shows the loading indicator, and refreshContent dismisses it once
        // a response arrives.
        showLoadingProgress();
        loadSeasons();
    }

    @Override
    public void initLayout()
    {
        inflateContent(R.layout.pk_list_activity);
    }
    
    public final void loadSeasons()
    {
        // Page size 20 must match the size compared in onListResult for load-more to be decided
        // correctly.
        ApiRequests.getCourseList(page, 20, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                // On error, page and seasons stay unchanged, so a later refresh or load-more
                // retries the same page.
                showToast(message);
                dismissLoading();
                refreshContent();
            }
            @Override
            public void onListResult(String listJson, int totalNumber, String message) {
                List<PkIndexListVo> list = JsonUtils.parseList(listJson, PkIndexListVo[].class);
                
                if (page == 1) {
                    seasons.clear();
                }
                // For example, 20 rows on page 1 move page to 2 and allow load-more, while 12 rows
                // keep page at 1 and disable it.
                if (list.size() == 20) {
                    page ++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                
                seasons.addAll(list);
                adapter.notifyDataSetChanged();
                refreshContent();
            }
        });
    }

    /**
     * Derives a scroll offset from the first visible position, scrolls the background by it, and
     * maps it to alpha over half the header height. Positions below 1 use the negated header top,
     * and position 1 uses the absolute header top. Position 2 adds the first child's offset to the
     * header height, and anything further uses the full background height.
     */
    public final void updateTitleAlpha(int firstVisibleItem)
    {
        int top = 0;
        if (firstVisibleItem < 1) {
            top = -headerView.getTop();
        } else if (firstVisibleItem == 1) {
            top = Math.abs(headerView.getTop());
        } else if (firstVisibleItem == 2) {
            top = headerView.getHeight() + Math.abs(listView.getChildAt(0).getTop());
        } else {
            top = backgroundView.getHeight();
        }
        
        backgroundView.scrollTo(0, top);

        // The trigger height is half the header height, truncated to an int. For a 400 px header
        // it is 200: a top of 100 gives alpha 0.5, and a top of 300 gives 1.5, clamped to 1.
        float startTriggerHeight = ((int)(headerView.getHeight() * 0.5f));
        float alpha = top * 1.0f / startTriggerHeight;
        
        if (alpha < 0) {
            alpha = 0.0f;
        } else if (alpha > 1) {
            alpha = 1.0f;
        }
        
        titleCover.setAlpha(alpha);
    }
    
    public final void refreshContent() 
    {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setRefreshAble(true);
        
        // With no seasons, the whole season-list container is hidden rather than only the list,
        // and the no-season layout is shown.
        if (seasons.isEmpty()) {
            noSeasonLayout.setVisibility(View.VISIBLE);
            seasonListLayout.setVisibility(View.GONE);
        } else {
            noSeasonLayout.setVisibility(View.GONE);
            seasonListLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        
        if (v == backButton) {
            finish();
        } else if (v == historyView) {
            PKHistoryActivity.openHistory(this);
        }
    }

    /**
     * Static nested class: strings are read through the adapter's own context rather than the
     * activity's.
     */
    public static class SeasonAdapter extends ViewHolderListAdapter<PkIndexListVo>
    {
        public SeasonAdapter(Context context, List<PkIndexListVo> dataList)
        {
            super(context, dataList, R.layout.pk_list_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, final PkIndexListVo item, int position)
        {
            holder.setText2(R.id.mTvTitle, item.getPkSeasonVo().getTitle());
            View descLayout = holder.findView(R.id.mLayoutSubTitle);
            String desc = item.getPkSeasonVo().getSubTitle();
            // The whole subtitle row is hidden when the subtitle is null or empty, not just its
            // text.
            if (TextUtils.isEmpty(desc))
            {
                descLayout.setVisibility(View.GONE);
            }
            else
            {
                descLayout.setVisibility(View.VISIBLE);
                holder.setText2(R.id.mTvSubTitle, desc);
            }
            ImageView coverImageView = (ImageView) holder.findView(R.id.mIvCover);
            ImageLoader.load(coverImageView, item.getPkSeasonVo().getImgUrl(), R.drawable.answer_img_default, R.drawable.answer_img_default);
            String startTime = DateUtils.formatDate(item.getPkSeasonVo().getStartTime());
            String endTime = DateUtils.formatDate(item.getPkSeasonVo().getEndTime());
            holder.setText2(R.id.mTvTime, context.getString(R.string.pk_history_activity_012, startTime, endTime));
            TextView stateTextView = (TextView) holder.findView(R.id.mTvState);
            // Time state 2 and 0 each get a label and colour. Other states clear the label and
            // its background.
            if (item.getPkSeasonVo().getTimeState() == 2)
            {
                stateTextView.setText(context.getString(R.string.pk_list_activity_002));
                stateTextView.setBackgroundResource(R.drawable.answer_icon_label_red);
            }
            else if (item.getPkSeasonVo().getTimeState() == 0)
            {
                stateTextView.setText(context.getString(R.string.pk_list_activity_003));
                stateTextView.setBackgroundResource(R.drawable.answer_icon_label_yellow);
            }
            else
            {
                stateTextView.setText("");
                stateTextView.setBackgroundResource(0);
            }
            TextView rankTextView = (TextView) holder.findView(R.id.mTvRank);
            // Rank label rules: participation state 1 in time state 2 shows the rank if any match
            // was played, or a fixed string otherwise. Participation state 1 in any other time
            // state hides the label. Any other participation state shows a different fixed string.
            if (item.getParticipateState() == 1)
            {
                if (item.getPkSeasonVo().getTimeState() == 2)
                {
                    if (item.getUserInfoVo().getTotalNum() > 0)
                    {
                        rankTextView.setText(context.getString(R.string.pk_list_activity_005, item.getUserInfoVo().getRank()));
                    }
                    else
                    {
                        rankTextView.setText(context.getString(R.string.pk_list_activity_004));
                    }
                    rankTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    rankTextView.setVisibility(View.GONE);
                }
            }
            else
            {
                rankTextView.setText(context.getString(R.string.pk_list_activity_006));
                rankTextView.setVisibility(View.VISIBLE);
            }
            
            // The whole row is clickable and opens the season detail for this item's season id.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    PkHelper.openSeasonDetail(context, item.getPkSeasonVo().getId());
                }
            });
        }
    }
}
