/*
 * Shows a practice's answer records as a list on the result page, loaded ten at a time from the
 * record-list API into the adapter's data list, which getRecords reads for every other method. The
 * base constructor calls findViews, initData and initListeners in that order, so the list is
 * wired, the adapter is created empty, and then the click listener is attached. Records whose
 * dialogueType is 7 get their own row layout, whose holder draws a sketch from JSON fetched
 * through the shared result cache and redraws whenever that cache emits. Tapping a row opens a
 * detail screen, and a RecordUpdateEvent for the last opened row sets its isReasonable to 0.
 */
package practice.result.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.AnalyticsConfig;
import app.audio.AudioPlayer;
import app.base.adapter.BaseRecyclerAdapter;
import app.base.adapter.BaseViewHolder;
import app.practice.result.PracticeResultDataManager;
import app.util.ViewUtils;

import com.pingan.base.module.http.api.practicepartner.QuestionRecordList;
import com.pingan.base.module.http.model.practice.DialogueConstant;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;
import com.pingan.course.module.practicepartner.activity.widget.ResultScrollView;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;
import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawView;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import practice.result.event.RecordUpdateEvent;

/**
 * 练习答题记录
 */


public class PracticeResultRecords extends ResultPageBase implements DialogueConstant{

    /**
     * Pull-to-refresh and the list's own load-more are both turned off in findViews, and
     * loadRecords only resets their state when a request finishes.
     */
    public XRecyclerView recyclerView;  //答题记录列表
    public ResultScrollView resultScrollView;  //处理滑动
    public LinearLayout emptyLayout;
    /**
     * Set back to 1 by initData and by a first-page response, and nothing here moves it forward,
     * so the page that loads is the one passed to loadRecords.
     */
    public int pageNum = 1;  //当前页面
    public RecordAdapter adapter;
    /**
     * The setup methods run inside the base constructor, before this initializer and the
     * constructor body, so they must not rely on this value.
     */
    public String practiceId = "";
    /**
     * Created in the constructor after setup has run, then shared with every draw-row holder,
     * which reads sketch JSON from it by file name.
     */
    public PracticeResultDataManager resultCache;
    /**
     * Added to the answer-detail intent only when it is non-null.
     */
    public GetScoreRuleDescApi.Entity scoreRule;
    /**
     * Holds the clicked adapter position, which is one more than the record's index in the data
     * list; -1 means no row has been opened yet.
     */
    public int questionIndex = -1;
    /** Player of a record's answer audio, released with the page; none is started from this list. */
    public AudioPlayer audioPlayer;

    /**
     * 练习记录信息
     *
     */
    public class RecordAdapter extends BaseRecyclerAdapter<QuesRecordItemEntity> {

        /**
         * getRecords and loadRecords both work on the base adapter's data list.
         */
        public RecordAdapter(Context context, List<QuesRecordItemEntity> records) {
            super(context, records, R.layout.zn_result_record_item);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns 7 only for records with dialogueType 7; those rows get the
            // draw layout and a holder that shares this page's result cache, and all other rows
            // get the plain record layout.
            if (viewType == 7) {
                View itemView = inflater.inflate(R.layout.zn_result_record_item_draw, null);
                return new DrawRecordViewHolder(itemView, itemClickListener, resultCache);
            } else {
                View itemView = inflater.inflate(R.layout.zn_result_record_item, null);
                return new BaseViewHolder(itemView, itemClickListener);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Any other record falls back to the base view type, so type 7 is the only one that
            // onCreateViewHolder and bindItem single out.
            if (getItem(position).dialogueType == 7) {
                return 7;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            // Draw rows show the record's answer text as the name, while plain rows show
            // questionName.
            if (getItemViewType(position) == 7) {
                QuesRecordItemEntity item = getItem(position);

                ((TextView) holder.getView(R.id.question_no)).setText(position + 1 + "");

                ((TextView) holder.getView(R.id.question_name)).setText(item.answer);
                // A negative scoreTotal shows the score image instead of a number; zero and above
                // show the rounded score.
                if(item.scoreTotal < 0) {
                    ((ImageView) holder.getView(R.id.score_image)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.question_score)).setVisibility(View.GONE);
                } else {
                    ((ImageView) holder.getView(R.id.score_image)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.question_score)).setVisibility(View.VISIBLE);
                    int score = ViewUtils.roundToInt(item.scoreTotal);
                    ((TextView) holder.getView(R.id.question_score)).setText(String.valueOf(score));
                    // Pass and fail use two fixed text colours, chosen by isPass alone and not by
                    // the score value.
                    if (item.isPass()) {
                        ((TextView) holder.getView(R.id.question_score)).setTextColor(-30663);
                    } else {
                        ((TextView) holder.getView(R.id.question_score)).setTextColor(-42410);
                    }
                }

                // Type-7 holders are always created as DrawRecordViewHolder in onCreateViewHolder,
                // so the cast matches, and bindRecord then loads or shows the sketch.
                DrawRecordViewHolder myHolder =  (DrawRecordViewHolder)holder;
                myHolder.bindRecord(item);
            } else {
                // Plain rows show questionName and choose between a text result and a numeric
                // score.
                QuesRecordItemEntity myHolder = getItem(position);
                ((TextView) holder.getView(R.id.question_no)).setText(position + 1 + "");
                ((TextView) holder.getView(R.id.question_name)).setText(myHolder.questionName);

                // When itrainType is 2 and dialogueType is 4, the result string is shown with the
                // pass or fail colour; a null result leaves the text view unchanged.
                if (isDialogueRecord(PracticeResultRecords.this, myHolder)) {
                    ((ImageView) holder.getView(R.id.score_image)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.question_score)).setVisibility(View.VISIBLE);
                    if (myHolder.result != null) {
                        ((TextView) holder.getView(R.id.question_score)).setText(myHolder.result);
                    }
                    if (myHolder.isPass()) {
                        ((TextView) holder.getView(R.id.question_score)).setTextColor(-30663);
                    } else {
                        ((TextView) holder.getView(R.id.question_score)).setTextColor(-42410);
                    }
                } else {
                    // Same rule as for draw rows: a negative total hides the number and shows the
                    // image.
                    if (myHolder.scoreTotal < 0) {
                        ((ImageView) holder.getView(R.id.score_image)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.question_score)).setVisibility(View.GONE);
                    } else {
                        ((ImageView) holder.getView(R.id.score_image)).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.question_score)).setVisibility(View.VISIBLE);
                        int score = ViewUtils.roundToInt(myHolder.scoreTotal);
                        ((TextView) holder.getView(R.id.question_score)).setText(String.valueOf(score));
                        if (myHolder.isPass()) {
                            ((TextView) holder.getView(R.id.question_score)).setTextColor(-30663);
                        } else {
                            ((TextView) holder.getView(R.id.question_score)).setTextColor(-42410);
                        }
                    }
                }
            }

            // The divider is hidden only on the last row, and the else branch shows it again
            // because holders are reused across positions.
            if (position == data.size() - 1) {
                holder.getView(R.id.line).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so it reaches the page only through the result cache passed in; each holder opens
     * one subscription to that cache in its constructor.
     */
    public static class DrawRecordViewHolder extends BaseViewHolder {

        public View itemView;
        public PracticeDrawView drawView;
        public QuesRecordItemEntity record;
        public PracticeResultDataManager resultCache;

        public DrawRecordViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener, final PracticeResultDataManager resultCache) {
            super(itemView, listener);
            this.itemView = itemView;
            this.resultCache = resultCache;
            drawView = (PracticeDrawView) itemView.findViewById(R.id.view_draw);
            drawView.setOnOptionListener(new PracticeDrawView.RetryListener() {
                @Override
                public void onRetry() {
                    // Retry fetches the JSON of the record bound last, since record is set only in
                    // bindRecord.
                    resultCache.fetchResultJson(record.drawJsonFile);
                }
            });

            itemView.findViewById(R.id.container_practice_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole record container opens the user result detail screen by
                    // questionRecordId; an empty id shows the network-error toast instead.
                    if(TextUtils.isEmpty(record.questionRecordId)) {
                        ViewUtils.showToastRes(view.getContext(), R.string.network_error, Toast.LENGTH_SHORT);
                    } else {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, PracticeUserResultDetailActivity.class);
                        intent.putExtra("TAG_RECORD_ID", record.questionRecordId);
                        context.startActivity(intent);
                    }
                }
            });

            // Every emission from the cache, whatever its keys, runs bindRecord again for this
            // holder's current record, so a finished or failed fetch updates every draw row on
            // screen; results are observed on the main thread because bindRecord changes views.
            resultCache.observeResultJson()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.FlowableSubscriber<Map<String, String>>() {
                        @Override
                        public void onSubscribe(org.reactivestreams.Subscription subscription) {
                            // Asks for all items at once so that no emission is held back by
                            // backpressure.
                            subscription.request(Long.MAX_VALUE);
                        }
                        @Override
                        public void onNext(Map<String, String> stringStringMap) {
                            bindRecord(record);
                        }

                        @Override
                        public void onError(Throwable t) {
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Reads the cache entry for drawJsonFile and picks a state: no entry starts a fetch, the
         * fetching marker shows the spinner, the error marker shows the error pane, and anything
         * else is treated as sketch JSON and drawn.
         */
        public void bindRecord(QuesRecordItemEntity record) {
            this.record = record;
            String json = resultCache.resultJsonCache.get(record.drawJsonFile);
            // An empty or missing entry starts a fetch without changing the panes; the row updates
            // once the cache emits and this method runs again.
            if (TextUtils.isEmpty(json)) {
                resultCache.fetchResultJson(record.drawJsonFile);
            } else if("RESULT_JSON_FETCHING".equals(json)){
                drawView.showLoading();
            } else if("RESULT_JSON_ERROE".equals(json)) {
                drawView.contentContainer.setVisibility(View.GONE);
                drawView.loadingContainer.setVisibility(View.GONE);
                drawView.errorContainer.setVisibility(View.VISIBLE);
            } else {
                // Only this branch shows the content pane, and then the sketch is loaded from the
                // JSON string.
                drawView.contentContainer.setVisibility(View.VISIBLE);
                drawView.loadingContainer.setVisibility(View.GONE);
                drawView.errorContainer.setVisibility(View.GONE);
                drawView.drawView.loadSketch(json);
            }
        }
    }

    /**
     * super calls findViews, initData and initListeners before practiceId and resultCache are set
     * here; the cache is read only later, when holders are created.
     */
    public PracticeResultRecords(View root, Context context, String practiceId) {
        super(root, context);
        this.practiceId = practiceId;
        resultCache = PracticeResultDataManager.create();
    }

    @Override
    public void findViews() {
        // 答题记录列表
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.practice_result_history_list);
        resultScrollView = (ResultScrollView)rootView.findViewById(R.id.result_scroll_view);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.common_nodata_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so that the outer ResultScrollView does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        // The offset comes from a dimension resource and is handed to the scroll view along with
        // the title bar, title text and two buttons, each with a pair of icons.
        int animOffset = context.getResources().getDimensionPixelOffset(R.dimen.practice_result_progress_layout);
        resultScrollView.titleBar = (RelativeLayout)rootView.findViewById(R.id.titlebar);
        resultScrollView.animOffset = animOffset;
        resultScrollView.titleView = (TextView)rootView.findViewById(R.id.title_content);
        ResultScrollView.ScrollButton backButton = new ResultScrollView.ScrollButton(rootView.findViewById(R.id.leftbutton), R.drawable.img_mission_card_back, R.drawable.ic_left_black_arrow);
        resultScrollView.buttons.add(backButton);
        ResultScrollView.ScrollButton shareButton = new ResultScrollView.ScrollButton(rootView.findViewById(R.id.rightbutton), R.drawable.practice_result_share, R.drawable.practice_result_share_black);
        resultScrollView.buttons.add(shareButton);

        resultScrollView.setScrollViewListener(new ResultScrollView.ScrollViewListener() {
            @Override
            public boolean canLoadMore() {
                List<QuesRecordItemEntity> list = adapter.data;
                // More can load only when the list is non-empty and a whole multiple of the page
                // size 10: 20 records allow another page, while 23 mean the last page came back
                // short; the adapter is read when asked, after initData has created it.
                return list != null && list.size() > 0 && list.size() % 10 == 0;
            }
        });
        // Registering here lets onEventMainThread receive RecordUpdateEvent on the main thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(PracticeResultRecords.this);
    }

    @Override
    public void initData() {
        // adapter is still null at this point, so getRecords returns a new empty list for the
        // adapter to start with.
        adapter = new RecordAdapter(context, getRecords());
        recyclerView.setAdapter(adapter);
        pageNum = 1;
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks arrive with a position one higher than the record's index in data.
                int index = position - 1;
                QuesRecordItemEntity item = adapter.data.get(position - 1);
                // Draw records open the user result detail screen by record id, and other records
                // open the dialogue result screen; both first need a network connection.
                if(item.dialogueType == 7) {
                    if (!ViewUtils.isNetworkConnected()) {
                        ViewUtils.showToast(context, context != null ? context.getString(R.string.network) : null, Gravity.BOTTOM, Toast.LENGTH_SHORT);
                    } else if (index >= 0) {
                        if (TextUtils.isEmpty(item.questionRecordId)) {
                            ViewUtils.showToastRes(context, R.string.network_error, Toast.LENGTH_SHORT);
                        } else {
                            Intent intent = new Intent(context, PracticeUserResultDetailActivity.class);
                            intent.putExtra("TAG_RECORD_ID", item.questionRecordId);
                            context.startActivity(intent);
                        }
                    }
                } else if (!ViewUtils.isNetworkConnected()) {
                    ViewUtils.showToast(context, context != null ? context.getString(R.string.network) : null, Gravity.BOTTOM, Toast.LENGTH_SHORT);
                } else if (index >= 0 && getRecords().size() > index && getRecords().get(index).scoreTotal >= 0) {
                    // Kept so that a RecordUpdateEvent from the opened screen can find this record
                    // again at questionIndex - 1.
                    questionIndex = position;
                    Intent intent = new Intent(context, DialoguePracticeResultActivity.class);
                    // The record goes as a Serializable extra, with the clicked position as
                    // question_index.
                    intent.putExtra("record_item", (Serializable) getRecords().get(index));
                    intent.putExtra("question_index", position);
                    if(scoreRule != null) {
                        intent.putExtra("sore_rule", scoreRule);
                    }
                    context.startActivity(intent);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put(context.getString(R.string.key_record_id), getRecords().get(index).questionRecordId);
                    params.put(context.getString(R.string.key_question_id), getRecords().get(index).questionId);
                    context.getString(R.string.practice_point);
                    context.getString(R.string.practice_check_answer_detail);
                    int trackLevel = AnalyticsConfig.level;
                }
            }
        });
    }

    /**
     * Requests page pageIndex with 10 records for practiceId: page 1 replaces the list and later
     * pages are appended. context must be the PracticeResultActivity, which runs the request and
     * whose waiting indicator is dismissed by both onComplete and onError.
     */
    public void loadRecords(final int pageIndex) {
        //请求接口完成
        ZNApiSubscriber<GenericResp<QuestionRecordList.Entity>> subscriber = new ZNApiSubscriber<GenericResp<QuestionRecordList.Entity>>() {

            @Override
            public void onComplete() {
                ((PracticeResultActivity)context).cancelWaiting();
                // Completion and error reset the list's loading state in the same way, after
                // dismissing the waiting indicator.
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                ((PracticeResultActivity)context).cancelWaiting();
                if (recyclerView != null) {
                    recyclerView.setNoMore(false);
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onNext(GenericResp<QuestionRecordList.Entity> resp) {
                // Clearing happens before the success check, so a failed first-page request still
                // empties the list.
                if (pageIndex == 1) {
                    adapter.data.clear();
                    adapter.notifyDataSetChanged();
                    pageNum = 1;
                }
                if (resp.isSuccess()) {
                    //答题记录列表
                    QuestionRecordList.Entity model = resp.getBody();
                    if (model != null) {
                        List<QuesRecordItemEntity> list = model.list;
                        if (list != null) {
                            if (list.size() > 0) {
                                adapter.data.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // The empty layout replaces the list whenever no records remain after the
                    // merge, for example a first page that returns an empty list.
                    if (adapter.data.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // The page size 10 here is the same number canLoadMore divides by.
        QuestionRecordList api = new QuestionRecordList(pageIndex, 10, practiceId);
        ZNApiExecutor.execute(api.build(), subscriber, ((PracticeResultActivity)context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordUpdateEvent event) {
        // No row has been opened yet, so the event is ignored.
        if(questionIndex == -1)
            return;
        List<QuesRecordItemEntity> records = getRecords();
        // questionIndex holds the clicked position, so the record is one index below it.
        QuesRecordItemEntity recordItem = records.get(questionIndex - 1);

        // Only the opened record changes, and only when its questionRecordId equals the event's
        // id.
        if (!recordItem.questionRecordId.equals(event.recordId)) {
            return;
        }
        // The record changes in place and no adapter notify follows.
        recordItem.isReasonable = 0;
        records.set(questionIndex - 1, recordItem);
    }

    public static boolean isDialogueRecord(PracticeResultRecords holder, QuesRecordItemEntity record) {
        // itrainType 为 2 且 dialogueType 为 4 的记录显示文字结果，而不是分数
        return (record.itrainType == 2) && (record.dialogueType == 4);
    }

    /**
     * Never returns null: with no adapter or no data it returns a new empty list, so writes to
     * that list are not kept.
     */
    public List<QuesRecordItemEntity> getRecords() {
        return adapter != null && adapter.data != null ? adapter.data : new ArrayList<QuesRecordItemEntity>();
    }
}
