/*
 * Displays a paged list of questions fetched with SignQuestionList requests, ten at a time, in an
 * XPageListView whose rows slide open to reveal a menu. onCreate wires up the list and loads page
 * 1. loadQuestions works out a 1-based start index from the questions already held and appends
 * each returned page to questions. On completion it copies that list into the adapter's items and
 * calls updateListView, which toggles the empty view and whether more pages can be pulled. Tapping
 * a row opens QAnswerDetailActivity with the question's fields, and tapping the revealed menu
 * sends a CollectQuestion request for that question.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.practice.listener.SignQuestionCloseClickListener;
import app.practice.listener.DeleteQuestionSubscriber;
import app.practice.listener.PageListListener;
import app.params.Defaults;
import app.util.ViewUtils;
import app.util.log.Logger;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.CollectQuestion;
import com.pingan.base.module.http.api.practicepartner.SignQuestionList;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.SlideLayout;
import com.pingan.zhiniao.ui.XPageListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我标记的问题
 */
@Route(group = "智能陪练", name = "我标记的问题", path = "/practice_partner/SignQuestion")
public class SignQuestionActivity extends BaseActivity {
    public static final String TAG = SignQuestionActivity.class.getSimpleName();
    /**
     * Every question loaded so far, in page order; the adapter only sees a copy of this list, made
     * when a request completes.
     */
    public List<SignQuestionList.Entity.Question> questions = new ArrayList<>();
    public XPageListView listView;
    public SignQuestionAdapter adapter;
    /**
     * 1-based index of the first question asked for in the current request, recomputed by
     * loadQuestions before each request.
     */
    public int startIndex = 1;
    public RelativeLayout noDataLayout;
    /**
     * Size of the most recent successful non-null page; updateListView compares it with the page
     * size of 10 to decide whether more can be loaded.
     */
    public int lastPageSize;
    /**
     * Overwritten in onCreate by the "page_from" extra, so it becomes null when the starting
     * intent lacks that extra.
     */
    public String pageFrom = "";

    public SignQuestionActivity() {
        // The formatter is created but never used
        new DecimalFormat("###,##.00");
    }


    /**
     * Renders its own items list, which loadQuestions refills from questions after each completed
     * request, as sliding rows that allow only one open menu at a time.
     */
    public class SignQuestionAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;
        public List<SignQuestionList.Entity.Question> items = new ArrayList<>();
        /**
         * The row whose slide state last changed; it is kept so that opening a different row
         * closes this one.
         */
        public SlideLayout slideLayout = null;

        public SignQuestionAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public class SlideStateListener implements SlideLayout.OnStateChangeListener {

            /** The adapter whose open row this listener keeps track of. */
            public final SignQuestionAdapter adapter = SignQuestionAdapter.this;

            /**
             * 打开一个View
             *
             * @param child 被打开的View
             */
            @Override
            public void onChange(SlideLayout child) {
                // The first row to report a change becomes the tracked row; a different row then
                // closes the tracked row's menu and takes its place, while repeated changes from
                // the same row do nothing.
                if (slideLayout == null) {
                    slideLayout = child;
                }
                if (slideLayout != child) {
                    slideLayout.closeMenu();
                    slideLayout = child;
                }
            }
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // fresh listeners bound to its current position and question.
            View itemView = inflater.inflate(R.layout.zn_item_slide_view, null);
            LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
            TextView title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView content = (TextView) itemView.findViewById(R.id.tv_content);
            TextView score = (TextView) itemView.findViewById(R.id.tv_score);
            RelativeLayout menu = (RelativeLayout) itemView.findViewById(R.id.menu);

            final SignQuestionList.Entity.Question question = items.get(position);
            title.setText(question.exerciseName + "—" + question.questionBankName);
            content.setText(question.questionName);
            // The score text fills a format resource with the rounded highest historical score; a
            // null or empty score gives an empty string.
            score.setText(String.format(context.getResources().
                    getString(R.string.sign_question_score), formatPercent(question.historyHighScore)));

            // The inflated root is cast to SlideLayout, so zn_item_slide_view must have a
            // SlideLayout root or this throws ClassCastException.
            final SlideLayout layout = (SlideLayout) itemView;
            layout.setOnStateChangeListener(new SlideStateListener());

            contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Map<String, String> map = new HashMap<>();
                            map.put(getString(R.string.key_mission_id), question.exerciseId);
                            map.put(getString(R.string.key_mission_name), question.exerciseName);
                            map.put(getString(R.string.key_question_id), question.questionId);
                            map.put(getString(R.string.key_page_from), pageFrom);

                            getString(R.string.practice_point);
                            getString(R.string.practice_question_detail);
                            int defaultValue = Defaults.DEFAULT_VALUE;

                            // The detail screen receives the question's ids, names and highest
                            // score as separate extras keyed by field name.
                            Intent intent = new Intent(SignQuestionActivity.this, QAnswerDetailActivity.class);
                            intent.putExtra("exerciseId", question.exerciseId);
                            intent.putExtra("exerciseName", question.exerciseName);
                            intent.putExtra("historyHighScore", question.historyHighScore);
                            intent.putExtra("questionBankId", question.questionBankId);
                            intent.putExtra("questionBankName", question.questionBankName);
                            intent.putExtra("questionId", question.questionId);
                            intent.putExtra("questionName", question.questionName);
                            startActivity(intent);
                        }
                    });

            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The waiting indicator is shown first; the request carries the question id
                    // with the flag false, and DeleteQuestionSubscriber gets the row's layout and
                    // position to handle the response.
                    addWaiting();
                    ZNApiExecutor.execute(new CollectQuestion(question.questionId, false).build(),
                            new DeleteQuestionSubscriber(SignQuestionActivity.this, layout, position),
                            SignQuestionActivity.this);
                }
            });
            return itemView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_sign_question);
        Intent intent = getIntent();
        // Page size 10 set below matches the ten-question span each request asks for and the
        // threshold used in updateListView.
        pageFrom = intent.getStringExtra("page_from");
        adapter = new SignQuestionAdapter(this);
        listView = (XPageListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setPageSize(10);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh and load-more events are handed to PageListListener, which is given this
        // activity.
        listView.setPageListener(new PageListListener(this));
        noDataLayout = (RelativeLayout) findViewById(R.id.ll_nodata);
        findViewById(R.id.title_left).setOnClickListener(new SignQuestionCloseClickListener(this));

        // Loading page 1 also resets the start index and clears any questions already held.
        loadQuestions(1);
    }

    public final void loadQuestions(final int pageNo) {
        addWaiting();
        // Page 1 restarts from question 1 and drops held questions; any other page number
        // continues after what is held, so with 20 questions startIndex becomes 21. The pageNo
        // value is used only for this check.
        if (pageNo == 1) {
            startIndex = 1;
            questions.clear();
        } else {
            startIndex = questions.size() + 1;
        }
        ZNApiSubscriber subscriber = new ZNApiSubscriber() {
            @Override
            public void onNext(Object object) {
                // The result is cast without a check; a successful body with null data leaves
                // questions and lastPageSize unchanged.
                GenericResp<SignQuestionList.Entity> result = (GenericResp<SignQuestionList.Entity>) object;
                if (result.isSuccess()) {
                    if (result.getBody().data != null) {
                        lastPageSize = result.getBody().data.size();
                        questions.addAll(result.getBody().data);
                    }
                }else {
                    // On failure the server message is shown as a short toast at the bottom, and
                    // nothing is appended.
                    ViewUtils.showToastWithGravity(SignQuestionActivity.this, result.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the list stays visible when earlier pages had loaded; otherwise the
                // empty view is shown.
                cancelWaiting();
                updateListView(SignQuestionActivity.this, !questions.isEmpty());
                Logger.error(TAG, String.format("pull record list failed:%s", e.getMessage()));
            }

            @Override
            public void onComplete() {
                // With no questions the empty view shows; otherwise the adapter's items are
                // replaced by a full copy of questions, so a newly appended page appears together
                // with the earlier ones.
                super.onComplete();
                if (questions.isEmpty()) {
                    updateListView(SignQuestionActivity.this, false);
                } else {
                    updateListView(SignQuestionActivity.this, true);
                    adapter.items.clear();
                    adapter.items.addAll(questions);
                    adapter.notifyDataSetChanged();
                }
                cancelWaiting();
            }
        };

        // Passes startIndex and startIndex + 9 as the range, for example 1 and 10 for the first
        // request and 21 and 30 after twenty questions.
        ZNApiExecutor.execute(new SignQuestionList(startIndex, startIndex + 9).build(), subscriber, this);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ends the refresh and load-more animations, then shows either the list or the empty layout.
     * With data, a last page of 7 shows the no-more-data footer and disables pull-to-load, while a
     * full page of 10 shows the more hint and re-enables it.
     */
    public static void updateListView(SignQuestionActivity activity, boolean hasData) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (hasData) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
            // A page shorter than the page size means there is nothing more to load
            if (activity.lastPageSize < 10) {
                activity.listView.footerView.showNoMoreData();
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.footerView.showMoreHint();
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a numeric score string into whole-number text. Null or empty gives "", exactly 0 and
     * 100 give "0" and "100", and any other value is rounded by ViewUtils.roundToInt. A
     * non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    private String formatPercent(String rateString) {
        String result = "";
        if (rateString != null && !"".equals(rateString)) {
            double rate = Double.parseDouble(rateString);
            if (rate == 0.0) {
                result = "0";
            } else if (rate == 100.0) {
                result = "100";
            } else {
                result = String.valueOf(ViewUtils.roundToInt(rate));
            }
        }
        return result;
    }
}
