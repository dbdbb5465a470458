/*
 * Shows a paged ranking for one assessment, with the current user's own rank in a separate row.
 * initData reads the assessment id from the intent. initListeners builds the list and then loads.
 * Each load first fetches the user's own rank, then always continues to loadRankList, whether that
 * fetch succeeds or fails. loadRankList fills or extends rankList, refreshes the user's row and
 * closes every loading indicator. The page counter, rankList and mineRank are shared between these
 * steps. Pull-to-refresh resets the page to 1, and load-more advances it.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessRankVo;

import androidx.core.content.ContextCompat;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估排名
 */

public class AssessmentRankActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mLayoutMineRank)
    public LinearLayout mineRankLayout;// 我的排名
    @BindView(id = R.id.mTvMineRankNum)
    public TextView mineRankNumText;
    @BindView(id = R.id.mIvMineHead)
    public ImageView mineHeadImage;
    @BindView(id = R.id.mTvMineSupNum)
    public TextView mineSupNumText;
    @BindView(id = R.id.mTvMineScore)
    public TextView mineScoreText;

    public long assessId;// 评估id
    /**
     * One-based page counter. onRefresh resets it to 1, onLoadMore raises it, and a failed load
     * above page 1 lowers it again.
     */
    public int page = 1;
    /**
     * Used both as the request size and as the test for whether more pages may follow.
     */
    public int pageSize = 20;

    public List<AssessRankVo> rankList = new ArrayList<>();
    public AssessRankAdapter adapter;
    /**
     * Stays null until the own-rank fetch succeeds. A failed fetch leaves any earlier value in
     * place.
     */
    public AssessRankVo mineRank;

    public static void start(Context context, long id) {
        Intent startIntent = new Intent(context, AssessmentRankActivity.class);
        startIntent.putExtra("assessId", id);
        context.startActivity(startIntent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.assessment_rank_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        header.setTitleAndBack(getString(R.string.assessment_rank_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                ViewUtils.scrollListToTop(listView);
            }
        });

        adapter = new AssessRankAdapter(context, rankList);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // 加载数据
                showLoading();
                // 重新设置页码
                page = 1;
                // A refresh goes through the own-rank fetch first, so the user's row is renewed
                // along with page 1.
                loadMineRank();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent and is rolled back in
                // onError, so a failed load-more requests the same page on the next try.
                ++page;
                loadRankList();
            }
        });

        // 加载数据
        showLoading();
        loadMineRank();
    }

    /**
     * Requests the current page and then shows it. Page 1 replaces the list and later pages
     * append. Errors on pages above 1 step the counter back: a failed load of page 3 leaves page
     * at 2. Both outcomes end in finishRefreshView.
     */
    public final void loadRankList() {
        ApiRequests.getAssessResultPage(assessId, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (page > 1) {
                    --page;
                }
                // 关闭数据加载
                finishRefreshView();
                // 处理错误信息
                showToast(errMsg);
            }

            @Override
            public void onListResult(String jsonDatas, int totalCount, String pages) {
                // Clearing only on page 1 lets load-more pages accumulate while a refresh starts
                // over.
                if (page == 1) {
                    rankList.clear();
                }

                // 获取返回结果
                List<AssessRankVo> temp = JsonUtils.parseArray(jsonDatas, AssessRankVo[].class);
                // A page shorter than 20 turns load-more off. A page of exactly 20 keeps it on,
                // and the next request then finds out whether anything follows.
                listView.setLoadMoreAble(temp.size() < pageSize ? false : true);
                rankList.addAll(temp);
                adapter.notifyDataSetChanged();

                // 刷新我的排名
                refreshMineRank();

                // 关闭数据加载
                finishRefreshView();
            }
        });
    }

    /**
     * Fetches the user's own rank, then hands over to loadRankList on both success and failure. On
     * failure finishRefreshView runs here and again when the list request finishes.
     */
    public final void loadMineRank() {
        ApiRequests.fetchAssessment(assessId, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // 关闭数据加载
                finishRefreshView();

                showToast(errMsg);

                // The list is still loaded without the user's own rank.
                loadRankList();
            }

            @Override
            public void onListResult(String jsonDatas, int totalCount, String pages) {
                // 获取返回结果
                mineRank = JsonUtils.parseObject(jsonDatas, AssessRankVo.class);

                // 加载排名列表
                loadRankList();
            }
        });
    }

    public final void refreshMineRank() {
        // The row is hidden when there is no own rank or no ranked entries to show it against.
        if (mineRank == null || ViewUtils.isEmpty(rankList)) {
            mineRankLayout.setVisibility(View.GONE);
            return;
        }

        // 排名
        mineRankNumText.setText(String.valueOf(mineRank.getRank()));
        // 头像
        ImageLoader.displayAvatar(mineHeadImage, mineRank.getAvatarUrl(), mineRank.getGender());
        // The pass count is formatted through a string resource that another ranking screen also
        // uses.
        mineSupNumText.setText(getString(R.string.rank_fragment_002, mineRank.getPassCount()));
        // 分数
        mineScoreText.setText(getString(R.string.assessment_rank_activity_004, mineRank.getScore()));

        mineRankLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ends every loading state at once (the dialog, pull-to-refresh and load-more), so it can be
     * called after any request, whichever one started.
     */
    public final void finishRefreshView() {
        // 关闭数据加载
        dismissLoading();

        // 关闭刷新
        listView.finishRefresh();

        // 恢复显示进度条
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initData() {
        super.initData();
        // Without the extra, assessId stays 0 and both requests are sent with it.
        assessId = getIntent().getLongExtra("assessId", 0);
    }

    // 排名适配器
    public class AssessRankAdapter extends ViewHolderListAdapter<AssessRankVo> {
        public AssessRankAdapter(Context context, List<AssessRankVo> datas) {
            super(context, datas, R.layout.assessment_rank_list_item);
        }

        @Override
        public void bindView(ViewHolder viewHolder, AssessRankVo item, int position) {
            // 排名
            TextView rankText = (TextView) viewHolder.findView(R.id.mTvRankNum);
            // 头像
            ImageView userImage = (ImageView) viewHolder.findView(R.id.mIvUserHead);
            // 名字
            TextView userNameText = (TextView) viewHolder.findView(R.id.mTvUserName);
            // 成绩
            TextView userScoreText = (TextView) viewHolder.findView(R.id.mTvScore);

            // 排名
            rankText.setText(String.valueOf(item.getRank()));
            // 头像
            ImageLoader.displayAvatar(userImage, item.getAvatarUrl(), item.getGender());
            // 名字
            userNameText.setText(item.getUserName());
            // 成绩
            userScoreText.setText(getString(R.string.assessment_rank_activity_004, item.getScore()));

            // 根据排名显示不同颜色
            if (item.getRank() < 4) {// 前三名
                rankText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
                userScoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
            } else {
                rankText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_444444));
                userScoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_444444));
            }
        }

    }
}
