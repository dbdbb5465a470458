/*
 * Shows a ranking list for a scope, together with the current user's own rank row. The host sets
 * scopeId and then scopeType. setScopeType, like pull-to-refresh, sets pageIndex back to 1 and
 * calls loadMyRank. On success, loadMyRank draws the personal row and then calls loadRankList.
 * loadRankList passes its results to appendRankList, which replaces or appends rows and advances
 * pageIndex only after a full page of 20. onFirstVisible does nothing, so nothing loads until
 * setScopeType is called or the user refreshes.
 */
package app.study.rank.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserRankingVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人排行榜界面
 */
public class RankFragment extends BaseFragment {

    public List<UserRankingVo> rankList;
    public RankAdapter adapter;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mViewShadow)
    public View shadowView;

    @BindView(id = R.id.mLayoutMyPersonal)
    public View personalLayout;
    @BindView(id = R.id.mTvMyIndex)
    public TextView myIndexView;
    @BindView(id = R.id.mIvMyAvatar)
    public ImageView myAvatarView;
    @BindView(id = R.id.mTvMyName)
    public TextView myNameView;
    @BindView(id = R.id.mTvMyScore)
    public TextView myScoreView;

    @BindView(id = R.id.mLayoutMyGroup)
    public View groupLayout;

    /**
     * Next ranking page to request; loadRankList reads it and appendRankList updates it.
     */
    public int pageIndex = 1;
    public String scopeType;
    public String scopeId;

    @Override
    public int getLayoutId() {
        return R.layout.study_rank_basic_fragment;
    }

    @Override
    public void initView() {
        rankList = new ArrayList<>();
        adapter = new RankAdapter(getContext(), rankList);
        listView.setAdapter(adapter);
        listView.setEmptyView(6);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the personal rank first; the list reload follows from that
                // request's callback.
                pageIndex = 1;
                loadMyRank();
            }

            @Override
            public void onLoadMore() {
                // pageIndex was already advanced by appendRankList when the last full page
                // arrived.
                loadRankList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow appears once the first visible item is past position 0, that is,
                // after the list is scrolled.
                ViewUtils.setVisible(shadowView, firstVisibleItem > 0);
            }
        });
        // Only the personal layout is used here; the group layout stays hidden.
        personalLayout.setVisibility(View.VISIBLE);
        groupLayout.setVisibility(View.GONE);
    }

    /**
     * Only stores the id, which takes effect at the next load, so it must be set before
     * setScopeType.
     */
    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
        pageIndex = 1;
        loadMyRank();
    }

    /**
     * 加载个人排名信息
     */
    public final void loadMyRank() {
        // If this request fails, the list is not loaded either, because loadRankList is called
        // only on the success path.
        ApiRequests.fetchDeptRange(scopeId, scopeType, new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                finishRefreshing();
            }

            @Override
            public void onListResult(String jsonString, int totalCount, String numFormat) {
                // The response is parsed as a single object rather than a list.
                UserRankingVo myRank = JsonUtils.parseObject(jsonString, UserRankingVo.class);
                renderMyRank(myRank);
                loadRankList();
            }
        });
    }

    /**
     * 加载排名列表数据
     */
    public final void loadRankList() {
        ApiRequests.fetchRankingPage(pageIndex, 20, scopeId, scopeType, new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                finishRefreshing();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String jsonString, int totalCount, String numFormat) {
                List<UserRankingVo> vos = JsonUtils.parseList(jsonString, UserRankingVo[].class);
                appendRankList(vos);
                finishRefreshing();
            }
        });
    }

    /**
     * 渲染个人排名信息
     */
    public final void renderMyRank(UserRankingVo myRank) {
        // A null result leaves the personal row unchanged.
        if (myRank == null)
            return;
        int rankNo = myRank.getRankNo();
        // A rankNo of 0 or less shows the rank_fragment_004 string instead of a number.
        myIndexView.setText(getString(R.string.rank_fragment_006, rankNo > 0 ? ("" + rankNo) : getString(R.string.rank_fragment_004)));// 排名索引
        ImageLoader.loadAvatar(myAvatarView, myRank.getAvatarURL(), myRank.getSex());
        // The number of users behind this user, clamped at 0. For example, 50 ranked users with
        // rankNo 12 gives 38, and a rankNo above the count gives 0.
        int behindNum = myRank.getRankingCount() - myRank.getRankNo();
        myNameView.setText(getString(R.string.rank_fragment_002, Math.max(behindNum, 0)));
        myScoreView.setText(String.valueOf(myRank.getTotalScore()));
    }

    /**
     * 添加到排名列表中
     */
    public final void appendRankList(List<UserRankingVo> vos) {
        if (pageIndex == 1) {
            rankList.clear();
        }
        // The 20 here matches the page size passed in loadRankList, so the two must be changed
        // together. A full page of 20 moves pageIndex from 1 to 2 and turns load-more on; fewer
        // rows turn it off.
        if (vos.size() >= 20) {
            pageIndex++;
            listView.setLoadMoreAble(true);
        } else {
            listView.setLoadMoreAble(false);
        }
        rankList.addAll(vos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFirstVisible() {
    }

    /**
     * Stops both the refresh and load-more indicators and resizes the empty view; it is called
     * from both the success and error paths.
     */
    public final void finishRefreshing() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ViewUtils.setupListView(listView);
    }

    public class RankAdapter extends ViewHolderListAdapter<UserRankingVo> {

        public RankAdapter(Context context, List<UserRankingVo> items) {
            super(context, items, R.layout.study_rank_basic_fragment_item_personal);
        }

        @Override
        public void bindView(ViewHolder holder, final UserRankingVo user, int position) {
            View mLayoutItem = holder.findView(R.id.mLayoutItem);
            TextView mTvIndex = (TextView) holder.findView(R.id.mTvIndex);
            TextView mTvScore = (TextView) holder.findView(R.id.mTvScore);
            TextView mTvUnit = (TextView) holder.findView(R.id.mTvUnit);
            ImageView mIvAvatar = (ImageView) holder.findView(R.id.mIvAvatar);
            ImageLoader.loadAvatar(mIvAvatar, user.getAvatarURL(), user.getSex());
            // The rank shown is the list position plus one (position 0 shows 1), so it depends on
            // the order the server returns.
            mTvIndex.setText(position + 1 + "");
            holder.setText2(R.id.mTvName, user.getRealName());
            mTvScore.setText(user.getTotalScore());
            // 前三甲，金银铜
            if (position == 0) {
                // Each of the first three rows gets its own background drawable and text color,
                // and only row 0 shows the unit label. All other rows are reset to a plain
                // background and color so that a recycled view does not keep a top-three style.
                mLayoutItem.setBackgroundResource(R.drawable.rank_point_bg_champion);
                mTvIndex.setTextColor(Color.parseColor("#EFB20E"));
                mTvScore.setTextColor(Color.parseColor("#EFB20E"));
                mTvUnit.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                mLayoutItem.setBackgroundResource(R.drawable.rank_point_bg_second);
                mTvIndex.setTextColor(Color.parseColor("#99ADBD"));
                mTvScore.setTextColor(Color.parseColor("#99ADBD"));
                mTvUnit.setVisibility(View.GONE);
            } else if (position == 2) {
                mLayoutItem.setBackgroundResource(R.drawable.rank_point_bg_third);
                mTvIndex.setTextColor(Color.parseColor("#D4905E"));
                mTvScore.setTextColor(Color.parseColor("#D4905E"));
                mTvUnit.setVisibility(View.GONE);
            } else {
                mLayoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
                mTvIndex.setTextColor(Color.parseColor("#333333"));
                mTvScore.setTextColor(Color.parseColor("#333333"));
                mTvUnit.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row opens the user it
            // currently shows. PersonInfoActivity receives the real name under the key "name" and
            // the id, as a String, under "userId".
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    intent.putExtra("name", user.getRealName());
                    intent.putExtra("userId", "" + user.getUserId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
