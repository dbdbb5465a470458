/*
 * Lists the games of one supervision instance page by page, filtered by whichever of three status
 * tabs is selected, and opens a game's situation screen on tap. pageIndex and nowChecked are
 * shared by the refresh listener, the tab click handler and loadGames. Each trigger first sets
 * pageIndex (reset to 1, or incremented) and then calls loadGames, which replaces the list when on
 * page 1 and appends to it otherwise. A failed request rolls pageIndex back by one page. buildTabs
 * creates the tab views and styles them from nowChecked.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config.ConfigManager;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameFinishVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import java.util.ArrayList;
import java.util.List;

public class SuperviseGameActivity extends SaasBaseActivity {
    /**
     * buildTabs creates this many tabs; each tab's index 0 to 2 becomes its tag, and the tag
     * becomes nowChecked, which is sent as the filter.
     */
    private static final int TEST_LAYOUT_STATE_COUNT = 3;
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mViewDivider)
    public View divider;
    @BindView(id = R.id.mLayoutStateContainer)
    public View stateContainer;
    @BindView(id = R.id.mLayoutState)
    public LinearLayout stateLayout;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public String title;
    public List<InspectorsGameFinishVo> games = new ArrayList<InspectorsGameFinishVo>();
    public GameAdapter adapter;

    /**
     * Holds the tab views in display order so that a click can restyle every tab at once.
     */
    public List<TextView> tvs = new ArrayList<TextView>();
    /**
     * pageIndex counts from 1. pageSize is also the threshold that decides whether load-more stays
     * enabled.
     */
    public int pageIndex = 1, pageSize = 20;
    /**
     * Index of the selected tab; it starts at 0, so the first tab is selected on open, and it is
     * passed to the request as the filter value.
     */
    public int nowChecked = 0;
    public long instanceId;

    public static void start(Context context, long instanceId) {
        Intent intent = new Intent(context, SuperviseGameActivity.class);
        intent.putExtra("instanceId", instanceId);
        context.startActivity(intent);
    }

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
        adapter = new SuperviseGameActivity.GameAdapter(context, games);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                pageIndex = 1;
                loadGames();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is made; onError undoes the step if the
                // request fails.
                pageIndex++;
                loadGames();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ViewUtils.setVisible(divider, firstVisibleItem > 0);
            }
        });

        showLoading();
        // Built with nowChecked still 0, so the first tab is highlighted when the screen opens.
        buildTabs();
        loadGames();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.supervise_game_activity);
    }

    public final void loadGames() {
        ApiRequests.listInstanceRecords(pageIndex, pageSize, instanceId, nowChecked, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                // Stepping back after a failed load-more makes the next attempt ask for the same
                // page again; page 1 is never lowered below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int totalCount, String array) {
                // Page 1 replaces the current games and later pages append to them.
                if (pageIndex == 1) {
                    games.clear();
                }
                List<InspectorsGameFinishVo> result = JsonUtils.parseArray(json, InspectorsGameFinishVo[].class);
                // Load-more stays on only when a full page came back: with pageSize 20, 20 rows
                // keep it on, while 13 rows turn it off.
                listView.setLoadMoreAble(result.size() >= pageSize);
                games.addAll(result);
                adapter.notifyDataSetChanged();
                stopRefresh();
            }
        });
    }

    public final void buildTabs() {
        // Removing the old views and references first keeps a rebuild from producing duplicate
        // tabs.
        stateLayout.removeAllViews();
        tvs.clear();
        for (int i = 0; i < TEST_LAYOUT_STATE_COUNT; i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(13);
            if (nowChecked == i) {
                tv.getPaint().setFakeBoldText(true);
                tv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
            } else {
                tv.getPaint().setFakeBoldText(false);
                tv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }
            if (i == 0) {
                tv.setText(getString(R.string.supervise_game_activity_004));
                // The tag is stored as a boxed Integer and cast back to int in the click handler
                // to become nowChecked.
                tv.setTag(0);
            } else if (i == 1) {
                tv.setText(getString(R.string.supervise_game_activity_005));
                tv.setTag(1);
            } else {
                tv.setText(getString(R.string.supervise_game_activity_006));
                tv.setTag(2);
            }
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(ViewUtils.dpToPx(context, 11), 0, ViewUtils.dpToPx(context, 11), 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    // Tapping the tab that is already selected does nothing, so no duplicate
                    // request is sent.
                    if (nowChecked == tag) {
                        return;
                    }
                    for (TextView textView : tvs) {
                        // The clicked view is found by identity; it alone gets the dark color and
                        // bold text, and every other tab is greyed.
                        textView.setTextColor(ContextCompat.getColor(context, textView == view ? R.color.v4_text_333333 : R.color.v4_text_999999));
                        textView.getPaint().setFakeBoldText(textView == view);
                    }
                    nowChecked = tag;
                    // A new filter starts again at page 1, so its results replace the previous
                    // tab's list.
                    pageIndex = 1;
                    showLoading();
                    loadGames();
                }
            });
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tvs.add(tv);
            stateLayout.addView(tv);
        }

        stateLayout.setVisibility(View.VISIBLE);
        stateContainer.setVisibility(View.VISIBLE);
    }

    public final void stopRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initData() {
        super.initData();
        // The title comes from a config value, with a string resource used as the default.
        title = ConfigManager.getConfig("V4M199", getString(R.string.supervise_study_activity_015));
        instanceId = getIntent().getLongExtra("instanceId", 0);
    }

    public class GameAdapter extends ViewHolderListAdapter<InspectorsGameFinishVo> {

        public GameAdapter(Context context, List<InspectorsGameFinishVo> datas) {
            super(context, datas, R.layout.supervise_game_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, InspectorsGameFinishVo item, int position) {
            View viewTop = holder.findView(R.id.mViewTop);
            TextView tvName = (TextView) holder.findView(R.id.mTvName);
            V4_RoundProgressView roundProgressView = (V4_RoundProgressView) holder.findView(R.id.mRoundProgressView);
            TextView tvProgress = (TextView) holder.findView(R.id.mTvProgress);
            TextView tvPassCount = (TextView) holder.findView(R.id.mTvPassCount);
            TextView tvUnPassCount = (TextView) holder.findView(R.id.mTvUnPassCount);
            // The top spacer is shown only on the first row.
            ViewUtils.setVisible(viewTop, position == 0);
            tvName.setText(item.getGameName());
            roundProgressView.setRoundProgress(item.getFinishRate());
            // The same finish rate drives both the progress ring and the number shown beside it.
            tvProgress.setText(String.valueOf(item.getFinishRate()));
            tvPassCount.setText(String.valueOf(item.getFinishUserCount()));
            tvUnPassCount.setText(String.valueOf(item.getUnFinishUserCount()));
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A game below 100 opens the situation screen on page 0, and 100 or above
                    // opens it on page 1; for example, 99 gives 0 and 100 gives 1. The game name
                    // becomes that screen's title.
                    int index = item.getFinishRate() < 100 ? 0 : 1;
                    SuperviseGameSituationActivity.start(context, item.getGameName(), index, instanceId, item.getGameId());
                }
            });
        }
    }
}
