/*
 * Result screen for one study record. onCreate reads the ids and flags from the intent, then
 * builds four helper objects over the same result_main_layout root. It then starts two requests,
 * the record result and the score-rule text, whose subscribers receive this activity, and asks
 * scorePresenter for page 1 of records. The public fields are shared with those helpers, listeners
 * and subscribers. onDestroy releases what the helpers hold: the audio player, the EventBus
 * registration, the score animator and the emotion panel's handler.
 */
package com.pingan.course.module.practicepartner.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.AudioPlayer;
import app.practice.listener.PracticeResultSubscriber;
import app.practice.listener.ResultFinishListener;
import app.practice.listener.ScoreRuleSubscriber;
import app.practice.listener.ShareBitmapEmitter;
import app.practice.listener.ShareClickListener;
import app.practice.listener.TotalScoreRuleClickListener;
import app.practice.listener.EmotionScoreRuleClickListener;
import practice.result.ui.MicroEmotionView;
import practice.result.ui.PracticeResultRecords;
import practice.result.ui.ResultCardPresenter;
import practice.result.ui.ScoreResultViews;
import app.util.ViewUtils;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuesBankRecord;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;

@Route(group = "智能陪练", name = "答题结果页", path = "/practice_partner/PracticeResult")
public class PracticeResultActivity extends BaseActivity {

    public static final String TAG = PracticeResultActivity.class.getSimpleName();
    public boolean isFromPractice = false;

    public ScoreResultViews totalScoreView;
    public MicroEmotionView robotPanel;
    public PracticeResultRecords scorePresenter;

    public String studyRecordId = "";
    public String questionBankId = "";
    public String exerciseId = "";
    public int timeLimited;
    public boolean isPractice;

    /**
     * Written through setLoaded.
     */
    public boolean isLoaded = false;
    public boolean isRobot;
    public boolean needVerifyVp;
    public String pendingText;
    public double scoreTotal;
    public ImageView totalRuleIcon;
    public ImageView emotionRuleIcon;
    public TextView practiceAgainButton;
    public TextView practiceNextButton;
    public View bottomButtonContainer;
    public GetScoreRuleDescApi.Entity scoreRuleEntity;
    public ResultCardPresenter resultCardPresenter;

    /**
     * Static setter that returns the value it stores, so callers can set and test it in one
     * expression.
     */
    public static boolean setLoaded(PracticeResultActivity activity, boolean loaded) {
        activity.isLoaded = loaded;
        return loaded;
    }

    /**
     * BUFFER keeps every item ShareBitmapEmitter emits until the subscriber takes it.
     */
    public final io.reactivex.Flowable createScoreObservable() {
        return io.reactivex.Flowable.create(new ShareBitmapEmitter(this), io.reactivex.BackpressureStrategy.BUFFER);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Missing boolean and int extras default to false and 0; a missing string extra yields
        // null, replacing the "" initial values.
        isFromPractice = getIntent().getBooleanExtra("is_from_practice", false);
        exerciseId = getIntent().getStringExtra("exercies_id");
        questionBankId = getIntent().getStringExtra("question_bank_id");
        studyRecordId = getIntent().getStringExtra("study_record_id");
        timeLimited = getIntent().getIntExtra("time_limited", 0);
        isPractice = getIntent().getBooleanExtra("is_practice", false);
        needVerifyVp = getIntent().getBooleanExtra("need_verify_vp", false);
        isRobot = getIntent().getBooleanExtra("is_robot", false);
        setContentView(R.layout.zn_activity_practice_result);

        this.findViewById(R.id.layout_leftbutton).setOnClickListener(new ResultFinishListener(this));
        this.findViewById(R.id.layout_rightbutton).setOnClickListener(new ShareClickListener(this));

        totalScoreView = new ScoreResultViews(this.findViewById(R.id.result_main_layout), this);
        resultCardPresenter = new ResultCardPresenter(this.findViewById(R.id.result_main_layout), this);
        robotPanel = new MicroEmotionView(this.findViewById(R.id.result_main_layout), this);
        // Needs studyRecordId, so it must come after the extras are read.
        scorePresenter = new PracticeResultRecords(this.findViewById(R.id.result_main_layout), this, this.studyRecordId);

        practiceAgainButton = (TextView) findViewById(R.id.practice_again_btn);
        practiceNextButton = (TextView) findViewById(R.id.practice_next_btn);

        bottomButtonContainer = findViewById(R.id.bottom_btn_container);

        // Practice and mission results use different labels for the again button.
        practiceAgainButton.setText(getString(isPractice ? R.string.practice_result_practice_again_btn : R.string.practice_result_mission_again_btn));

        totalRuleIcon = (ImageView) this.findViewById(R.id.img_query_score_Total_rule);
        emotionRuleIcon = (ImageView) this.findViewById(R.id.img_query_score_emotion_rule);

        totalRuleIcon.setOnClickListener(new TotalScoreRuleClickListener(this));
        emotionRuleIcon.setOnClickListener(new EmotionScoreRuleClickListener(this));

        // The share button starts hidden.
        this.findViewById(R.id.layout_rightbutton).setVisibility(View.GONE);

        addWaiting();

        // Both requests run at once and report back through subscribers that hold this activity.
        ZNApiExecutor.execute(new QuesBankRecord(studyRecordId).build(), new PracticeResultSubscriber(this), this);
        ZNApiExecutor.execute(new GetScoreRuleDescApi().build(), new ScoreRuleSubscriber(this), this);


        if (scorePresenter != null) {
            scorePresenter.loadRecords(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player and removes scorePresenter from the default EventBus so it no longer
        // receives events after the screen is gone.
        if (scorePresenter != null) {
            AudioPlayer audioPlayer = scorePresenter.audioPlayer;
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            EventBus.getDefault().unregister(scorePresenter);
        }
        if (totalScoreView != null) {
            ValueAnimator scoreAnimator = totalScoreView.animator;
            if (scoreAnimator != null) {
                // Cancelled and cleared so no further animation updates reach the destroyed views.
                scoreAnimator.cancel();
                totalScoreView.animator = null;
            }
        }
        if (robotPanel != null) {
            // The destroyed flag is set first. Then every pending callback and message is removed,
            // and the handler's owner link is cleared so nothing queued can run against the panel.
            robotPanel.destroyed = true;
            Handler handler = robotPanel.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                robotPanel.handler.owner = null;
                robotPanel.handler = null;
            }
        }
        
        
    }

    public final void adjustButtonWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Half the screen width after 40dp is taken off; on a 1080px screen where 40dp is 120px,
        // each button gets (1080 - 120) / 2 = 480px.
        layoutParams.width = (getResources().getDisplayMetrics().widthPixels - ViewUtils.floatDpToPx(this, 40.0F)) / 2;
        view.setLayoutParams(layoutParams);
    }

}
