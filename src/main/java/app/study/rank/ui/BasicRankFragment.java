/*
 * Shows a ranking screen with a header for the current user's own standing and a paged list of
 * ranking rows below it. `rankMode` 2 switches both the header and the rows to the group layout;
 * any other value uses the personal layout. A pull-to-refresh resets `pageIndex` to 1 and calls
 * `loadMyRanking`, which fetches the user's own entry and then chains into `loadRankings`.
 * Load-more calls `loadRankings` alone. `appendRankings` treats page 1 as a fresh start: it clears
 * the shared list and installs a new adapter. The fields `deptId`, `rankMode` and `rankScope` are
 * only set through `setDeptAndMode` and `setRankScope`, and neither setter starts a load by
 * itself.
 */
package app.study.rank.ui;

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
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserRankingVo;

import app.session.OrgSession;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合排名
 */
public class BasicRankFragment extends BaseFragment {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mViewShadow)
    public View shadowView;
    @BindView(id = R.id.mLayoutMyPersonal)
    public View myPersonalLayout;
    @BindView(id = R.id.mTvMyIndex)
    public TextView myPersonalIndex;
    @BindView(id = R.id.mIvMyAvatar)
    public ImageView myAvatar;
    @BindView(id = R.id.mTvMyName)
    public TextView myName;
    @BindView(id = R.id.mTvMyScore)
    public TextView myScore;
    @BindView(id = R.id.mTvScoreUnit)
    public TextView scoreUnit;
    @BindView(id = R.id.mTvMyPersonalNoIndex)
    public TextView myPersonalNoIndex;
    @BindView(id = R.id.mLayoutMyGroup)
    public View myGroupLayout;
    @BindView(id = R.id.mTvMyGroupIndex)
    public TextView myGroupIndex;
    @BindView(id = R.id.mTvMyGroupName)
    public TextView myGroupName;
    @BindView(id = R.id.mTvMyGroupScore)
    public TextView myGroupScore;
    @BindView(id = R.id.mTvUnit)
    public TextView unitLabel;
    @BindView(id = R.id.mTvMyGroupNoIndex)
    public TextView myGroupNoIndex;

    /**
     * Replaced each time page 1 arrives, so its concrete type always matches the current
     * `rankMode`.
     */
    public ViewHolderListAdapter adapter;
    /**
     * The one list object handed to every adapter created here; it is cleared and refilled in
     * place rather than reassigned.
     */
    public List<UserRankingVo> rankings;
    /**
     * 排名范围
     */
    public String rankScope;
    /**
     * 部门id
     */
    public String deptId;
    /**
     * 排名模式
     */
    public int rankMode;
    /**
     * 分页页码
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.study_rank_basic_fragment;
    }

    @Override
    public void initView() {
        rankings = new ArrayList<>();
        // The personal adapter is the default until the first response lets `appendRankings`
        // choose by `rankMode`.
        adapter = new PersonalRankAdapter(getContext(), rankings);
        listView.setAdapter(adapter);
        listView.setEmptyView(6);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page before reloading the header makes the chained list load fetch
                // page 1, which clears the old rows.
                showLoading();
                pageIndex = 1;
                loadMyRanking();
            }

            @Override
            public void onLoadMore() {
                // Load-more skips the header request and asks for whatever `pageIndex` currently
                // holds.
                loadRankings();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow appears once the first row has scrolled off the top, and hides again
                // at the top.
                ViewUtils.setVisible(shadowView, firstVisibleItem > 0);
            }
        });

        // The first load runs as soon as the views exist; if `deptId` has not been set yet, this
        // takes the empty branch below.
        loadMyRanking();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ViewUtils.initListView(listView);
    }

    @Override
    public void loadData() {

    }

    /**
     * 加载我的排名信息
     */
    public void loadMyRanking() {
        // With no department no request is made. Both headers are hidden, and an empty page is
        // appended; when `pageIndex` is 1, that clears the list and turns load-more off because 0
        // < 20. The refresh indicators are then closed.
        if (ViewUtils.isEmpty(deptId)) {
            // 如果部门参数为空 查询数据为空
            showMyRanking(null);
            appendRankings(new ArrayList<UserRankingVo>());
            finishRefresh();
        } else {
            // This call, without paging arguments, returns the user's own ranking entry. Only on
            // success does it go on to load the list, so on error the list keeps its old rows and
            // just the indicators are closed.
            ApiRequests.fetchRanking(rankScope, deptId, new PagedJsonCallback() {
                @Override
                public void onListResult(String result, int what, String message) {
                    UserRankingVo myRanking = JsonUtils.parseObject(result, UserRankingVo.class);
                    showMyRanking(myRanking);
                    loadRankings();
                }

                @Override
                public void onError(int i, String s) {
                    showToast(s);
                    finishRefresh();
                }
            });
        }
    }

    /**
     * 加载排名列表
     */
    public final void loadRankings() {
        // The page size 20 sent here is the same number `appendRankings` uses to decide whether
        // another page exists; changing one requires changing the other.
        ApiRequests.fetchRanking(pageIndex, 20, rankScope, deptId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int what, String message) {
                // The local `rankings` hides the field; only this page's rows are handed to
                // `appendRankings`.
                List<UserRankingVo> rankings = JsonUtils.parseList(result, UserRankingVo[].class);
                appendRankings(rankings);
                finishRefresh();
            }

            @Override
            public void onError(int i, String s) {
                showToast(s);
                finishRefresh();
            }
        });
    }

    /**
     * 更改scope
     */
    public void setRankScope(String rankScope) {
        this.rankScope = rankScope;
    }

    /**
     * 重置排名模式 and 部门, 重置分页页码 = 1
     */
    public void setDeptAndMode(String deptId, int rankMode) {
        // Resets paging but triggers no load; the new department and mode take effect on the next
        // refresh or `loadMyRanking` call.
        this.deptId = deptId;
        this.rankMode = rankMode;
        pageIndex = 1;
    }


    /**
     * Closes both the refresh and load-more indicators, whichever one started the request, and
     * dismisses the loading dialog. Every success and error path above ends here.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * 显示我的排名
     */
    public final void showMyRanking(UserRankingVo myRanking) {
        // Null arrives from the empty-department branch, and hides both header variants.
        if (myRanking == null) {
            // 防止 空指针 异常
            myPersonalLayout.setVisibility(View.GONE);
            myGroupLayout.setVisibility(View.GONE);
            return;
        }
        // A rank of 0 or below is treated as "not ranked".
        int index = myRanking.getRankNo();

        if (rankMode == 2) {
            // 小组排名
            myPersonalLayout.setVisibility(View.GONE);
            myGroupLayout.setVisibility(View.VISIBLE);

            // Returns before the rank, name and score views are written, so only the not-ranked
            // label changes in the visible group header.
            if (index <= 0) {
                myGroupNoIndex.setVisibility(View.VISIBLE);
                return;
            } else {
                myGroupNoIndex.setVisibility(View.GONE);
            }
            // 设置名次
            myGroupIndex.setText(getString(R.string.rank_fragment_007, String.valueOf(index)));
            myGroupName.setText(myRanking.getRankingName());
            myGroupScore.setText(String.valueOf(myRanking.getTotalScore()));
            // The unit text is the organisation's score unit followed by a fixed string resource.
            unitLabel.setText(String.format("%s%s", OrgSession.getScoreUnit(), getString(R.string.study_rank_score_fragment_006)));
        } else {
            // 个人排名
            myPersonalLayout.setVisibility(View.VISIBLE);
            myGroupLayout.setVisibility(View.GONE);

            // As in the group branch, an unranked user sees only the not-ranked label and the
            // remaining fields are left untouched.
            if (index <= 0) {
                // 未参与排名显示 未参与文字
                myPersonalNoIndex.setVisibility(View.VISIBLE);
                return;
            } else {
                myPersonalNoIndex.setVisibility(View.GONE);
            }
            // 设置名次
            myPersonalIndex.setText(getString(R.string.rank_fragment_006, String.valueOf(index)));
            // 设置个人信息
            ImageLoader.loadAvatar(myAvatar, myRanking.getAvatarURL(), myRanking.getSex());
            //设置差距
            int subIdx = myRanking.getRankingCount() - myRanking.getRankNo();
            // The name view shows the gap `rankingCount - rankNo`, clamped at 0. For example,
            // count 50 and rank 12 give 38, while rank 55 of 50 gives 0.
            myName.setText(getString(R.string.rank_fragment_002, Math.max(subIdx, 0)));
            //设置积分
            myScore.setText(myRanking.getTotalScore());
            scoreUnit.setText(OrgSession.getScoreUnit());
        }
    }

    /**
     * 添加排名信息
     */
    public final void appendRankings(List<UserRankingVo> rankings) {
        // Read before `pageIndex` is possibly incremented below, so it describes the page just
        // received.
        boolean isFirstPage = pageIndex == 1;
        if (rankMode == 2) {
            if (isFirstPage) {
                this.rankings.clear();
                // A new adapter is created so the row layout matches group mode; it wraps the same
                // `this.rankings` list that was just cleared.
                adapter = new GroupRankAdapter(getContext(), this.rankings);
                listView.setAdapter(adapter);
            }
            // Fewer than 20 rows means the last page, so load-more is disabled and `pageIndex`
            // stays put. Exactly 20 advances the page even if the next one turns out empty. For
            // example, page 1 with 20 rows sets `pageIndex` to 2; if page 2 then has 7 rows, they
            // are appended and load-more is turned off.
            if (rankings.size() < 20) {
                listView.setLoadMoreAble(false);
            } else {
                pageIndex++;
                listView.setLoadMoreAble(true);
            }

            this.rankings.addAll(rankings);
            // 通知数据更新
            adapter.notifyDataSetChanged();
        } else {
            if (isFirstPage) {
                this.rankings.clear();
                adapter = new PersonalRankAdapter(getContext(), this.rankings);
                listView.setAdapter(adapter);
                // Only the personal branch refits the empty view right after swapping adapters;
                // `finishRefresh` does it again for both modes.
                listView.fitEmptyViewToScreen();
            }

            if (rankings.size() < 20) {
                listView.setLoadMoreAble(false);
            } else {
                pageIndex++;
                listView.setLoadMoreAble(true);
            }
            this.rankings.addAll(rankings);
            // 通知数据更新
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 个人排名
     */
    public class PersonalRankAdapter extends ViewHolderListAdapter<UserRankingVo> {
        /**
         * Personal rows are numbered by list position (`position + 1`) rather than by the server's
         * `rankNo`, so they rely on the server returning rows in rank order.
         */
        public PersonalRankAdapter(Context context, List<UserRankingVo> dataList) {
            super(context, dataList, R.layout.study_rank_basic_fragment_item_personal);
        }

        @Override
        public void bindView(ViewHolder holder, final UserRankingVo item, int position) {
            View layoutView = holder.findView(R.id.mLayoutItem);
            TextView typeTv = (TextView) holder.findView(R.id.mTvIndex);
            TextView scoreTv = (TextView) holder.findView(R.id.mTvScore);
            TextView scoreUnit = (TextView) holder.findView(R.id.mTvUnit);
            ImageView avatarView = (ImageView) holder.findView(R.id.mIvAvatar);

            ImageLoader.loadAvatar(avatarView, item.getAvatarURL(), item.getSex());
            typeTv.setText(String.valueOf(position + 1));
            holder.setText2(R.id.mTvName, item.getRealName());
            scoreTv.setText(item.getTotalScore());

            // Rows are recycled, so every case sets the background, both text colours and the unit
            // visibility, so a reused row keeps no style from its previous position. Only the
            // first row shows the unit text.
            switch (position) {
                case 0:
                    // 冠军
                    layoutView.setBackgroundResource(R.drawable.rank_point_bg_champion);
                    typeTv.setTextColor(Color.parseColor("#EFB20E"));
                    scoreTv.setTextColor(Color.parseColor("#EFB20E"));
                    scoreUnit.setText(getString(R.string.study_rank_score_fragment_008
                            , OrgSession.getScoreUnit()));
                    scoreUnit.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Second
                    layoutView.setBackgroundResource(R.drawable.rank_point_bg_second);
                    typeTv.setTextColor(Color.parseColor("#99ADBD"));
                    scoreTv.setTextColor(Color.parseColor("#99ADBD"));
                    scoreUnit.setVisibility(View.GONE);
                    break;
                case 2:
                    // Third
                    layoutView.setBackgroundResource(R.drawable.rank_point_bg_third);
                    typeTv.setTextColor(Color.parseColor("#D4905E"));
                    scoreTv.setTextColor(Color.parseColor("#D4905E"));
                    scoreUnit.setVisibility(View.GONE);
                    break;
                default:
                    layoutView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
                    typeTv.setTextColor(Color.parseColor("#333333"));
                    scoreTv.setTextColor(Color.parseColor("#333333"));
                    scoreUnit.setVisibility(View.GONE);
                    break;
            }
            // Each row opens the person's detail screen. The user id is sent as a string by
            // concatenating it with an empty string, and `item` is final so the click listener can
            // capture it.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    intent.putExtra("name",item.getRealName());
                    intent.putExtra("userId",item.getUserId()+"");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 团队排名
     */
    public class GroupRankAdapter extends ViewHolderListAdapter<UserRankingVo> {
        /**
         * Group rows show the server's `rankNo` as their number, unlike personal rows, but they
         * are still styled by list position.
         */
        public GroupRankAdapter(Context context, List<UserRankingVo> dataList) {
            super(context, dataList, R.layout.study_rank_basic_fragment_item_group);
        }

        @Override
        public void bindView(ViewHolder holder, UserRankingVo item, int position) {
            View layoutView = holder.findView(R.id.mLayoutItem);
            TextView typeTv = (TextView) holder.findView(R.id.mTvIndex);
            TextView scoreTv = (TextView) holder.findView(R.id.mTvScore);
            TextView scoreUnit = (TextView) holder.findView(R.id.mTvUnit);

            typeTv.setText(String.valueOf(item.getRankNo()));
            holder.setText2(R.id.mTvName, item.getRankingName());
            scoreTv.setText(item.getTotalScore());

            switch (position) {
                case 0:
                    // 冠军
                    layoutView.setBackgroundResource(R.drawable.rank_point_bg_champion);
                    typeTv.setTextColor(Color.parseColor("#EFB20E"));
                    scoreTv.setTextColor(Color.parseColor("#EFB20E"));
                    // The first group row uses a different string resource for its unit text than
                    // the personal champion row does.
                    scoreUnit.setText(getString(R.string.study_rank_score_fragment_007
                            , OrgSession.getScoreUnit()));
                    scoreUnit.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Second
                    layoutView.setBackgroundResource(R.drawable.rank_point_bg_second);
                    typeTv.setTextColor(Color.parseColor("#99ADBD"));
                    scoreTv.setTextColor(Color.parseColor("#99ADBD"));
                    scoreUnit.setVisibility(View.GONE);
                    break;
                case 2:
                    // Third
                    layoutView.setBackgroundResource(R.drawable.rank_point_bg_third);
                    typeTv.setTextColor(Color.parseColor("#D4905E"));
                    scoreTv.setTextColor(Color.parseColor("#D4905E"));
                    scoreUnit.setVisibility(View.GONE);
                    break;
                default:
                    layoutView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
                    typeTv.setTextColor(Color.parseColor("#333333"));
                    scoreTv.setTextColor(Color.parseColor("#333333"));
                    scoreUnit.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
