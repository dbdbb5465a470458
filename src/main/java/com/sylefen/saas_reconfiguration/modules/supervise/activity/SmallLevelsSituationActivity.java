/*
 * Shows the content items that one supervised user has completed in a single quest, with a score
 * on some rows, and opens the matching detail screen when a row is tapped. start packs six launch
 * values into the intent, initData reads them back into fields, and initListeners sets up the
 * header, adapter and list before the first load. loadData fetches the full list in one request
 * and replaces the contents of items. The activity and SituationAdapter share that list and the
 * questResultId and targetUserId fields. questResultId decides whether scores are shown and
 * whether content types 2, 3 and 6 can be opened.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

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
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameUserQuestContentFinishVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取小关卡中的某个被督学员做过的内容列表
 */
public class SmallLevelsSituationActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mViewDivider)
    public View divider;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public SituationAdapter adapter;
    /**
     * The adapter is given this same list instance, so loadData must change it in place and then
     * notify the adapter; assigning a new list here would leave the adapter showing the old rows.
     */
    public List<InspectorsGameUserQuestContentFinishVo> items = new ArrayList<InspectorsGameUserQuestContentFinishVo>();
    public String name;
    public long instanceId;
    public long gameId;
    public long questId;
    /**
     * A value above zero turns on score display and tap-through for content types 2, 3 and 6. A
     * missing extra is read as 0, which keeps scores hidden and leaves those rows doing nothing
     * when tapped.
     */
    public long questResultId;
    /**
     * Only used as the student id, sent as a string to the exam result screens; it is not sent
     * with the list request.
     */
    public long targetUserId;

    /**
     * The extra keys written here must match the keys that initData reads; a mismatched key
     * silently falls back to null or 0.
     */
    public static void start(Context context, String name, long instanceId, long gameId, long questId, long questResultId, long targetUserId) {
        Intent intent = new Intent(context, SmallLevelsSituationActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("instanceId", instanceId);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        intent.putExtra("questResultId", questResultId);
        intent.putExtra("targetUserId", targetUserId);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        // name is filled in by initData, so initData has to run before this method or the title is
        // null.
        header.setTitle(name, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        adapter = new SituationAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                showLoading();
                loadData();
            }

            @Override
            public void onRefresh() {

            }
        });
        // The request takes no page index and every response replaces the whole list, so load-more
        // is turned off.
        listView.setLoadMoreAble(false);
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The divider appears only after the first row has scrolled out of view:
                // firstVisibleItem 0 hides it, and 1 or more shows it.
                ViewUtils.setVisible(divider, firstVisibleItem > 0);
            }
        });

        showLoading();
        loadData();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.small_levels_situation_activity);
    }

    public final void loadData() {
        // Sends only the four quest ids, with no paging values, so each call returns the complete
        // list for that quest result.
        ApiRequests.fetchQuestResult(instanceId, gameId, questId, questResultId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                // The error path also ends the loading state, so the spinner does not stay on
                // screen after a failed request.
                stopRefresh();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int totalCount, String array) {
                // Clear and refill so that a reload replaces the rows instead of duplicating them;
                // only the json argument is parsed, and totalCount and array are not used.
                items.clear();
                items.addAll(JsonUtils.parseArray(json, InspectorsGameUserQuestContentFinishVo[].class));
                adapter.notifyDataSetChanged();
                stopRefresh();
            }
        });
    }

    /**
     * Called after both success and failure. It ends refresh and load-more together, whichever one
     * started the request, and then resizes the empty view to the list's new contents.
     */
    public final void stopRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initData() {
        super.initData();
        name = getIntent().getStringExtra("name");
        // Each id defaults to 0 when the extra is missing.
        instanceId = getIntent().getLongExtra("instanceId", 0);
        gameId = getIntent().getLongExtra("gameId", 0);
        questId = getIntent().getLongExtra("questId", 0);
        questResultId = getIntent().getLongExtra("questResultId", 0);
        targetUserId = getIntent().getLongExtra("targetUserId", 0);
    }

    public class SituationAdapter extends ViewHolderListAdapter<InspectorsGameUserQuestContentFinishVo> {

        public SituationAdapter(Context context, List<InspectorsGameUserQuestContentFinishVo> datas) {
            super(context, datas, R.layout.small_levels_situation_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, InspectorsGameUserQuestContentFinishVo item, int position) {
            TextView tvItemName = (TextView) holder.findView(R.id.mTvItemName);
            TextView tvItemScore = (TextView) holder.findView(R.id.mTvItemScore);
            TextView tvItemTypeName = (TextView) holder.findView(R.id.mTvItemTypeName);
            tvItemName.setText(item.getContentName());
            // A score is shown only when this screen belongs to a quest result and the row is not
            // type 1. For example, questResultId 5 with type 2 shows the score, while
            // questResultId 0 hides every score.
            if (questResultId > 0 && item.getContentType() != 1) {
                tvItemScore.setText(getString(R.string.small_levels_situation_activity_005, item.getScore()));
                tvItemScore.setVisibility(View.VISIBLE);
            } else {
                tvItemScore.setVisibility(View.GONE);
            }
            // Only types 1, 2, 3 and 6 set a label; any other type leaves the label's existing
            // text unchanged.
            switch (item.getContentType()) {
                case 1:
                    tvItemTypeName.setText(getString(R.string.small_levels_situation_activity_001));
                    break;
                case 2:
                    tvItemTypeName.setText(getString(R.string.small_levels_situation_activity_002));
                    break;
                case 3:
                    tvItemTypeName.setText(getString(R.string.small_levels_situation_activity_003));
                    break;
                case 6:
                    tvItemTypeName.setText(getString(R.string.small_levels_situation_activity_004));
                    break;
            }

            // The listener is set again on every bind so that it captures the item for the current
            // position.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openContent(item);
                }
            });
        }

        /**
         * 打开某个内容
         */
        public final void openContent(InspectorsGameUserQuestContentFinishVo item) {
            // Type 1 opens course info whatever questResultId is. Types 2 and 3 open the exam
            // result screen with a type value equal to the content type. Type 6 opens the
            // workstation detail screen. Types 2, 3 and 6 need questResultId above zero, and any
            // other type does nothing.
            switch (item.getContentType()) {
                case 1:
                    // 课件
                    Intent courseIntent = new Intent(context, CourseInfoActivity.class);
                    courseIntent.putExtra("courseId", item.getContentId());
                    courseIntent.putExtra("flag", "SuperviseStudy");
                    context.startActivity(courseIntent);
                    break;
                case 2:
                    // 考试
                    if (questResultId > 0) {
                        Intent examIntent = new Intent(context, ExamResultActivity.class);
                        examIntent.putExtra("type", 2);
                        examIntent.putExtra("id", item.getContentId());
                        // The exam result screen receives the student id as a String, not a long.
                        examIntent.putExtra("studentUserId", String.valueOf(targetUserId));
                        context.startActivity(examIntent);
                    }
                    break;
                case 3:
                    if (questResultId > 0) {
                        Intent resultIntent = new Intent(context, ExamResultActivity.class);
                        resultIntent.putExtra("type", 3);
                        resultIntent.putExtra("id", item.getContentId());
                        resultIntent.putExtra("studentUserId", String.valueOf(targetUserId));
                        context.startActivity(resultIntent);
                    }
                    break;
                case 6:
                    if (questResultId > 0) {
                        // This case uses the item's result id instead of its content id.
                        WorkstationAppDetailActivity.start(context, item.getResultId());
                    }
                    break;
            }
        }
    }
}
