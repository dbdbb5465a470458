/*
 * Shows a paged list of users who scored one submission, with each row's score time and score
 * text, and masks the avatar and name when the isAnonymous argument is set. initView reads the
 * arguments and wires refresh and load-more to fetchScores, and loadData makes the first request.
 * Each response or error ends in stopLoading. The page counter decides whether a response replaces
 * or extends the scores list that the adapter shows.
 */
package app.workstation.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

import java.util.ArrayList;
import java.util.List;

// 已评分用户列表片段
public class ScoredFragment extends BaseFragment {
    public int page = 1;
    public int pageSize = 20;
    public List<ScoreUserInfoVo> scores = new ArrayList<ScoreUserInfoVo>();
    public long submitId;
    @BindView(id = R.id.mXListView)
    public RefreshListView listView;
    public ScoredAdapter adapter;
    public boolean anonymous = false;
    
    @Override
    public void initView() {
        if (getArguments() != null) {
            submitId = getArguments().getLong("submitId", 0L);
            anonymous = getArguments().getBoolean("isAnonymous", false);

        }
        adapter = new ScoredAdapter(context, scores);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the response replaces the existing rows.
                page = 1;
                showLoading();
                fetchScores();
            }
            
            @Override
            public void onLoadMore() {
                // Raised before the request is sent, and lowered again by onError if the request
                // fails.
                page++;
                fetchScores();
            }
        });
    }
    
    @Override
    public void loadData() {
        showLoading();
        fetchScores();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.scored_fragment;
    }
    
    // 获取已评分列表
    public final void fetchScores() {
        ApiRequests.queryBySubmit(page, pageSize, submitId, 1, new PagedJsonCallback() {
            @Override
            public void onListResult(String listString, int total, String message) {
                List<ScoreUserInfoVo> pe = JsonUtils.parseList(listString, ScoreUserInfoVo[].class);
                // 判断是否为第一页，是删除以前的记录
                if (page == 1) {
                    scores.clear();
                }
                // A full page of 20 rows keeps load-more on, and fewer rows end paging.
                listView.setLoadMoreAble(pe.size() >= pageSize);
                scores.addAll(pe);
                // The adapter is notified after the rows change so the list redraws.
                adapter.notifyDataSetChanged();
                stopLoading();
            }
            
            @Override
            public void onError(int errcode, String message) {
                // After page 2 fails, the counter returns to 1, so the next load-more asks for
                // page 2 again.
                if (page > 1) {
                    // 如果加载失败，返回上一页
                    page--;
                }
                stopLoading();
                showToast(message);
            }
        });
    }
    
    /**
     * Closes the dialog and both list indicators on success and on error alike, then sizes the
     * empty view.
     */
    public final void stopLoading() {
        dismissLoading();
        listView.finishLoadMore();
        listView.finishRefresh();
        listView.fitEmptyViewToScreen();
    }
    
    /** 已评分用户Adapter */
    public class ScoredAdapter extends ViewHolderListAdapter<ScoreUserInfoVo> {
        public ScoredAdapter(Context ct, List<ScoreUserInfoVo> list) {
            super(ct, list, R.layout.lv_scored_item);
        }
        
        @Override
        public void bindView(ViewHolder holder, ScoreUserInfoVo user, int position) {
            ImageView headPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView name = (TextView) holder.findView(R.id.mTvUserName);
            TextView sendTime = (TextView) holder.findView(R.id.mTvSendTime);
            TextView score = (TextView) holder.findView(R.id.mTvScore);
            // Anonymous rows take an avatar from AnonymousAvatarPool by the user's id as a string
            // and mask the name; other rows load the real avatar by sex and show the real name.
            if (ScoredFragment.this.anonymous) {
                headPortrait.setImageResource(AnonymousAvatarPool.getProfile(context, "" + user.getId()).getAvatarResId());
                name.setText("***");
            } else {
                ImageLoader.load(headPortrait, user.getAvatar(), user.getSex());
                name.setText(user.getRealName());
            }
            sendTime.setText(DateUtils.format(user.getScoreTime()));
            // When the grade is hidden (flag 1), the text starts with two asterisks and uses one
            // of two string resources, depending on whether the user left content; any content is
            // shown only as three asterisks.
            if (user.getIsHideGrade() == 1) {
                if (TextUtils.isEmpty(user.getContent())) {
                    score.setText("**" + ScoredFragment.this.getString(R.string.workstation_app_detail_activity_007));
                } else {
                    score.setText("**" + ScoredFragment.this.getString(R.string.workstation_app_detail_activity_008) + "***");
                }
            } else {
                // Otherwise the score is followed by one string resource, or by another resource
                // plus the content text when content is present.
                if (TextUtils.isEmpty(user.getContent())) {
                    score.setText(user.getScore() + ScoredFragment.this.getString(R.string.scored_fragment_001));
                } else {
                    score.setText(user.getScore() + ScoredFragment.this.getString(R.string.scored_fragment_002) + user.getContent());
                }
            }
        }
    }
}
