/*
 * Shows the user's past PK seasons as a paged list, one row per season with the user's results and
 * rewards. initListeners wires the back button and the list's refresh and load-more callbacks,
 * then calls loadHistory. Each response is parsed and merged into historyList, and refreshContent
 * then ends the list's refresh and load-more states and switches between the list and the empty
 * layout. The page field is shared state: a refresh resets it to 1, and a full page of 20 moves it
 * forward so the next load-more asks for the following page. HistoryAdapter binds each
 * PkUserSeasonVo, showing a played view or a not-joined view depending on the season's total match
 * count.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.list.refresh.ViewHolder;
import ui.statusbar.StatusBarUtils;
import app.session.OrgSession;
import app.core.ui.style.color.text.TextStyler;
import app.common.core.module.pk.helper.PkHelper;

import java.util.ArrayList;
import java.util.List;

public class PKHistoryActivity extends SaasBaseActivity
{
    /**
     * Next page number to request. It starts at 1, a refresh resets it to 1, and it is incremented
     * only after a full page of 20 arrives.
     */
    public int          page = 1;
    
    public HistoryAdapter         adapter;
    /**
     * This same list instance is passed to the adapter, and loadHistory clears and appends to it
     * in place before notifying the adapter.
     */
    public List<PkUserSeasonVo>   historyList;
    
    @BindView(id = R.id.mViewStatusBarSpace)
    public View                   statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public View                   backButton;
    @BindView(id = R.id.mListView)
    public RefreshListView        listView;
    @BindView(id = R.id.mLayoutNoHistory)
    public View                   noHistoryLayout;

    /**
     * Launches this screen from any Context without extras.
     */
    public static void openHistory(Context context)
    {
        Intent intent = new Intent(context, PKHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListeners()
    {
        super.initListeners();
        
        StatusBarUtils.addStatusBarPadding(statusBarSpace);
        
        backButton.setOnClickListener(this);
        
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh starts again from the first page, and the page-1 response then clears
                // the old rows before adding new ones.
                page = 1;
                loadHistory();
            }
            
            @Override
            public void onLoadMore()
            {
                // Load-more reuses the current page value, which already points past the last full
                // page received.
                loadHistory();
            }
        });
        // Both gestures start disabled. refreshContent turns refresh on after the first response,
        // and onListResult decides whether load-more is allowed.
        listView.setLoadMoreAble(false);
        listView.setRefreshAble(false);
        historyList = new ArrayList<PkUserSeasonVo>();
        adapter = new HistoryAdapter(context, historyList);
        listView.setAdapter(adapter);
        setLoadingCancelable(false);
        loadHistory();
    }
    
    @Override
    public void initLayout()
    {
        inflateContent(R.layout.pk_history_activity);
    }

    public final void loadHistory()
    {
        // Page size 20 must match the 20 checked in onListResult, or the load-more decision goes
        // wrong.
        ApiRequests.getSeasonList(page, 20, new PagedJsonCallback()
        {
            @Override
            public void onError(int errorCode, String message)
            {
                // On failure only the message is shown and the list state is finalised. page and
                // historyList stay unchanged, so the next attempt requests the same page.
                showToast(message);
                refreshContent();
            }

            @Override
            public void onListResult(String listJson, int totalNumber, String message)
            {
                List<PkUserSeasonVo> seasonVos = JsonUtils.parseList(listJson, PkUserSeasonVo[].class);
                
                // The check runs before page is incremented, so only a page-1 response replaces
                // old rows and later pages append.
                if (page == 1)
                {
                    historyList.clear();
                }
                
                // A full page is taken to mean more may follow. For example, 20 rows on page 1
                // sets page to 2 and enables load-more, while 7 rows leave page at 1 and disable
                // it. A total that is an exact multiple of 20 costs one more request, which
                // returns fewer than 20 rows and turns load-more off.
                if (seasonVos.size() == 20)
                {
                    page++;
                    listView.setLoadMoreAble(true);
                }
                else
                {
                    listView.setLoadMoreAble(false);
                }
                
                historyList.addAll(seasonVos);
                adapter.notifyDataSetChanged();
                refreshContent();
            }
        });
    }
    
    /**
     * Runs after both success and error. It dismisses loading, stops both list animations, enables
     * refresh, and chooses which layout is visible.
     */
    public final void refreshContent()
    {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setRefreshAble(true);
        
        // With no rows, the list itself is hidden and the no-history layout shown. For example, an
        // error on the first load leaves historyList empty, so the empty layout appears.
        if (historyList.isEmpty())
        {
            noHistoryLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            noHistoryLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        
        // Compared by identity with the bound back view. Any other click is left to the superclass
        // call above.
        if (v == backButton)
        {
            finish();
        }
    }

    /**
     * Inner class, so bindView can call the activity's getString. It binds one season row from the
     * item layout.
     */
    public class HistoryAdapter extends ViewHolderListAdapter<PkUserSeasonVo>
    {
        public HistoryAdapter(Context context, List<PkUserSeasonVo> dataList)
        {
            super(context, dataList, R.layout.pk_history_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, final PkUserSeasonVo item, int position)
        {
            PkSeasonVo seasonVo = item.getSeasonInfo();
            PkUserInfoVo userInfoVo = item.getUserInfo();
            
            holder.setText2(R.id.mTvTitle, seasonVo.getTitle());
            holder.setText2(R.id.mTvSubTitle, seasonVo.getSubTitle());
            
            View lastAwardLayout = holder.findView(R.id.mLayoutLastAward);
            TextView lastAwardPart1TextView = (TextView) holder.findView(R.id.mTvLastAwardPart1);
            TextView lastAwardPart2TextView = (TextView) holder.findView(R.id.mTvLastAwardPart2);
            ColorRelativeLayout awardLayout = (ColorRelativeLayout) holder.findView(R.id.mLayoutAward);
            ImageView awardBackground = (ImageView) holder.findView(R.id.mIvAwardBackground);
            TextView divideUpAwardTotalTextView = (TextView) holder.findView(R.id.mTvDivideUpAwardTotal);
            TextView divideUpAwardCountTextView = (TextView) holder.findView(R.id.mTvDivideUpAwardCount);
            
            TextView otherAwardTextView = (TextView) holder.findView(R.id.mTvOtherAward);
            TextView rankingRewardsTextView = (TextView) holder.findView(R.id.mTvRankingRewards);
            TextView levelRewardsTextView = (TextView) holder.findView(R.id.mTvLevelRewards);
            TextView dailyRewardsTextView = (TextView) holder.findView(R.id.mTvDailyRewards);
            
            // Unit for reward amounts. Settlement type 1 uses a fixed string resource, and any
            // other type uses the organisation's coin name from OrgSession.
            String unit;
            if (userInfoVo.getSettlementType() == 1)
            {
                unit = getString(R.string.pk_home_activity_006);
            }
            else
            {
                unit = OrgSession.getCoinName();
            }
            
            // A positive total match count means the user played this season. Each branch sets
            // every visibility it touches: stats and award block versus the not-joined text and
            // last-award layout. This way a row shows the right state whichever branch bound it
            // before.
            if (userInfoVo.getTotalNum() > 0)
            {
                holder.setVisible(R.id.mTvNotJoined, false);
                holder.setVisible(R.id.mLayoutSeasonInfo, true);
                holder.setText2(R.id.mTvTotalNum, getString(R.string.pk_home_activity_022, userInfoVo.getTotalNum()));
                holder.setText2(R.id.mTvWinNum, getString(R.string.pk_home_activity_023, userInfoVo.getWinNum()));
                // The guard above makes totalNum at least 1 here. ViewUtils.getPercent's result
                // gets "%" appended after the formatted string.
                holder.setText2(R.id.mTvWinRate, getString(R.string.pk_home_activity_024, ViewUtils.getPercent(userInfoVo.getWinNum(), userInfoVo.getTotalNum())) + "%");
                holder.setText2(R.id.mTvRank, getString(R.string.pk_home_activity_025, userInfoVo.getRank()));
                ImageView levelIconImageView = (ImageView) holder.findView(R.id.mIvLevelIcon);
                int size = PkHelper.getLevelIconSize(userInfoVo.getLv());
                // Width and height are both set to the pixel size PkHelper gives for this level,
                // before the icon image is loaded.
                levelIconImageView.getLayoutParams().width = levelIconImageView.getLayoutParams().height = size; // px, not placeholders
                ImageLoader.load(levelIconImageView, userInfoVo.getLvInfo().getIcon());
                holder.setText2(R.id.mTvLevelName, "Lv." + userInfoVo.getLv() + " " + userInfoVo.getLvInfo().getName());
                PKStarView starView = (PKStarView) holder.findView(R.id.mStarView);
                starView.setLevel(userInfoVo.getLv());
                starView.setStarNumber(userInfoVo.getStar());
                
                // Levels below 6 get the first colour and image, the pool total, and a fixed
                // second line. Level 6 and above get the second colour and image and a second line
                // with the user's own share. That share comes from getSettlementPoint for
                // settlement type 1 and from getSettlementCoin otherwise. For example, level 7
                // with settlement type 2 shows the settlement coin with the coin name.
                if (userInfoVo.getLv() < 6)
                {
                    TextStyler.applyStyle(awardLayout, Color.parseColor("#6A7AA9"), false);
                    awardBackground.setImageResource(R.drawable.pk_reward_img_loss);
                    divideUpAwardTotalTextView.setText(getString(R.string.pk_home_activity_073, seasonVo.getRewards(), unit));
                    divideUpAwardCountTextView.setText(getString(R.string.pk_home_activity_075));
                }
                else 
                {
                    TextStyler.applyStyle(awardLayout, Color.parseColor("#FFAF2F"), false);
                    awardBackground.setImageResource(R.drawable.pk_reward_img_gain);
                    
                    if (userInfoVo.getSettlementType() == 1)
                    {
                        divideUpAwardTotalTextView.setText(getString(R.string.pk_home_activity_073, seasonVo.getRewards(), unit));
                        divideUpAwardCountTextView.setText(getString(R.string.pk_home_activity_074, userInfoVo.getSettlementPoint(), unit));
                    }
                    else
                    {
                        divideUpAwardTotalTextView.setText(getString(R.string.pk_home_activity_073, seasonVo.getRewards(), unit));
                        divideUpAwardCountTextView.setText(getString(R.string.pk_home_activity_074, userInfoVo.getSettlementCoin(), unit));
                    }
                }
                // Each of the three award lines is shown only when the award exists and its coin
                // or point is non-zero. The text then appends each positive amount with its unit.
                // For example, coin 50 and point 0 gives the heading plus "  +50" and the coin
                // name.
                PkAwardVo awardVo = userInfoVo.getAwardOfFinalRank();
                if (awardVo != null && (awardVo.getCoin() != 0 || awardVo.getPoint() != 0))
                {
                    StringBuilder sb = new StringBuilder(getString(R.string.pk_home_activity_077));
                    if (awardVo.getCoin() > 0)
                    {
                        sb.append("  +").append(awardVo.getCoin()).append(OrgSession.getCoinName());
                    }
                    if (awardVo.getPoint() > 0)
                    {
                        sb.append("  +").append(awardVo.getPoint()).append(getString(R.string.pk_home_activity_006));
                    }
                    rankingRewardsTextView.setText(sb);
                    rankingRewardsTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    rankingRewardsTextView.setVisibility(View.GONE);
                }

                awardVo = userInfoVo.getAwardOfLevelUp();
                if (awardVo != null && (awardVo.getCoin() != 0 || awardVo.getPoint() != 0))
                {
                    StringBuilder sb = new StringBuilder(getString(R.string.pk_home_activity_078));
                    if (awardVo.getCoin() > 0)
                    {
                        sb.append("  +").append(awardVo.getCoin()).append(OrgSession.getCoinName());
                    }
                    if (awardVo.getPoint() > 0)
                    {
                        sb.append("  +").append(awardVo.getPoint()).append(getString(R.string.pk_home_activity_006));
                    }
                    levelRewardsTextView.setText(sb);
                    levelRewardsTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    levelRewardsTextView.setVisibility(View.GONE);
                }
                awardVo = userInfoVo.getAwardOfDailyMatchWin();
                if (awardVo != null && (awardVo.getCoin() != 0 || awardVo.getPoint() != 0))
                {
                    StringBuilder sb = new StringBuilder(getString(R.string.pk_home_activity_079));
                    if (awardVo.getCoin() > 0)
                    {
                        sb.append("  ").append("+").append(awardVo.getCoin()).append(OrgSession.getCoinName());
                    }
                    if (awardVo.getPoint() > 0)
                    {
                        sb.append("  ").append("+").append(awardVo.getPoint()).append(getString(R.string.pk_home_activity_006));
                    }
                    dailyRewardsTextView.setText(sb);
                    dailyRewardsTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    dailyRewardsTextView.setVisibility(View.GONE);
                }
                // The shared "other award" heading is visible only if at least one of the three
                // award lines is. It reads the visibilities just set above, so it must stay after
                // them.
                if (rankingRewardsTextView.getVisibility() == View.GONE &&
                        levelRewardsTextView.getVisibility() == View.GONE &&
                        dailyRewardsTextView.getVisibility() == View.GONE)
                {
                    otherAwardTextView.setVisibility(View.GONE);
                }
                else
                {
                    otherAwardTextView.setVisibility(View.VISIBLE);
                }
                
                lastAwardLayout.setVisibility(View.GONE);
                awardLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                // Not-joined branch: the last-award layout shows the season's reward total with
                // its unit instead of the user's stats.
                holder.setVisible(R.id.mTvNotJoined, true);
                holder.setVisible(R.id.mLayoutSeasonInfo, false);
                
                lastAwardLayout.setBackgroundResource(R.drawable.v4_pic_answer_icon_presonal_miss_pic);
                lastAwardPart1TextView.setText(getString(R.string.pk_home_activity_045, seasonVo.getRewards() + unit));
                lastAwardPart2TextView.setText(getString(R.string.pk_home_activity_046));
                
                lastAwardLayout.setVisibility(View.VISIBLE);
                awardLayout.setVisibility(View.GONE);
            }
            
            // The listener is attached on every bind and captures this row's item, so the rank
            // screen opens for the season currently shown in the row.
            holder.findView(R.id.mTvRankDetail).setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    PKRankActivity.openRank(context, item.getSeasonInfo().getId());
                }
            });
        }
    }
}
