/*
 * Lists the members of a PK season in pages, showing rank, match count, win rate, level and stars.
 * Three generated tab TextViews choose orderType 0–2, and the selected state of orderTextView
 * supplies a second sort flag (1 when selected, otherwise 0). Changing either one, or pulling to
 * refresh, resets pageIndex to 1 and calls loadData, whose callback replaces dataList on page 1
 * and appends to it on later pages. Load-more increments pageIndex, and an error on a later page
 * rolls it back. ParticipationAdapter renders the same dataList instance the activity mutates, so
 * notifyDataSetChanged after each result is what updates the rows.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsPKSeasonUserParticipationVo;

import app.config.ConfigManager;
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

public class PKSeasonSituationActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mLayoutStateContainer)
    public View stateContainer;

    @BindView(id = R.id.mLayoutState)
    public LinearLayout stateLayout;

    @BindView(id = R.id.mTvOrder)
    public TextView orderTextView;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mViewDivider)
    public View dividerView;

    /**
     * title, instanceId and seasonId are filled from Intent extras in initData before
     * initListeners uses them.
     */
    public String title;
    public long instanceId;
    public long seasonId;

    public ParticipationAdapter adapter;

    /**
     * Page numbers are 1-based; page 1 means "replace the list" in the result callback.
     */
    public int pageIndex = 1;
    /**
     * A response shorter than this disables load-more.
     */
    public int pageSize = 20;
    /**
     * Index of the selected tab, equal to the Integer tag stored on each tab view and sent as the
     * sort type.
     */
    public int orderType = 0;

    /**
     * Shared with the adapter by reference, so it must be cleared and appended in place, never
     * reassigned.
     */
    public List<InspectorsPKSeasonUserParticipationVo> dataList = new ArrayList<>();
    /**
     * Kept so a tab click can restyle every tab, not just the clicked one.
     */
    public List<TextView> tabViews = new ArrayList<>();

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        header.setTitle(title, new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        // The initial order state comes from config key "V4M201": only the value 1 selects it, and
        // a missing value defaults to 0 (unselected).
        orderTextView.setSelected(ConfigManager.getInt("V4M201", 0) == 1);
        orderTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggle first, because loadData reads isSelected() to build the request flag.
                orderTextView.setSelected(!orderTextView.isSelected());

                showLoading();
                pageIndex = 1;
                loadData();
            }
        });

        adapter = new ParticipationAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onError undoes this if the page fails.
                pageIndex++;
                loadData();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The divider appears only once the first row has scrolled out of view
                // (firstVisibleItem > 0).
                ViewUtils.setVisible(dividerView, firstVisibleItem > 0);
            }
        });

        showLoading();
        // Tabs are built while orderType is still 0, so the first tab starts out highlighted.
        initTabs();
        loadData();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.pk_season_situation_activity);
    }

    /**
     * 加载排位赛参与成员列表信息数据
     */
    public final void loadData() {
        // The order flag is 1 when orderTextView is selected and 0 otherwise.
        ApiRequests.fetchInstanceSeasonPage(pageIndex, pageSize, instanceId, seasonId, orderType, orderTextView.isSelected() ? 1 : 0, new PagedJsonCallback() {

            @Override
            public void onError(int responseCode, String reason) {
                // The rollback only happens past page 1, so pageIndex never drops below 1. For
                // example, if a load-more of page 3 fails, it returns to 2 so the next load-more
                // retries page 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                stopRefreshing();
                showToast(reason);
            }

            @Override
            public void onListResult(String json, int totalPages, String reason) {
                // Page 1 replaces the old rows; later pages append to them.
                if (pageIndex == 1) {
                    dataList.clear();
                }

                List<InspectorsPKSeasonUserParticipationVo> newList = JsonUtils.parseArray(json, InspectorsPKSeasonUserParticipationVo[].class);
                // For example, 20 rows keeps load-more enabled while 13 rows turns it off. A final
                // page of exactly 20 rows costs one more request, which returns fewer and then
                // disables it.
                listView.setLoadMoreAble(newList.size() >= pageSize);
                dataList.addAll(newList);

                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * 创建Tab选项栏
     */
    public final void initTabs() {
        // Clearing both the container and the list lets this run again without duplicating tabs.
        stateLayout.removeAllViews();
        tabViews.clear();

        for (int i = 0; i < 3; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(13.0f);
            // The initial style mirrors orderType: the bold dark color for the selected tab, the
            // light color for the others.
            if (orderType == i) {
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
            }
            else {
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }

            if (i == 0) {
                textView.setText(getString(R.string.pk_season_situation_activity_001));
                // The click handler casts this tag back to Integer, so it must stay an int equal
                // to the tab index.
                textView.setTag(0);
            }
            else if (i == 1) {
                textView.setText(getString(R.string.pk_season_situation_activity_002));
                textView.setTag(1);
            }
            else {
                textView.setText(getString(R.string.pk_season_situation_activity_003));
                textView.setTag(2);
            }

            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(ViewUtils.dp2px(context, 11.0f), 0, ViewUtils.dp2px(context, 11.0f), 0);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int type = (Integer) v.getTag();
                    // Clicking the already-selected tab does nothing and does not reload.
                    if (orderType == type) {
                        return;
                    }

                    // Each tab is restyled by comparing its identity with the clicked view.
                    for (TextView textView : tabViews) {
                        textView.setTextColor(ContextCompat.getColor(context, textView == v ? R.color.v4_text_333333 : R.color.v4_text_999999));
                        textView.getPaint().setFakeBoldText(textView == v);
                    }

                    // orderType is updated before loadData, because the request reads it.
                    orderType = type;
                    showLoading();
                    pageIndex = 1;
                    loadData();
                }
            });

            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            tabViews.add(textView);
            stateLayout.addView(textView);
        }

        stateLayout.setVisibility(View.VISIBLE);
        stateContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 结束加载与刷新状态
     */
    public final void stopRefreshing() {
        // Both refresh and load-more are ended whichever one started, so one call fits every
        // callback path.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * 参与成员列表适配器
     */
    public class ParticipationAdapter extends ViewHolderListAdapter<InspectorsPKSeasonUserParticipationVo> {

        /**
         * Receives the activity's dataList itself, so later changes show up after
         * notifyDataSetChanged.
         */
        public ParticipationAdapter(Context context, List<InspectorsPKSeasonUserParticipationVo> mDataList) {
            super(context, mDataList, R.layout.season_user_participation_list_item);
        }

        @Override
        public void bindView(ViewHolder vh, InspectorsPKSeasonUserParticipationVo data, int position) {
            // A null entry collapses its row instead of binding views.
            if (data == null) {
                vh.getView().setVisibility(View.GONE);
                return;
            }

            View dividerView = vh.findView(R.id.mViewTopLine);
            ImageView avatarImageView = (ImageView) vh.findView(R.id.mIvUserHead);
            TextView nameTextView = (TextView) vh.findView(R.id.mTvUserName);
            View rankLayout = vh.findView(R.id.mLayoutRankNum);
            TextView rankTextView = (TextView) vh.findView(R.id.mTvRankNum);
            ImageView awardImageView = (ImageView) vh.findView(R.id.mIvAward);
            ImageView normalImageView = (ImageView) vh.findView(R.id.mIvNormalAward);
            TextView nonTextView = (TextView) vh.findView(R.id.mTvNotJoined);
            TextView joinTextView = (TextView) vh.findView(R.id.mTvJoinNum);
            TextView joinUnitView = (TextView) vh.findView(R.id.mTvJoinNumUnit);
            TextView percentTextView = (TextView) vh.findView(R.id.mTvVictoryRate);
            TextView percentUnitView = (TextView) vh.findView(R.id.mTvVictoryRateUnit);
            TextView levelTextView = (TextView) vh.findView(R.id.mTvLevel);
            TextView starTextView = (TextView) vh.findView(R.id.mTvTotalStar);

            // The top line is shown only above the first row.
            ViewUtils.setVisible(dividerView, position == 0);
            ImageLoader.showAvatar(avatarImageView, data.getAvatarUrl(), data.getGender());
            nameTextView.setText(data.getRealName());

            // A positive match count means the member has played. Otherwise, the rank is hidden,
            // the "not joined" label is shown and every stat becomes "--".
            if (data.getMatchTotalCount() > 0) {
                rankTextView.setText(getString(R.string.pk_season_situation_activity_010, data.getRankNo()));
                // Ranks 1 to 3 get their own medal drawable; any other rank shows the generic
                // image instead.
                if (data.getRankNo() == 1) {
                    awardImageView.setImageResource(R.drawable.supervise_game_rank_first);
                    awardImageView.setVisibility(View.VISIBLE);
                    normalImageView.setVisibility(View.GONE);
                }
                else if (data.getRankNo() == 2) {
                    awardImageView.setImageResource(R.drawable.supervise_game_rank_second);
                    awardImageView.setVisibility(View.VISIBLE);
                    normalImageView.setVisibility(View.GONE);
                }
                else if (data.getRankNo() == 3) {
                    awardImageView.setImageResource(R.drawable.supervise_game_rank_third);
                    awardImageView.setVisibility(View.VISIBLE);
                    normalImageView.setVisibility(View.GONE);
                }
                else {
                    awardImageView.setVisibility(View.GONE);
                    normalImageView.setVisibility(View.VISIBLE);
                }

                rankLayout.setVisibility(View.VISIBLE);
                nonTextView.setVisibility(View.GONE);

                joinTextView.setText(ViewUtils.formatNumber(data.getMatchTotalCount()));
                percentTextView.setText(data.getWinRate());
                // For example, a levelId of 5 displays as "Lv5".
                levelTextView.setText(String.format("Lv%d", data.getLevelId()));
                starTextView.setText(ViewUtils.formatNumber(data.getTotalStar()));

                // The unit labels are shown only next to real numbers and are hidden beside "--".
                ViewUtils.showViews(joinUnitView, percentUnitView);
            }
            else {
                rankLayout.setVisibility(View.GONE);
                nonTextView.setVisibility(View.VISIBLE);

                joinTextView.setText("--");
                percentTextView.setText("--");
                levelTextView.setText("--");
                starTextView.setText("--");

                ViewUtils.hideViews(joinUnitView, percentUnitView);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The extra keys must match those written in start; the ids default to 0 and the title to
        // null when missing.
        title = getIntent().getStringExtra("title");
        instanceId = getIntent().getLongExtra("instanceId", 0);
        seasonId = getIntent().getLongExtra("seasonId", 0);
    }

    public static void start(Context context, String title, long instanceId, long seasonId) {
        // The extra keys must stay identical to those read in initData.
        Intent intent = new Intent(context, PKSeasonSituationActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("instanceId", instanceId);
        intent.putExtra("seasonId", seasonId);
        context.startActivity(intent);
    }
}
