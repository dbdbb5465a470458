package com.pingan.course.module.practicepartner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QAnswerDetail;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioPlayer;
import app.practice.listener.AnswerActionClickListener;
import app.practice.listener.AnswerAudioCompletionListener;
import app.practice.listener.AnswerAudioErrorListener;
import app.practice.listener.QAnswerDetailCloseClickListener;
import app.practice.listener.QAnswerDetailCollectQuestionClickListener;
import app.practice.listener.QAnswerDetailSubscriber;
import app.practice.listener.StartPracticeClickListener;
import app.practice.listener.TimerPreparedListener;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 标记题目的答案详情: 题目、参考答案(可隐藏)、解析和优秀回答录音; 可取消标记, 也可单题再练。
 */
@Route(group = "智能陪练", name = "答案详情", path = "/practice_partner/QAnswerDetail")
public class QAnswerDetailActivity extends BaseActivity {

    public static final int ZERO_VALUE = 0;

    public String questionId;
    public String questionName;
    public String questionAnswer;
    public String answerAnalyse;
    public String answerKeywords;
    public boolean needHideAnswer;
    public String imagePath;
    public String photo;
    public String npcName;
    public List<QuesRecordItemEntity> masterAnswerRecordList = new ArrayList<>();
    /**
     * 从标记列表进来, 题目已被标记。
     */
    public boolean isCollected = true;
    public boolean isPlaying;
    /**
     * 参考答案是展开还是收起(按钮切换); 要求隐藏答案的题不显示。
     */
    public boolean answerShown = true;

    public ImageView collectIcon;
    public View questionLayout;
    public TextView questionView;
    public View contentLayout;
    public TextView answerText;
    public TextView answerAction;
    public View analyseLayout;
    public TextView analyseTitle;
    public TextView analyseText;
    public View masterLayout;
    public TextView masterAnswerText;
    public ImageView audioPlayView;

    public AudioPlayer audioPlayHelper;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_q_answer_detail);
        questionId = getIntent().getStringExtra("questionId");
        questionName = getIntent().getStringExtra("questionName");

        ((TextView) findViewById(R.id.q_answer_title)).setText(getIntent().getStringExtra("questionBankName"));
        findViewById(R.id.q_answer_back).setOnClickListener(new QAnswerDetailCloseClickListener(this));
        collectIcon = (ImageView) findViewById(R.id.q_answer_collect);
        collectIcon.setBackgroundResource(R.drawable.icon_delete_black);
        collectIcon.setOnClickListener(new QAnswerDetailCollectQuestionClickListener(this));
        questionLayout = findViewById(R.id.q_answer_question_layout);
        questionView = (TextView) findViewById(R.id.q_answer_question);
        contentLayout = findViewById(R.id.q_answer_content_layout);
        answerText = (TextView) findViewById(R.id.q_answer_answer);
        answerAction = (TextView) findViewById(R.id.q_answer_answer_action);
        answerAction.setOnClickListener(new AnswerActionClickListener(this));
        analyseLayout = findViewById(R.id.q_answer_analyse_layout);
        analyseTitle = (TextView) findViewById(R.id.q_answer_analyse_title);
        analyseText = (TextView) findViewById(R.id.q_answer_analyse);
        masterLayout = findViewById(R.id.q_answer_master_layout);
        masterAnswerText = (TextView) findViewById(R.id.q_answer_master_answer);
        audioPlayView = (ImageView) findViewById(R.id.q_answer_master_play);
        findViewById(R.id.q_answer_start_practice).setOnClickListener(new StartPracticeClickListener(this));
        questionLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        masterLayout.setVisibility(View.GONE);

        audioPlayHelper = new AudioPlayer.Builder().create(this).player;
        audioPlayHelper.setPreparedListener(new TimerPreparedListener(this));
        audioPlayHelper.setCompletionListener(new AnswerAudioCompletionListener(this));
        audioPlayHelper.setErrorListener(new AnswerAudioErrorListener(this));

        addWaiting();
        ZNApiExecutor.execute(new QAnswerDetail(questionId).build(), new QAnswerDetailSubscriber(this), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPlaying) {
            onAnswerAudioCompleted();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        audioPlayHelper.release();
    }

    public static boolean questionTitle(QAnswerDetailActivity activity, boolean collected) {
        activity.isCollected = collected;
        return collected;
    }

    /**
     * 详情回来后: 答案的显示状态, 以及第一条优秀回答(有录音时可播放)。
     */
    public void bindContent() {
        refreshAnswer();
        if (masterAnswerRecordList.isEmpty()) {
            masterLayout.setVisibility(View.GONE);
            return;
        }
        final QuesRecordItemEntity record = masterAnswerRecordList.get(0);
        masterLayout.setVisibility(View.VISIBLE);
        masterAnswerText.setText(record.answer);
        audioPlayView.setBackgroundResource(R.drawable.ic_result_audio_play_third);
        audioPlayView.setVisibility(TextUtils.isEmpty(record.answerAudioFilePath) ? View.GONE : View.VISIBLE);
        audioPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    onAnswerAudioCompleted();
                } else {
                    isPlaying = true;
                    audioPlayHelper.load(record.answerAudioFilePath);
                }
            }
        });
    }

    public void toggleAnswer() {
        answerShown = !answerShown;
    }

    public void refreshAnswer() {
        if (needHideAnswer || TextUtils.isEmpty(questionAnswer)) {
            answerText.setVisibility(View.GONE);
            answerAction.setVisibility(View.GONE);
            return;
        }
        answerAction.setVisibility(View.VISIBLE);
        answerText.setVisibility(answerShown ? View.VISIBLE : View.GONE);
        answerAction.setText(answerShown ? R.string.q_answer_hide_answer : R.string.q_answer_show_answer);
    }

    /**
     * 录音放完(或被停下): 停掉播放和动画, 图标回到静止状态。
     */
    public void onAnswerAudioCompleted() {
        isPlaying = false;
        disposables.clear();
        audioPlayHelper.stop();
        audioPlayView.setBackgroundResource(R.drawable.ic_result_audio_play_third);
    }
}
