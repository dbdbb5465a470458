/*
 * Shows a paged list of viewed single courses grouped by day, and opens a course's detail screen
 * when a row is tapped. initListeners wires the title bar, adapter, refresh and scroll listeners,
 * then starts the first load. loadHistory fetches pages of 20 rows and appends them to the shared
 * history list, which both the adapter and the floating date label read. The page field is the
 * paging cursor: refresh resets it to 1, and only a full page advances it. Every request,
 * successful or failed, ends in finishRefresh, which clears the loading and refresh indicators.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ReadingHistoryVo;

import app.account.AccountManager;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.list.refresh.footer.FooterScrollHelper;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/*
 * 浏览单课历史记录
 */
public class HadLearnCourseActivity extends SaasBaseActivity {
    /**
     * Launches this screen with a plain intent; no extras are needed because the content is loaded
     * from the server.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c, HadLearnCourseActivity.class));
    }

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public TitleBar2 headerView;

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        // Back closes the screen; tapping the title scrolls the list to its top.
        headerView.initTitle(getString(R.string.had_learn_course_activity_001), new TitleBar2.HeaderBackListener(){
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                ViewUtils.scrollToTop(listView);
            }
        });

        // The adapter holds the same history list instance that loadHistory changes, so calling
        // notifyDataSetChanged after adding rows is enough to redraw it.
        adapter = new ReadingHistoryAdapter(this, history);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setEmptyViewTips(getString(R.string.had_learn_course_activity_004));
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging from page 1; loadHistory clears the old rows only when
                // that page arrives, so they stay visible until then.
                page = 1;
                loadHistory();
            }
            @Override
            public void onLoadMore() {
                // Load more reuses the current page value, which the previous full page already
                // advanced.
                loadHistory();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps the floating day label in sync with the top visible row. Position 0 is
                // treated as having no history row, so the label is hidden there; otherwise
                // history index firstVisibleItem-1 supplies the date, e.g. firstVisibleItem 5
                // reads history[4]. The size check keeps that index in range when the list is
                // shorter than the scroll position.
                if(firstVisibleItem <= 0 || history.size() < firstVisibleItem) {
                    topTimeText.setVisibility(View.GONE);
                } else {
                    ReadingHistoryVo vo = history.get(firstVisibleItem-1);
                    // Uses the same wording as the first row's header: the today string for a read
                    // time on the current day, a formatted date otherwise.
                    topTimeText.setText(DateUtils.isSameDay(new DateTime().getMillis(), vo.getReadTime()) ?
                            getString(R.string.had_learn_course_activity_003) :
                            DateUtils.formatDate(context, vo.getReadTime()));
                    topTimeText.setVisibility(View.VISIBLE);
                }
            }
        });

        new FooterScrollHelper(scrollTopView, listView).attachListeners();

        // Only the first load shows the loading indicator; finishRefresh dismisses it on both
        // success and error.
        showLoading();
        loadHistory();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.had_learn_course_activity);
    }

    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    /**
     * Rows loaded so far, in server order; shared by the adapter and the scroll listener.
     */
    public List<ReadingHistoryVo> history = new ArrayList<ReadingHistoryVo>();
    @BindView(id = R.id.mTvCount)
    public TextView countText;
    @BindView(id = R.id.mIvScrollTop)
    public View scrollTopView;
    @BindView(id = R.id.mTvTopTime)
    public TextView topTimeText;
    public ReadingHistoryAdapter adapter;
    /**
     * Next page to request, starting at 1.
     */
    public int page = 1;
    private void loadHistory() {
        ApiRequests.loadCourseTypePage(page, 20, new PagedJsonCallback() {
            @Override
            public void onListResult(String content, int totalCount, String totalInfo) {
                List<ReadingHistoryVo> vo = JsonUtils.parseList(content, ReadingHistoryVo[].class);
                // The count label shows the server's total count, not the number of rows loaded so
                // far.
                countText.setText(getString(R.string.had_learn_course_activity_002, totalCount));
                // Only the first page replaces the list; later pages append to it.
                if(page == 1) {
                    history.clear();
                }
                // a full page means there may be more to load
                if(vo.size() >= 20) {
                    // Example: 45 records arrive as pages of 20, 20 and 5; the first two advance
                    // page to 2 and then 3, and the short third page turns load more off. With
                    // exactly 40 records, a third request returns 0 rows and turns it off.
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                history.addAll(vo);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure page is left unchanged, so the next refresh or load more retries the
                // same page.
                finishRefresh();
                showToast(msg);
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state because either one may have started the
     * request, then resizes the empty view to the new list contents.
     */
    private void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * Binds one history row: a day header, icon, title, type label, competency text, and a click
     * handler that opens the course.
     */
    public class ReadingHistoryAdapter extends ViewHolderListAdapter<ReadingHistoryVo> {
        public ReadingHistoryAdapter(Context context, List<ReadingHistoryVo> list) {
            super(context, list, R.layout.had_learn_course_activity_item);
        }

        @Override
        public void bindView(ViewHolder view, final ReadingHistoryVo readingHistory,
                int position) {
            TextView timeText = (TextView) view.getView(R.id.mTvTime);
            ImageView iconImage = (ImageView) view.getView(R.id.mIvIcon);
            TextView titleText = (TextView) view.getView(R.id.mTvTitle);
            ColorTextView typeText = (ColorTextView) view.getView(R.id.mTvType);
            TextView descriptionText = (TextView) view.getView(R.id.mTvDesc);
            // Day headers group rows by date. The first row always shows one, using the today
            // string when its read time falls on the current day.
            if(position == 0) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(DateUtils.isSameDay(new DateTime().getMillis(), readingHistory.getReadTime()) ?
                        HadLearnCourseActivity.this.getString(R.string.had_learn_course_activity_003) :
                        DateUtils.formatDate(context, readingHistory.getReadTime()));
            } else {
                // show the date header only where the day changes
                ReadingHistoryVo prevVo = getItem(position - 1);
                // Later rows show a header only when their day differs from the row above. That
                // header is always a formatted date and never the today string.
                if(DateUtils.isSameDay(readingHistory.getReadTime(), prevVo.getReadTime())) {
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(DateUtils.formatDate(context, readingHistory.getReadTime()));
                }
            }
            ImageLoader.displayImage(iconImage, readingHistory.getCourseVo().getSmallIcon());
            titleText.setText(readingHistory.getCourseVo().getTitle());
            long duration = readingHistory.getCourseVo().getMediaSecond();
            // Resource type 1 with a positive media length shows the video icon and the formatted
            // duration; every other row falls back to the column name, or hides the label when
            // there is none.
            if(readingHistory.getCourseVo().getResTypeId() == 1L &&
                    duration > 0) {
                typeText.getColorHelper().setDrawable(context.getResources().getDrawable(
                        R.drawable.homepage_course_icon_video));
                typeText.setText(DateUtils.formatDuration(duration));
                typeText.setVisibility(View.VISIBLE);
            } else {
                if(TextUtils.isEmpty(readingHistory.getCourseVo().getColumnName())) {
                    typeText.setVisibility(View.GONE);
                } else {
                    // The drawable is cleared because a recycled row may still carry the video
                    // icon from an earlier bind. Each branch sets visibility for the same reason.
                    typeText.getColorHelper().setDrawable(null);
                    typeText.setText(readingHistory.getCourseVo().getColumnName());
                    typeText.setVisibility(View.VISIBLE);
                }
            }
            // Competencies are shown through AccountManager with an empty prefix; the line is
            // hidden when the list is empty.
            if(ViewUtils.isEmptyList(readingHistory.getCourseVo().getCompyVoLs())) {
                descriptionText.setVisibility(View.GONE);
            } else {
                AccountManager.showCompetencies(descriptionText, "", readingHistory.getCourseVo().getCompyVoLs());
                descriptionText.setVisibility(View.VISIBLE);
            }

            view.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the course detail with the record's course id and the study flag.
                    // courseTagId is added only when the course has competencies; it is taken from
                    // the first one and parsed with 0 as the fallback.
                    Intent intent = new Intent(context, CourseInfoActivity.class);
                    intent.putExtra("courseId", readingHistory.getCourseId());
                    intent.putExtra("flag", "study");
                    if (readingHistory.getCourseVo() != null && readingHistory.getCourseVo().getCompyVoLs() != null
                            && readingHistory.getCourseVo().getCompyVoLs().size() > 0) {
                        intent.putExtra("courseTagId", ViewUtils.parseLong(
                                readingHistory.getCourseVo().getCompyVoLs().get(0).getCompetencyId(), 0L));
                    }
                    context.startActivity(intent);
                }
            });
        }
    }
}
