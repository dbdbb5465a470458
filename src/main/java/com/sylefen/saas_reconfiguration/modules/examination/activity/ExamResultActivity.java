/*
 * Shows the outcome of one exam attempt: score or waiting state, time used, result details, retry
 * and analysis buttons, an answer card and, for some entry pages, a raffle banner. initData reads
 * the intent extras and starts a chain: fetch the activity, then the attempt result, then
 * renderResult sets the show* flags and, for examType 2 when needed, loadAnswerCard fetches the
 * questions. The loader shown at the start is dismissed by the last step, and any failure in the
 * chain ends in a dialog that closes the page. The raffle request runs separately and only touches
 * raffleLayout.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.view.ExamAnswerCardView;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;

import androidx.core.content.ContextCompat;

import app.core.ui.style.color.text.TextStyler;
import app.ui.base.SaasBaseActivity;
import app.exam.question.QuestionDescriber;
import app.anim.pair.PairAnimator;
import app.shared.common.module.raffle.dialog.RaffleDialog;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.dialog2.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 
 * 功能描述：考试结果界面，包括试卷成绩、考试统计信息以及答题卡
 */
public class ExamResultActivity extends SaasBaseActivity implements View.OnClickListener
{
    /** 考试类型 */
    public int                  examType;
    /** 考试id */
    public long                 examId;
    /** 考试结果id */
    public long                 examResultId;
    /** 来自哪个页面 */
    public int                  fromWhere;
    /** 任务详情id */
    public long                 taskItemId;
    /** 是否可以完成子任务 */
    public boolean              canFinishTaskItem = true;
    /** 课程项id */
    public long                 courseItemId;
    /** 进入对象类型 */
    public String               enterObjType;
    /** 任务类型，进入对象id */
    public String               enterObjId;
    /** 广情报通id */
    public String               activityId;
    /** 班级id */
    public long                 classId;
    /** 事件id */
    public long                 eventResId;
    /** 是否能完成所有任务 */
    public boolean              canFinishItem;
    /** 交卷后是否过期 */
    public int                  submitAfterExpire;
    /** 过期时间 */
    public long                 expiredTime;
    /** 积分抽奖进入对象类型 */
    public String               raffleEnterObjectType;
    /** 积分抽奖进入对象id/活动id */
    public String               raffleEnterObjectId;
    /** 微直播任务id */
    public long                 liveTaskId;
    /** 考试活动 */
    public ExamActivityBean     examActivityBean;
    /** 考试结果 */
    public ExamResultVo         examResultVo;
    /** 分析中可查看的交卷结果的题目数据 */
    public ArrayList<ExamQuestionVo> answerQuestions;
    
    /** 导航栏 */
    @BindView(id = R.id.mV4_HeaderView_Light)
    public TitleBar2        headerView;
    /** 成绩icon */
    @BindView(id = R.id.mIvIcon)
    public ImageView        iconView;
    /** 提示文字 */
    @BindView(id = R.id.mTvTips)
    public TextView         tipsText;
    /** 分数 */
    @BindView(id = R.id.mTvScore)
    public TextView         scoreText;
    /** 分数标签 */
    @BindView(id = R.id.mTvScoreLabel)
    public TextView         scoreLabel;
    /** 本次考试结果信息 */
    @BindView(id = R.id.mLayoutExamResultInfo)
    public View             resultInfoLayout;
    /** 用户名称 */
    @BindView(id = R.id.mTvUserName)
    public TextView         userNameText;
    /** 考试名称 */
    @BindView(id = R.id.mTvExamName)
    public TextView         examNameText;
    /** 考试历时 */
    @BindView(id = R.id.mTvDuration)
    public TextView         durationText;
    /** 交卷时间 */
    @BindView(id = R.id.mTvSubmitTime)
    public TextView         submitTimeText;
    /** 切屏次数布局 */
    @BindView(id = R.id.mLayoutSwitchScreenTimes)
    public View             switchScreenLayout;
    /** 切屏次数 */
    @BindView(id = R.id.mTvSwitchScreenTimes)
    public TextView         switchScreenText;
    /** 分割线 */
    @BindView(id = R.id.mViewLine)
    public View             viewLine;
    /** 答题卡view */
    @BindView(id = R.id.mExamAnswerCardView)
    public ExamAnswerCardView answerCardView;
    /** 不显示考试结果信息时，显示用时 */
    @BindView(id = R.id.mTvTimeForNotExam)
    public TextView         notExamTimeText;
    /** 按钮区域 */
    @BindView(id = R.id.mLayoutButtonArea)
    public View             buttonArea;
    /** 结果 */
    @BindView(id = R.id.mTvResultSmall)
    public ColorTextView    resultSmallText;
    /** 间隔view */
    @BindView(id = R.id.mViewSpace)
    public View             spaceView;
    /** 重做 */
    @BindView(id = R.id.mTvRetrySmall)
    public TextView         retryText;
  	/** 抽奖布局*/
  	@BindView(id = R.id.mLayoutRaffle)
  	public ViewGroup        raffleLayout;
    
    /** 是否显示重做按钮 */
    public boolean          showRetryButton   = true;
    /** 是否显示结果按钮 */
    public boolean          showResultButton  = false;
    /** 是否显示答题卡 */
    public boolean          showAnswerCard    = false;
    /** 学生用户id */
    public String           studentUserId     = "";
    
    @Override
    public void initData() {
        super.initData();
        stopStatistics();
        // Missing numeric extras default to -1 here, so an id of -1 means it was not supplied;
        // examResultId only takes the single-result path in loadExamResult when it is above zero.
        examType = getIntent().getIntExtra("type", -1);
        examId = getIntent().getLongExtra("id", -1);
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        examResultId = getIntent().getLongExtra("examResultId", -1);
        taskItemId = getIntent().getLongExtra("taskItemId", -1);
        // Defaults to true, so renderResult only turns retry off for fromWhere 1 when the caller
        // explicitly passes false.
        canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
        courseItemId = getIntent().getLongExtra("courseItemId", -1);
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        activityId = getIntent().getStringExtra("activityId_gqbt");
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        // Like taskItemId, courseItemId, classId, eventResId and liveTaskId, these two values are
        // not read on this screen; they are only carried into the retry intent in onClick.
        submitAfterExpire = getIntent().getIntExtra("submitAfterExpire", 1);
        expiredTime = getIntent().getLongExtra("expiredTime", 0);
        raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
        raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");
        liveTaskId = getIntent().getLongExtra("liveTaskId", 0);
        // Replaces the empty default with whatever the extra holds, possibly null. Every later
        // check uses TextUtils.isEmpty, which treats null and empty alike, and a non-empty value
        // switches loadExamResult, loadAnswerCard and renderResult to their student-specific
        // branches.
        studentUserId = getIntent().getStringExtra("studentUserId");
        
        headerView.setTitle(getString(R.string.exam_result_activity_001), new TitleBar2.HeaderBackListener()
        {
            @Override
            public void onBack() {
                finish();
            }
        });
        // The history icon appears when fromWhere is 9, 10 or 11, when showHistory is passed as
        // true, or when a student id is present. Its listener passes examId and studentUserId,
        // which may be empty or null.
        boolean showHistory = getIntent().getBooleanExtra("showHistory", false);
        if (fromWhere == 11
            || fromWhere == 9
            || fromWhere == 10 || showHistory
            || !TextUtils.isEmpty(studentUserId))
        {
            headerView.setRightImage(R.drawable.v4_pic_icon_history_black);
            headerView.setRightClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    ExamHistoryActivity.startForStudent(context, examId, studentUserId);
                }
            });
        }
        
        // Both buttons share this activity's onClick, which dispatches on the view id.
        retryText.setOnClickListener(this);
        resultSmallText.setOnClickListener(this);
        TextStyler.applyTheme(resultSmallText, ThemeUtils.getThemeColor(), true);
        
        // fromWhere 6 makes retry follow canFinishItem and fromWhere 13 turns it off. renderResult
        // only ever clears showRetryButton, so a false set here stays false.
        if (fromWhere == 6) {
            showRetryButton = canFinishItem;
        }
        if (fromWhere == 13) {
            showRetryButton = false;
        }
        // Raffle info is requested for fromWhere 4 with the fixed type "HD" and activityId, and
        // for fromWhere 6 with the two raffle extras; for any other source raffleLayout gets no
        // click handler and no animation.
        if (fromWhere == 4) {
            loadRaffleInfo("HD", activityId);
        }
        if (fromWhere == 6) {
            loadRaffleInfo(raffleEnterObjectType, raffleEnterObjectId);
        }
        
        // The loader stays visible across fetchActivity and the result request; it is dismissed by
        // renderResult, by loadAnswerCard's callbacks or by showLoadErrorDialog.
        showLoading();
        loadExamActivity();
    }
    
    /**
     * 加载抽奖信息
     * 
     * @param objType
     * @param objId
     */
    public final void loadRaffleInfo(final String objType,final String objId) {
    	// Looks up the lottery for the given entry object. Only when a LotteryInfoVo parses does
    	// the banner get a click handler and start animating, so a null parse leaves raffleLayout
    	// untouched. Errors here only toast and do not close the page, unlike errors in the exam
    	// load chain.
    	ApiRequests.enterObject2(objType, objId, new PagedJsonCallback() {
            @Override
            public void onError(int statusCode, String errorMsg) {
                showToast(errorMsg);
            }
            
            @Override
            public void onListResult(String jsonData, int totalCount, String attachments) {
                LotteryInfoVo vo = JsonUtils.parseObject(jsonData, LotteryInfoVo.class);
                if (vo == null)
                    return;
                // The lottery id is captured once so every later tap joins this same lottery;
                // objType and objId are final so the nested callbacks can use them.
                final long lotteryId = vo.getLotteryId();
                raffleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loader covers the join request and is dismissed in both of its
                        // callbacks before anything else happens.
                        showLoading();
                        // 调用参加抽奖接口
                        ApiRequests.joinLottery(lotteryId, objType, objId, new PagedJsonCallback() {
                        	@Override
                            public void onError(int statusCode, String errorMsg) {
                                dismissLoading();
                                showToast(errorMsg);
                            }
                        	
                            @Override
                            public void onListResult(String jsonData, int totalCount, String attachments) {
                                dismissLoading();
                                LotteryStartResultVo vo = JsonUtils.parseObject(jsonData, LotteryStartResultVo.class);
                                if (vo == null)
                                    return;
                                // The dialog gets the lottery id and ticket from the join response
                                // rather than the id captured earlier, plus the original entry
                                // object; once it reports finish, the banner is hidden.
                                new RaffleDialog(context, vo.getLotteryId(), vo.getTicket(), objId, objType)
                                        .setCallback(new RaffleDialog.Callback() {
                                            @Override
                                            public void onFinish() {
                                                // 隐藏抽奖布局
                                                PairAnimator.hideGroup(raffleLayout);
                                            }
                                        }).show();
                            }
                        });
                    }
                });
                // Runs in the same successful callback that attaches the click handler, so the
                // banner only animates when it has a lottery to join.
                PairAnimator.startPairAnimations(raffleLayout);
            }
        });
    }
    
    /**
     * 加载答题卡
     */
    public final void loadAnswerCard() {
        // 获取试卷/问卷内容显示答题卡
        PagedJsonCallback paperCallback = new PagedJsonCallback()
        {
            @Override
            public void onError(int statusCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }
            
            @Override
            public void onListResult(String jsonData, int totalCount, String attachments) {
                dismissLoading();
                // The paper content is parsed into ExamPaperQuestionsVo items, and
                // QuestionDescriber turns them into the flat ExamQuestionVo list the card
                // displays.
                List<ExamPaperQuestionsVo> paperQuestions = JsonUtils.parseList(jsonData, ExamPaperQuestionsVo[].class);
                List<ExamQuestionVo> questionList = QuestionDescriber.describe(paperQuestions);
                // 答题卡
                if (!ViewUtils.isListEmpty(questionList)) {
                    // A separate ArrayList is kept because ExamAnalysisDetailActivity.start takes
                    // this field, both from card taps and from the result button.
                    answerQuestions = new ArrayList<ExamQuestionVo>(questionList);
                    answerCardView.setQuestions(questionList);
                    answerCardView.setOnItemClickListener(new ExamAnswerCardView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, ExamQuestionVo questionBean) {
                            // showResultButton is read at tap time, after renderResult has set it,
                            // and is passed along with the tapped position.
                            ExamAnalysisDetailActivity.start(context, answerQuestions, position,
                                showResultButton);
                        }
                    });
                    viewLine.setVisibility(View.VISIBLE);
                    answerCardView.setVisibility(View.VISIBLE);
                } else {
                    viewLine.setVisibility(View.GONE);
                    answerCardView.setVisibility(View.GONE);
                }
            }
        };
        // Three requests feed the same callback: without a student id, a result id above zero goes
        // to submitActivityResult with that id, otherwise requestActivityDetail gets only examId;
        // with a student id, recordActivityStudent is used. loadAnswerCard is only called from
        // renderResult, after examResultVo is set.
        if (TextUtils.isEmpty(studentUserId)) {
            if (examResultVo.getId() > 0) {
                ApiRequests.submitActivityResult(examResultVo.getId(), examId, paperCallback);
            } else {
                ApiRequests.requestActivityDetail(examId, paperCallback);
            }
        } else {
            ApiRequests.recordActivityStudent(examId, studentUserId, paperCallback);
        }
    }
    
    /**
     * 加载考试
     */
    public final void loadExamActivity() {
        // First link of the load chain. The activity bean must be stored before loadExamResult
        // runs, because renderResult reads its analType; a request error or an unparseable body
        // both end in the error dialog.
        ApiRequests.fetchActivity(examId, new PagedJsonCallback()
        {
            @Override
            public void onError(int statusCode, String errorMsg) {
                showToast(errorMsg);
                showLoadErrorDialog();
            }
            
            @Override
            public void onListResult(String jsonData, int totalCount, String attachments) {
                examActivityBean = JsonUtils.parseObject(jsonData, ExamActivityBean.class);
                if (examActivityBean == null) {
                    showLoadErrorDialog();
                    return;
                }
                loadExamResult();
            }
        });
    }
    
    /**
     * 加载考试结果
     */
    public final void loadExamResult() {
        // A positive examResultId from the intent fetches that one attempt; otherwise a list of
        // attempts is requested and its last entry is used.
        if (examResultId > 0) {
            ApiRequests.fetchExamResult(examId, examResultId, new PagedJsonCallback()
            {
                @Override
                public void onError(int statusCode, String errorMsg) {
                    showToast(errorMsg);
                    showLoadErrorDialog();
                }
                
                @Override
                public void onListResult(String jsonData, int totalCount, String attachments) {
                    ExamResultVo vo = JsonUtils.parseObject(jsonData, ExamResultVo.class);
                    if (vo == null) {
                        showLoadErrorDialog();
                        return;
                    }
                    // Only a result whose state is 2 is rendered; any other state, like a parse
                    // failure, ends in the error dialog and leaves examResultVo unset.
                    if (vo.getState() == 2) {
                        examResultVo = vo;
                        renderResult();
                    } else {
                        showLoadErrorDialog();
                    }
                }
            });
        } else {
            PagedJsonCallback callback = new PagedJsonCallback()
            {
                @Override
                public void onError(int statusCode, String errorMsg) {
                    showToast(errorMsg);
                    showLoadErrorDialog();
                }
                
                @Override
                public void onListResult(String jsonData, int totalCount, String attachments) {
                    List<ExamResultVo> results = JsonUtils.parseList(jsonData, ExamResultVo[].class);
                    if (results != null && !results.isEmpty()) {
                        // 取最后一条结果
                        ExamResultVo vo = results.get(results.size() - 1);
                        if (vo.getState() != 2) {
                            showLoadErrorDialog();
                        } else {
                            examResultVo = vo;
                            renderResult();
                        }
                        return;
                    }
                    // Reached for a null or empty list, which is treated the same as a failed
                    // request.
                    showLoadErrorDialog();
                }
            };
            // Without a student id only examId is sent; with one, updateStudentState also receives
            // that id. Both use the callback above.
            if (TextUtils.isEmpty(studentUserId)) {
                ApiRequests.updateRecordState(examId, callback);
            } else {
                ApiRequests.updateStudentState(examId, studentUserId, callback);
            }
        }
    }
    
    /**
     * 显示用时
     * 
     * @param usedTime
     */
    public void displayUsedTime(int usedTime) {
        // usedTime is divided by 60 into a whole part and a remainder: 125 gives mins 2 and sec 5,
        // so both unit strings appear; 45 gives mins 0, so the first part is dropped; 0 yields
        // just 0 followed by the second unit.
        int mins = usedTime / 60;
        String time = "";
        if (mins > 0) {
            time += mins + getString(R.string.exam_result_activity_007);
        }
        int sec = usedTime % 60;
        time += sec + getString(R.string.exam_result_activity_008);
        // 成绩用时
        durationText.setText(time);
        // 未考试用时
        notExamTimeText.setText(getString(R.string.exam_result_activity_006) + time);
    }
    
    /**
     * 是否显示切屏警告框
     */
    public final void showSwitchScreenWarning(int switchScreenTime) {
        // The notice with the switch-screen count only appears when the caller passed
        // isForceSubmit true; otherwise the method does nothing. renderResult calls it only when
        // no student id is set.
        boolean isForceSubmit = getIntent().getBooleanExtra("isForceSubmit", false);
        if (isForceSubmit) {
            new ConfirmDialog(context, getString(R.string.scho_tips), getString(
                R.string.exam_result_activity_021, switchScreenTime), null).canceledOnTouchOutside(false)
                .singleButton().show();
        }
    }
    
    /**
     * 渲染考试结果
     */
    public final void renderResult() {
        // Called once the result has loaded: fills the header, derives the three show* flags, sets
        // button visibility, then for examType 2 either loads the answer card or ends loading.
        // Time is written first so both time views are filled whichever one ends up visible.
        displayUsedTime(examResultVo.getUsedTime());
        if (TextUtils.isEmpty(studentUserId)) {
            // Without a student id, the score is hidden when _isAllowShowScore is false; otherwise
            // markState 1 shows the waiting state and any other markState shows the score,
            // coloured by isPassed.
            if (examResultVo._isAllowShowScore()) {
                if (examResultVo.getMarkState() == 1) {
                    iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                    tipsText.setText(getString(R.string.exam_result_activity_002));
                    scoreText.setVisibility(View.INVISIBLE);
                    scoreLabel.setVisibility(View.INVISIBLE);
                } else {
                    // 分数
                    scoreText.setText("" + examResultVo.getScore());
                    scoreText.setVisibility(View.VISIBLE);
                    scoreLabel.setVisibility(View.VISIBLE);
                    if (examResultVo.isPassed()) {
                        iconView.setImageResource(R.drawable.v4_pic_mission_img_pass);
                        tipsText.setText(getString(R.string.exam_result_activity_003));
                        scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                        scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                    } else {
                        iconView.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                        tipsText.setText(getString(R.string.exam_result_activity_004));
                        scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                        scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                    }
                }
            } else {
                iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                tipsText.setText(getString(R.string.exam_result_activity_005));
                scoreText.setVisibility(View.INVISIBLE);
                scoreLabel.setVisibility(View.INVISIBLE);
            }
            
            // The result button depends on analType 2 and the answer card on analType 3, so at
            // most one of them is set by these blocks. analSymbol 1 requires score at or above
            // analScore, 2 at or below: score 80 with analScore 60 sets the flag under 1 and
            // clears it under 2. Any other symbol leaves the flag at its previous value.
            if (examActivityBean.getAnalType() == 2) {
                switch (examResultVo.getAnalSymbol()) {
                    case 1:
                        showResultButton = examResultVo.getScore() >= examResultVo.getAnalScore() ? true : false;
                        break;
                    case 2:
                        showResultButton = examResultVo.getScore() <= examResultVo.getAnalScore() ? true : false;
                        break;
                    default:
                        break;
                }
                // Overrides the score test when showResultLast is 1 and the attempt count has
                // reached a non-negative maxCount: maxCount 3 with 3 joined attempts turns the
                // flag on whatever the score; a negative maxCount never triggers this.
                if (examResultVo.getShowResultLast() == 1
                    && examResultVo.getMaxCount() >= 0 && examResultVo.getUserJoinedCount() >= examResultVo.getMaxCount()) {
                    showResultButton = true;
                }
            } else {
                // Any analType other than 2 forces the button off, whatever value it held before.
                showResultButton = false;
            }
            if (examActivityBean.getAnalType() == 3) {
                switch (examResultVo.getAnalSymbol()) {
                    case 1:
                        showAnswerCard = examResultVo.getScore() >= examResultVo.getAnalScore() ? true : false;
                        break;
                    case 2:
                        showAnswerCard = examResultVo.getScore() <= examResultVo.getAnalScore() ? true : false;
                        break;
                    default:
                        break;
                }
                if (examResultVo.getShowResultLast() == 1
                    && examResultVo.getMaxCount() >= 0 && examResultVo.getUserJoinedCount() >= examResultVo.getMaxCount()) {
                    showAnswerCard = true;
                }
            } else {
                showAnswerCard = false;
            }
            
            showSwitchScreenWarning(examResultVo.getSwitchScreenTimes());
        } else {
            // With a student id, the score shows whenever markState is not 1, without the
            // _isAllowShowScore check and with different pass and fail tip strings. The result
            // button is always enabled and retry disabled, while showAnswerCard is never set on
            // this path and keeps its false default.
            if (examResultVo.getMarkState() == 1) {
                iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                tipsText.setText(getString(R.string.exam_result_activity_002));
                scoreText.setVisibility(View.INVISIBLE);
                scoreLabel.setVisibility(View.INVISIBLE);
            } else {
                // 分数
                scoreText.setText("" + examResultVo.getScore());
                scoreText.setVisibility(View.VISIBLE);
                scoreLabel.setVisibility(View.VISIBLE);
                if (examResultVo.isPassed()) {
                    iconView.setImageResource(R.drawable.v4_pic_mission_img_pass);
                    tipsText.setText(getString(R.string.exam_result_activity_017));
                    scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                    scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                } else {
                    iconView.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                    tipsText.setText(getString(R.string.exam_result_activity_018));
                    scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                    scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                }
            }
            
            showRetryButton = false;
            showResultButton = true;
        }
        
        // These overrides apply after both branches: fromWhere 8 disables both buttons and the
        // answer card, and fromWhere 1 drops retry when canFinishTaskItem is false.
        if (fromWhere == 8) {
            showRetryButton = false;
            showResultButton = false;
            showAnswerCard = false;
        }
        // 重做
        if (fromWhere == 1 && !canFinishTaskItem) {
            showRetryButton = false;
        }
        
        // The space view only shows between two visible buttons, and the whole button area hides
        // when neither is shown.
        ViewUtils.setVisible(retryText, showRetryButton);
        ViewUtils.setVisible(resultSmallText, showResultButton);
        ViewUtils.setVisible(spaceView, showRetryButton && showResultButton);
        ViewUtils.setVisible(buttonArea, showRetryButton || showResultButton);
        
        // Only examType 2 shows the detailed result block and can load the answer card; for other
        // types the plain time line is shown and loading ends here without fetching questions.
        if (examType == 2 && examResultVo != null) {
            // 考试成绩
            resultInfoLayout.setVisibility(View.VISIBLE);
            notExamTimeText.setVisibility(View.GONE);
            userNameText.setText(examResultVo.getRealName());
            examNameText.setText(examResultVo.getExamName());
            // submitTime is handed to Joda DateTime and formatted as year.month.day hour:minute in
            // the device's default time zone.
            submitTimeText.setText(new DateTime(examResultVo.getSubmitTime()).toString("yyyy.MM.dd HH:mm"));
            if (examResultVo.getIsEnableSwitchScreen() == 1) {
                // 显示切屏次数
                switchScreenLayout.setVisibility(View.VISIBLE);
                switchScreenText.setText(getString(R.string.exam_result_activity_020,
                    examResultVo.getSwitchScreenTimes()));
            } else {
                switchScreenLayout.setVisibility(View.GONE);
            }
            // The question request is made only when a button or the card needs the questions;
            // loadAnswerCard then dismisses the loader in either of its callbacks.
            if (showResultButton || showAnswerCard) {
                // 答题卡
                loadAnswerCard();
            } else {
                dismissLoading();
            }
        } else {
            resultInfoLayout.setVisibility(View.GONE);
            notExamTimeText.setVisibility(View.VISIBLE);
            dismissLoading();
        }
    }
    
    @Override
    public void initLayout() {
        // Inflates the layout that holds every view bound with @BindView above.
        inflateContent(R.layout.exam_result_activity);
    }
    
    /**
     * 考试结果加载错误框
     */
    public void showLoadErrorDialog() {
        // Shared failure exit for the load chain: the loader is dismissed first, then a
        // non-cancelable single-button dialog finishes the activity when confirmed, so the page is
        // not left half filled.
        dismissLoading();
        new ConfirmDialog(context, getString(R.string.exam_result_activity_009), new ConfirmDialog.ConfirmListener()
        {
            @Override
            public void onSure(boolean isShowAgain) {
                finish();
            }
            
            @Override
            public void onCancel(boolean isShowAgain) {
            }
        }).nonCancelable(true).singleButton().show();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the ids of the two buttons registered in initData; other clicks fall
        // through to the superclass handling only.
        switch (v.getId()) {
            case R.id.mTvRetrySmall:
                showLoading();
                // Retry first calls checkExamAuth with examId and 1; only a successful response
                // opens the detail page, while an error just toasts and the user stays here.
                ApiRequests.checkExamAuth(examId, 1,
                    new PagedJsonCallback()
                    {
                        @Override
                        public void onError(int statusCode, String errorMsg) {
                            dismissLoading();
                            showToast(errorMsg);
                        }
                        
                        @Override
                        public void onListResult(String jsonData, int totalCount, String attachments) {
                            dismissLoading();
                            // CLEAR_TOP brings an existing detail page forward and removes the
                            // screens above it, then this page finishes. Extras from initData go
                            // back under their own keys, except that "id" travels as objId and
                            // "type" as examType; every state extra is reset to 0.
                            Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // 活动id
                            intent.putExtra("objId", examId);
                            // 类型
                            intent.putExtra("examType", examType);
                            // 来源页面
                            intent.putExtra("fromWhere", fromWhere);
                            // 任务完成状态
                            intent.putExtra("taskState", 0);
                            // 子任务详情id
                            intent.putExtra("taskItemId", taskItemId);
                            // 课程项id
                            intent.putExtra("courseItemId", courseItemId);
                            // 班级状态
                            intent.putExtra("classState", 0);
                            // 课程考试完成状态
                            intent.putExtra("activitiesStatus", 0);
                            // 进入对象类型
                            intent.putExtra("enterObjType", enterObjType);
                            // 进入对象ID
                            intent.putExtra("enterObjId", enterObjId);
                            // 广情报通活动id
                            intent.putExtra("activityId_gqbt", activityId);
                            // 课程考试完成状态
                            intent.putExtra("classTaskState", 0);
                            // 班级id
                            intent.putExtra("classId", classId);
                            // 过程事件id
                            intent.putExtra("eventResId", eventResId);
                            // 是否能完成所有子任务
                            intent.putExtra("canFinishItem", canFinishItem);
                            // 提交后过期
                            intent.putExtra("submitAfterExpire", submitAfterExpire);
                            // 过期时间
                            intent.putExtra("expiredTime", expiredTime);
                            // 积分抽奖进入对象类型
                            intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
                            // 积分抽奖进入对象id/活动id
                            intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
                            // 微直播任务id
                            intent.putExtra("liveTaskId", liveTaskId);
                            
                            startActivity(intent);
                            finish();
                        }
                    });
                break;
            case R.id.mTvResultSmall:
                // Opens the analysis at the first question with the result view enabled, and only
                // after loadAnswerCard has filled answerQuestions; otherwise the tap has no
                // effect.
                if (((examResultVo != null && examType == 2) 
                		|| examType == 3) && !ViewUtils.isListEmpty(answerQuestions)) {
                    ExamAnalysisDetailActivity.start(context, answerQuestions, 0, true);
                }
                break;
            default:
                break;
        }
    }
}
