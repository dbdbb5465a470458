/*
 * Shows the user's practice records as a paged list with pull-to-refresh and load-more.
 * loadRecords asks for one page of 10 through ZNApiExecutor. Its subscriber appends each page to
 * `records` and, on completion, copies the whole list into the adapter and redraws it. pageIndex
 * is shared by loadRecords and the subscriber callbacks: it advances before each request and steps
 * back on failure. refreshListState switches between the list and the no-data layout and sets the
 * footer. openResultPage starts PracticeResultActivity with the extras that activity reads.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.log.Logger;
import app.practice.listener.FinishClickListener;
import app.practice.listener.RecordItemClickListener;
import app.practice.listener.RecordPageListener;
import app.practice.listener.SignQuestionClickListener;
import app.util.ViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.MyPracticeRecordList;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.zhiniao.ui.XPageListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 练习记录页
 *
 */
@Route(group = "智能陪练", name = "练习记录", path = "/practice_partner/PracticeRecord")
public class PracticeRecordActivity extends BaseActivity {

    public static final String LOG_TAG = PracticeRecordActivity.class.getSimpleName();

    /**
     * 1-based number of the page most recently requested; page size is 10 throughout.
     */
    public int pageIndex = 1;

    public RecordAdapter recordAdapter;
    public XPageListView listView;
    public List<MyPracticeRecordList.Entity.Record> records = new ArrayList<>();
    /**
     * Size of the latest page only, not of all records; refreshListState uses it to choose the
     * footer.
     */
    public int totalCount;
    public LinearLayout noDataLayout;
    /**
     * Replaced by the "page_from" extra, which is null when the intent lacks it.
     */
    public String pageFrom = "";
    public ImageView signQuestionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_exercise_record);
        pageFrom = getIntent().getStringExtra("page_from");

        signQuestionView = (ImageView) findViewById(R.id.iv_sign_question);

        recordAdapter = new RecordAdapter(this);
        listView = (XPageListView) findViewById(R.id.listview);
        listView.setAdapter(recordAdapter);
        // Matches the size of 10 sent in the request and the threshold checked in
        // refreshListState.
        listView.setPageSize(10);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new RecordItemClickListener(this));
        listView.setPageListener(new RecordPageListener(this));
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);

        findViewById(R.id.title_left).setOnClickListener(new FinishClickListener(this));

        signQuestionView.setVisibility(View.GONE);
        signQuestionView.setOnClickListener(new SignQuestionClickListener(this));

        // First load resets to page 1.
        loadRecords(1);
    }

    /**
     * The argument only tells a reset (1) from a load-more (anything else). Load-more advances the
     * stored index by one whatever value is passed, so loadRecords(5) while pageIndex is 2
     * requests page 3.
     */
    public final void loadRecords(int pageIndex) {
        // Matched by cancelWaiting in onError and onComplete.
        addWaiting();
        if (pageIndex == 1) {
            this.pageIndex = 1;
            // Cleared before the request, so a refresh replaces the data rather than appending to
            // it; if that refresh fails, records stays empty.
            records.clear();
        } else {
            this.pageIndex += 1;
        }

        ZNApiSubscriber<GenericResp<MyPracticeRecordList.Entity>> s = new ZNApiSubscriber<GenericResp<MyPracticeRecordList.Entity>>() {

            @Override
            public void onNext(GenericResp<MyPracticeRecordList.Entity> t) {
                // On a failed response the toast shows the server message, and the index steps
                // back so the next load-more asks for the same page again; page 1 is never
                // decremented below 1.
                if (t.isSuccess()) {
                    if (t.getBody().list != null) {
                        // Taken from this page alone; an empty page gives 0 and a null list leaves
                        // the previous value.
                        totalCount = t.getBody().list.size();
                        records.addAll(t.getBody().list);
                    }
                } else {
                    ViewUtils.showToastWithGravity(PracticeRecordActivity.this, t.getMessage(), Gravity.BOTTOM, 0);
                    if (PracticeRecordActivity.this.pageIndex > 1) {
                        PracticeRecordActivity.this.pageIndex -= 1;
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // On a network or parse error the index is rolled back and the list is shown if
                // earlier pages exist. The adapter is not refilled here, so it keeps whatever it
                // showed before.
                cancelWaiting();
                if (PracticeRecordActivity.this.pageIndex > 1) {
                    PracticeRecordActivity.this.pageIndex -= 1;
                }
                refreshListState(PracticeRecordActivity.this, !records.isEmpty());
                Logger.error(LOG_TAG, String.format("pull record list failed:%s", t.getMessage()));
            }

            @Override
            public void onComplete() {
                // All accumulated pages are copied into the adapter's own list, which is replaced
                // wholesale rather than appended to.
                super.onComplete();
                if (records.isEmpty()) {
                    refreshListState(PracticeRecordActivity.this, false);
                } else {
                    refreshListState(PracticeRecordActivity.this, true);
                    recordAdapter.items.clear();
                    recordAdapter.items.addAll(records);
                    recordAdapter.notifyDataSetChanged();
                }
                cancelWaiting();
            }

        };
        // Built after the index update above, so this.pageIndex is already the page to fetch.
        MyPracticeRecordList request = new MyPracticeRecordList(this.pageIndex, 10);
        ZNApiExecutor.execute(request.build(), s, this);
    }

    /**
     * Static helper taking the activity, so listener objects can call it too. It always stops both
     * the refresh and load-more spinners first. On success the footer depends on the latest page
     * size: a page of 7 shows "no more data", while a full page of 10 shows the "load more" hint
     * even when no further page exists.
     */
    public static void refreshListState(PracticeRecordActivity activity, boolean isSucc) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (!isSucc) {
            activity.listView.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
            if (activity.totalCount < 10) {
                activity.listView.footerView.showNoMoreData();
            } else {
                activity.listView.footerView.showMoreHint();
            }
        }
    }

    // 打开结果页
    public final void openResultPage(String questionBankId, String exerciseStudyRecordId, String studyRecordId, int timeLimit, boolean isPractice, boolean isAISupport) {
        // Keys match those PracticeResultActivity reads; "is_from_practice" and "need_verify_vp"
        // are not set, so they default to false there.
        Intent intent = new Intent(this, PracticeResultActivity.class);
        intent.putExtra("question_bank_id", questionBankId);
        intent.putExtra("exercies_id", exerciseStudyRecordId);
        intent.putExtra("study_record_id", studyRecordId);
        intent.putExtra("is_practice", isPractice);
        intent.putExtra("time_limited", timeLimit);
        intent.putExtra("is_robot", isAISupport);
        this.startActivity(intent);
    }

    /**
     * Keeps its own copy of the rows in items, refilled from records in onComplete.
     */
    public class RecordAdapter extends BaseAdapter {

        public Context context;
        public List<MyPracticeRecordList.Entity.Record> items = new ArrayList<>();
        public LayoutInflater inflater;
        /**
         * Keeps exactly two decimals, so 85.5 becomes "85.50"; the integer part has no required
         * digit, so 0.5 becomes ".50".
         */
        public DecimalFormat df = new DecimalFormat("###,##.00");

        public RecordAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyPracticeRecordList.Entity.Record record;
            RecordViewHolder holder;
            View view;
            // Rows are inflated once and reused; the holder stored in the tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new RecordViewHolder();
                view = inflater.inflate(R.layout.zn_item_practice_record, null);
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                holder.timeView = (TextView) view.findViewById(R.id.tv_time);
                holder.scoreView = (TextView) view.findViewById(R.id.tv_score);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
                view = convertView;
            }
            record = items.get(position);

            holder.titleView.setText(record.quesBankName);
            // Practice-type titles may be 13 ems wide, other titles 11.
            holder.titleView.setMaxEms(record.isPracticeType()?13:11);

            // The image is shown only for mission-type records.
            holder.imageView.setVisibility(record.isMissionType() ? View.VISIBLE : View.GONE);
            if (record.completedDate != null && !"".equals(record.completedDate)) {
                // completedDate holds epoch milliseconds; fall back to now if it cannot be parsed
                Date date;
                try {
                    date = new Date(Long.parseLong(record.completedDate));
                } catch (Exception e) {
                    date = new Date();
                }
                holder.timeView.setText(new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss").format(date));
            } else {
                holder.timeView.setText("");
            }
            String totalScore =  "";
            double score = record.scoreTotal;
            // Exact 0 and 100 are shown without decimals; every other score goes through df, for
            // example 72 becomes "72.00".
            if (score == 0) {
                totalScore = "0";
            } else if (score == 100) {
                totalScore = "100";
            } else {
                totalScore = df.format(score);
            }
            holder.scoreView.setText(totalScore);
            // The colour is chosen from the record's pass state, not from the score value.
            holder.scoreView.setTextColor(context.getResources().getColor(record.isPass() ? R.color.record_pass : R.color.record_not_pass));

            return view;
        }

        /**
         * Row views cached in each row's tag by getView.
         */
        public class RecordViewHolder {
            public TextView titleView;
            public TextView timeView;
            public TextView scoreView;
            public ImageView imageView;
        }

    }

}
