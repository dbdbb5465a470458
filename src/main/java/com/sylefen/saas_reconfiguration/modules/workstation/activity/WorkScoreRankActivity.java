/*
 * Shows the score ranking for one assignment in two parts: the current submission's own rank block
 * and a paged list of ranked entries. A load always runs in the same order. loadMyRank fetches the
 * submission result by submitId, and both of its callbacks then call loadRankList, which queries
 * ranking pages of 20 by mainId. The activity and RankAdapter share rankList and pageNo.
 * bindRankList clears the list on page 1, appends each page and advances pageNo after a full page,
 * so a refresh resets pageNo to 1 and load-more reuses the advanced value.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsMyRankVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsRankInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.main.core.widget.TitleBar2;
import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.ui.anonymous.AnonymousAvatarPool;
import app.session.UserSession;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
* 作业得分排行榜
**/
public class WorkScoreRankActivity extends SaasBaseActivity
{
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    
    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    
    /** 列表滚动后显示的顶部阴影*/
    @BindView(id = R.id.mViewShadow)
    private View shadowView;
    
    /** 我的排名布局*/
    @BindView(id = R.id.mLayoutMyPersonal)
    private View personalLayout;
    
    /** 用户头像*/
    @BindView(id = R.id.mIvMyAvatar)
    private ImageView avatarView;
    
    /** 用户排名*/
    @BindView(id = R.id.mTvMyIndex)
    private TextView indexText;
    
    /** 跟其他人比排名*/
    @BindView(id = R.id.mTvOverRank)
    private TextView overRankText;
    
    /** 得到的分数*/
    @BindView(id = R.id.mTvMyScore)
    private TextView scoreText;
    
    /** 没有排名*/
    @BindView(id = R.id.mTvMyPersonalNoIndex)
    private View noIndexView;
    
    /** 作业应用主键*/
    private long mainId;
    
    /** 提交结果主键*/
    private long submitId;
    
    // 页码，默认第一页
    private int pageNo = 1;
    
    // 排行榜总列表
    private List<AppsRankInfoVo> rankList;
    
    private RankAdapter adapter;
    
    /**
     * Passes both ids as extras; initData reads them back, and either one becomes 0 if its extra
     * is missing.
     */
    public static void start(Context context, long mainId, long submitId)
    {
        Intent intent = new Intent(context, WorkScoreRankActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("submitId", submitId);
        context.startActivity(intent);
    }
    
    @Override
    public void initListeners()
    {
        super.initListeners();
        stopStatistics();
        header.setBackTitle(getString(R.string.work_score_rank_activity_001), new TitleBar2.HeaderBackListener()
        {
            @Override
            public void onBackClick()
            {
                finish();
            }
        });
        
        // The adapter holds this same list instance. bindRankList changes it in place and then
        // notifies the adapter, so replacing the field with a new list would leave the adapter
        // showing stale rows.
        rankList = new ArrayList<AppsRankInfoVo>();
        adapter = new RankAdapter(context, rankList);
        listView.setAdapter(adapter);
        listView.setEmptyView(6);
        
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to page 1 makes bindRankList clear the old entries. The personal block
                // is refreshed first and its callback chains into the list request.
                pageNo = 1;
                loadMyRank();
            }
            
            @Override
            public void onLoadMore()
            {
                // No increment here: pageNo was already advanced by bindRankList when the previous
                // page came back full.
                loadRankList();
            }
        });
        
        listView.addOnScrollListener(new AbsListView.OnScrollListener()
        {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // The shadow appears as soon as row 0 has scrolled out of view and hides again
                // when it returns.
                ViewUtils.setVisible(shadowView, firstVisibleItem > 0);
            }
        });
        
        // Starts the first load. The spinner is dismissed by stopRefreshing once the chained list
        // request finishes, or early by the error path of loadMyRank.
        showLoading();
        loadMyRank();
    }
    
    @Override
    public void initLayout()
    {
        inflateContent(R.layout.work_score_rank_activity);
    }
    
    private void stopRefreshing()
    {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
    
    private void loadMyRank()
    {
        // On success the rank block is bound before the list request starts, so the list always
        // loads after the personal result is known.
        ApiRequests.fetchSubmitResult(submitId, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String msg)
            {
                // On this error the personal block is hidden and the rank list is still requested;
                // its callbacks finish the list's refresh state through stopRefreshing.
                dismissLoading();
                showToast(msg);
                personalLayout.setVisibility(View.GONE);
                loadRankList();
            }
            
            @Override
            public void onListResult(String data, int total, String code)
            {
                // parseObject may return null for empty data; bindMyRank hides the block in that
                // case rather than failing.
                bindMyRank(JsonUtils.parseObject(data, AppsMyRankVo.class));
                
                loadRankList();
            }
        });
    }
    
    private void loadRankList()
        
    {
        // The page size of 20 must match the threshold in bindRankList, which decides from it
        // whether another page may exist.
        ApiRequests.queryMainPage(mainId, pageNo, 20, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String msg)
            {
                // Clears the refresh and load-more indicators even when the request fails, so the
                // list does not stay stuck in a loading state.
                stopRefreshing();
                showToast(msg);
            }
            
            @Override
            public void onListResult(String data, int total, String code)
            {
                bindRankList(JsonUtils.parseList(data, AppsRankInfoVo[].class));
                stopRefreshing();
            }
        });
    }
    
    /**
     * Fills the personal rank block. The block is hidden when there is no result or no rank entry;
     * otherwise the avatar is loaded and either the no-rank view or the rank, comparison text and
     * score are shown.
     */
    private void bindMyRank(AppsMyRankVo item)
    {
        if (item == null || item.getSubmitUserRank() == null)
        {
            personalLayout.setVisibility(View.GONE);
            return;
        }
        
        int rank = item.getSubmitUserRank().getRank();
        UserInfoVo userInfo = item.getSubmitUserRank().getUser();
        
        ImageLoader.loadAvatar(avatarView, userInfo.getAvatar(), userInfo.getSex());
        
        // 未完成或没有名次时，显示无排名视图
        if (item.getIsFinished() != 1 || rank <= 0)
        {
            noIndexView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Reached only when isFinished is 1 and the rank is at least 1. For example, rank 3 is
            // formatted into the rank string, while rank 0 or an unfinished submission takes the
            // no-rank branch above.
            indexText.setText(getString(R.string.study_rank_score_fragment_010, rank));
            // The numeric id is turned into its decimal text so it can be compared with the
            // session's user id string. The current user gets the shorter surpass-rate sentence;
            // anyone else gets one that includes their real name.
            String userId = userInfo.getId() + "";
            boolean isMe = UserSession.getUserId().equals(userId);
            String excel = isMe ? getString(R.string.work_score_rank_activity_002, item.getSurpassRate())
                : getString(R.string.work_score_rank_activity_003, userInfo.getRealName(), item.getSurpassRate());
            overRankText.setText(excel);
            scoreText.setText(item.getSubmitUserRank().getScore());
            
            noIndexView.setVisibility(View.GONE);
        }
        
        // Set in both branches, so the block is visible whenever a rank entry exists, even without
        // a ranking position.
        personalLayout.setVisibility(View.VISIBLE);
        
    }
    
    /**
     * Merges one fetched page into rankList. Page 1 replaces the contents and later pages append.
     */
    private void bindRankList(List<AppsRankInfoVo> newList)
    {
        if (pageNo == 1)
        {
            rankList.clear();
        }
        // A full page means more may follow. For example, if page 1 returns 20 entries, pageNo
        // becomes 2 and load-more is enabled; if it returns 7, pageNo stays the same and load-more
        // is turned off.
        if (newList.size() >= 20)
        {
            pageNo++;
            listView.setLoadMoreAble(true);
        }
        else
            listView.setLoadMoreAble(false);
        
        rankList.addAll(newList);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void initData()
    {
        super.initData();
        // A missing extra yields 0, which is then sent as the id in the requests.
        mainId = getIntent().getLongExtra("mainId", 0L);
        submitId = getIntent().getLongExtra("submitId", 0L);
    }
    
    /**
    * 排名列表适配器
    */
    private class RankAdapter extends ViewHolderListAdapter<AppsRankInfoVo>
    {
        
        public RankAdapter(Context context, List<AppsRankInfoVo> items)
        {
            super(context, items, R.layout.lv_work_score_rank_item);
        }
        
        @Override
        public void bindView(ViewHolder holder, final AppsRankInfoVo item, int position)
        {
            View layoutItem = holder.findView(R.id.mLayoutItem);
            TextView indexView = holder.findView(R.id.mTvIndex);
            TextView scoreView = holder.findView(R.id.mTvScore);
            TextView txtScore = holder.findView(R.id.mTvUnit);
            
            // The displayed rank is the row position plus one, so it follows the order the server
            // returns rather than any rank field on the entry.
            indexView.setText(position + 1 + "");
            
            UserInfoVo userInfo = item.getUser();
            if (userInfo != null)
            {
                // Anonymous users get a local avatar resource picked from AnonymousAvatarPool by
                // their id text, instead of a loaded image URL.
                if (userInfo.getIsAnonymous() == 1)
                {
                    ImageView ivAvatar = holder.findView(R.id.mIvAvatar);
                    ivAvatar.setImageResource(AnonymousAvatarPool.getProfile(WorkScoreRankActivity.this.context, userInfo.getId() + "").getAvatarResId());
                }
                else
                {
                    ImageLoader.loadAvatar(holder.findView(R.id.mIvAvatar), userInfo.getAvatar(), userInfo.getSex());
                }
                // If the entry has no user, the avatar and name are left as they were and are not
                // reset for this row.
                holder.setText2(R.id.mTvName, userInfo.getRealName());
            }
            
            scoreView.setText(item.getScore());
            
            // 1~3名前三甲
            if (position == 0)
            {
                // Each branch sets the background, both text colors and the unit's visibility.
                // This way a reused row view does not keep the styling of the position it showed
                // before.
                layoutItem.setBackgroundResource(R.drawable.rank_point_bg_champion);
                indexView.setTextColor(Color.parseColor("#EFB20E"));
                scoreView.setTextColor(Color.parseColor("#EFB20E"));
                // The unit label is shown only in the first-place row.
                txtScore.setVisibility(View.VISIBLE);
            }
            else if (position == 1)
            {
                layoutItem.setBackgroundResource(R.drawable.rank_point_bg_second);
                indexView.setTextColor(Color.parseColor("#99ADBD"));
                scoreView.setTextColor(Color.parseColor("#99ADBD"));
                txtScore.setVisibility(View.GONE);
            }
            else if (position == 2)
            {
                layoutItem.setBackgroundResource(R.drawable.rank_point_bg_third);
                indexView.setTextColor(Color.parseColor("#D4905E"));
                scoreView.setTextColor(Color.parseColor("#D4905E"));
                txtScore.setVisibility(View.GONE);
            }
            else
            {
                layoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
                indexView.setTextColor(Color.parseColor("#333333"));
                scoreView.setTextColor(Color.parseColor("#333333"));
                txtScore.setVisibility(View.GONE);
            }
            
            // Copied into a final local so the click listener opens the detail screen for this
            // row's submission, not the activity's submitId field.
            final long submitId = item.getSubmitId();
            holder.getView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    WorkstationAppDetailActivity.start(context, submitId, true);
                }
            });
        }
    }
}
