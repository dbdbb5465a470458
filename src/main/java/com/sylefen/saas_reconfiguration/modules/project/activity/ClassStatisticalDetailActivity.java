/*
 * Shows completion statistics for one class event: a header with a round progress view and user
 * counts, above a paged list with one row per resource. initListeners reads the launch extras,
 * binds the header and adapter, then calls loadSummary. On success loadSummary chains into
 * loadItems, and every success or error path ends in onLoadFinished. The activity's pageIndex and
 * items are shared by the refresh listener, loadItems and the adapter. Tapping the header or a row
 * opens ClassStatisticalDetail_ListActivity, in event mode or in resource mode.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishStatisticsVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventResFinishStatisticsVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.course.resource.CourseTaskStatus;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class ClassStatisticalDetailActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Filled from the launch extras in initListeners; a missing long extra reads as 0.
     */
    public long     classId;
    public long     eventRefId;
    public String   eventRefName;
    public String   eventCode;
    /**
     * One-based number of the next page to request. It is reset to 1 on pull-to-refresh and
     * advanced only after a successful page, so a value of 1 means the next result replaces the
     * list.
     */
    public int      pageIndex = 1;
    /**
     * Also the load-more threshold: a page shorter than this turns load-more off.
     */
    public final int pageSize = 20;

    public ItemAdapter                     itemAdapter;
    /**
     * Backing list shared with itemAdapter. It is changed in place and never replaced, so the
     * adapter sees every change once notifyDataSetChanged runs.
     */
    public List<ClassEventResFinishStatisticsVo> items;

    /**
     * Bound once to the inflated header in initListeners; loadSummary and onLoadFinished write
     * into its views.
     */
    public final HeaderViewHolder headerViewHolder = new HeaderViewHolder();

    /**
     * The extra keys here must match the ones read in initListeners.
     */
    public static void launch(Context context, long classId, long eventRefId, String eventRefName, String eventCode) {
        Intent intent = new Intent(context, ClassStatisticalDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("eventRefId", eventRefId);
        intent.putExtra("eventRefName", eventRefName);
        intent.putExtra("eventCode", eventCode);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_statistical_detail_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        classId = getIntent().getLongExtra("classId", 0);
        eventRefId = getIntent().getLongExtra("eventRefId", 0);
        eventRefName = getIntent().getStringExtra("eventRefName");
        eventCode = getIntent().getStringExtra("eventCode");

        header.setTitle(eventRefName, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.class_statistical_detail_activity_header, null);
        // The header is added as a non-selectable list header, so it scrolls with the rows; its
        // own click listener below handles taps.
        listView.addHeaderView(headerView, null, false);
        // Binding has to happen before loadSummary runs, because its callback writes into these
        // holder fields.
        ViewUtils.bindViews(headerViewHolder, headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassStatisticalDetail_ListActivity.startStatistics(context, classId, eventRefId, eventRefName, eventCode);
            }
        });

        items = new ArrayList<>();
        itemAdapter = new ItemAdapter(context, items);
        listView.setAdapter(itemAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadSummary();
            }

            @Override
            public void onLoadMore() {
                loadItems();
            }
        });
        showLoading();
        loadSummary();
    }


    /**
     * Fetches the event summary. The header is filled only when the data parses to a non-null
     * object, but loadItems runs either way, so the loading overlay stays up until the list page
     * returns. On error the list is not requested.
     */
    public final void loadSummary() {
        ApiRequests.getClassEventDetail(classId, eventRefId, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                onLoadFinished();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int total, String classifyName) {
                ClassEventFinishStatisticsVo summary = JsonUtils.toObject(data, ClassEventFinishStatisticsVo.class);
                if (summary != null) {
                    // Ring maximum is the total user count and progress is the finished count;
                    // with 40 total and 30 finished the ring shows three quarters.
                    headerViewHolder.roundProgressView.setRoundMaxProgress(summary.getTotalUserCount());
                    headerViewHolder.roundProgressView.setRoundProgress(summary.getFinishUserCount());
                    headerViewHolder.completionRateText.setText(summary.getFinishRate());
                    headerViewHolder.completionCountText.setText(summary.getFinishUserCount() + getString(R.string.class_statistical_detail_activity_008));
                    headerViewHolder.notCompletionCountText.setText(summary.getUnFinishUserCount() + getString(R.string.class_statistical_detail_activity_008));
                }
                loadItems();
            }
        });
    }

    /**
     * Requests page pageIndex with pageSize rows and merges the result into items.
     */
    public final void loadItems() {
        ApiRequests.getClassEventPage(classId, eventRefId, pageIndex, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                onLoadFinished();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int total, String classifyName) {
                List<ClassEventResFinishStatisticsVo> newItems = JsonUtils.toList(data, ClassEventResFinishStatisticsVo[].class);
                // The list is cleared only for page 1 and only once new data has arrived, so a
                // refresh keeps the old rows visible until replacements come, while load-more
                // appends.
                if (pageIndex == 1) {
                    items.clear();
                }
                // Advanced only on success; after an error pageIndex is unchanged, so the next
                // load-more asks for the same page again.
                pageIndex++;
                // A full page of 20 keeps load-more on; a page of 7 turns it off. When the last
                // page holds exactly 20 rows, one more request is made before load-more stops.
                listView.setLoadMoreAble(newItems.size() >= pageSize);
                items.addAll(newItems);
                itemAdapter.notifyDataSetChanged();
                onLoadFinished();
            }
        });
    }

    /**
     * Shared end point for both requests, success or error. It stops the overlay and both list
     * indicators whichever one was active, and shows the list title only when at least one row
     * exists.
     */
    public final void onLoadFinished() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        ViewUtils.setVisible(headerViewHolder.itemListTitle, !items.isEmpty());
    }

    /**
     * Fields are filled by ViewUtils.bindViews from the BindView ids on the inflated header
     * layout.
     */
    public static class HeaderViewHolder {

        @BindView(id = R.id.mViewProgress)
        public V4_RoundProgressView roundProgressView;
        @BindView(id = R.id.mTvCompletionRate)
        public TextView completionRateText;
        @BindView(id = R.id.mTvCompletionCount)
        public TextView completionCountText;
        @BindView(id = R.id.mTvNotCompletionCount)
        public TextView notCompletionCountText;
        @BindView(id = R.id.mTvItemListTitle)
        public View itemListTitle;
    }

    /**
     * Inner class so that bindView can use the activity's getString, context, classId and
     * eventCode.
     */
    public class ItemAdapter extends ViewHolderListAdapter<ClassEventResFinishStatisticsVo> {
        public ItemAdapter(Context context, List<ClassEventResFinishStatisticsVo> objects) {
            super(context, objects, R.layout.class_statistical_detail_activity_item);
        }

        @Override
        public void bindView(ViewHolder viewHolder, final ClassEventResFinishStatisticsVo item, int position) {
            viewHolder.setText2(R.id.mTvTitle, item.getResName());
            // The compulsory marker shows only when isCompulsory equals exactly 1.
            viewHolder.setVisible(R.id.mTvNeed, item.getIsCompulsory() == 1);

            CourseTaskStatus.setStatusText((TextView) viewHolder.findView(R.id.mTvType), item.getResType(), null, -1, -1);

            V4_LineProgressView progressView = (V4_LineProgressView) viewHolder.findView(R.id.mProgressBar);
            progressView.setLineMaxProgress(item.getTotalUserCount());
            progressView.setLineProgress(item.getFinishUserCount());
            viewHolder.setText2(R.id.mTvDoneCount, getString(R.string.class_statistical_detail_activity_003) + "：" + item.getFinishUserCount());
            viewHolder.setText2(R.id.mTvNotDoneCount, getString(R.string.class_statistical_detail_activity_004) + "：" + item.getUnFinishUserCount());

            TextView passRateText = (TextView) viewHolder.findView(R.id.mTvPassRate);
            // Resource types 4 and 5 show a pass rate, type 13 shows satisfaction, and every other
            // type hides the line. GONE is set explicitly because a recycled row may still be
            // VISIBLE from an earlier item.
            if (item.getResType() == 4 || item.getResType() == 5) {
                passRateText.setVisibility(View.VISIBLE);
                passRateText.setText(getString(R.string.class_statistical_detail_activity_006) + " " + item.getPassRate());
            } else if (item.getResType() == 13) {
                passRateText.setVisibility(View.VISIBLE);
                passRateText.setText(getString(R.string.class_statistical_detail_activity_020) + " " + item.getSatisfaction());
            } else {
                passRateText.setVisibility(View.GONE);
            }
            viewHolder.setText2(R.id.mTvFinishRate, getString(R.string.class_statistical_detail_activity_007) + " " + item.getFinishRate());

            // The listener is reset on every bind so a recycled row opens its current item. It
            // starts resource mode with the row's eventResId, not the activity's eventRefId.
            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassStatisticalDetail_ListActivity.startForResource(ClassStatisticalDetailActivity.this.context, classId, item.getEventResId(), item.getResName(), item.getResType(), item.getResId(), eventCode);
                }
            });
        }
    }
}
