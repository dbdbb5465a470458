/*
 * Applies the practice-result API response to PracticeResultActivity. A successful response sets
 * up the again and next buttons, animates the total score, and shows the score change and time
 * spent. It also fills the eight-axis radar chart, lays out micro-emotion expression views sorted
 * by score, and stores summary fields on the activity. When needVerifyVp is set and the result
 * isPass, it may start an Rx chain that maps a recorded audio path through AudioBase64Mapper into
 * VpVerifySubscriber. Errors and every onNext path end with cancelWaiting.
 */
package app.practice.listener;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecord;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;
import com.pingan.course.module.practicepartner.activity.widget.ExpressionView;

import practice.result.ui.MicroEmotionPostRunnable;
import practice.result.ui.MicroEmotionView;
import practice.result.ui.ResultCardPresenter;
import practice.result.ui.ScoreAnimatorListener;
import practice.result.ui.ScoreAnimatorUpdateListener;
import practice.result.ui.ScoreResultViews;

public class PracticeResultSubscriber extends ZNApiSubscriber {
    public final PracticeResultActivity activity;

    public PracticeResultSubscriber(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // Failure only clears the waiting indicator; no message is shown and no views change.
        activity.cancelWaiting();
    }

    @Override
    public void onNext(Object value) {
        GenericResp resp = (GenericResp) value;
        if (resp.isSuccess()) {
            // The bottom buttons show only when the record's state is normal.
            activity.bottomButtonContainer.setVisibility(((QuesBankRecord.Entity) resp.getBody()).isStateNormal() ? View.VISIBLE : View.GONE);
            activity.adjustButtonWidth(activity.practiceAgainButton);
            activity.practiceAgainButton.setVisibility(View.VISIBLE);
            activity.practiceAgainButton.setBackgroundResource(R.drawable.dialogue_practice_result_divider_view);
            activity.practiceAgainButton.setOnClickListener(new ResultClockClickListener(activity));

            String nextQuestBankId = ((QuesBankRecord.Entity) resp.getBody()).getNextQuestBankId();
            // The next button appears only for non-robot practice with a non-empty next question
            // bank id, and the again button then switches to its paired background.
            if (!activity.isRobot && !TextUtils.isEmpty(nextQuestBankId)) {
                activity.practiceNextButton.setVisibility(View.VISIBLE);
                activity.practiceAgainButton.setBackgroundResource(R.drawable.practice_result_again_btn_bg);
                activity.adjustButtonWidth(activity.practiceNextButton);
                activity.practiceNextButton.setOnClickListener(new GotoMissionCardListener(activity, resp));
            }
            ScoreResultViews scoreViews = this.activity.totalScoreView;
            QuesBankRecord.Entity entity = (QuesBankRecord.Entity) resp.getBody();
            if (entity != null) {
                double scoreTotal = entity.scoreTotal;
                // Cancel any running score animation so two animators never drive the same views.
                // The new one runs from 0 to 1 over 1000 ms with deceleration, and both listeners
                // receive scoreTotal.
                if (scoreViews.animator != null) {
                    scoreViews.animator.cancel();
                }
                scoreViews.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                scoreViews.animator.setDuration(1000);
                scoreViews.animator.setInterpolator(new DecelerateInterpolator());
                scoreViews.animator.addUpdateListener(new ScoreAnimatorUpdateListener(scoreViews, scoreTotal));
                scoreViews.animator.addListener(new ScoreAnimatorListener(scoreViews, scoreTotal));
                scoreViews.animator.start();

                scoreViews.resultTitle.setText(entity.tips);
                double scoreDiff = entity.scoreDiff;
                // The change is shown as a magnitude with an up or down icon: -3.5 shows the down
                // icon and 3.5 formatted by decimalFormat. Exactly 0 hides the row, and NaN
                // matches no branch, so the row keeps its previous state.
                if (scoreDiff > 0) {
                    scoreViews.scoreTextLayout.setVisibility(View.VISIBLE);
                    scoreViews.scoreIcon.setBackgroundResource(R.drawable.img_score_up);
                    scoreViews.scoreText.setText(scoreViews.decimalFormat.format(scoreDiff));
                } else if (scoreDiff < 0) {
                    scoreViews.scoreTextLayout.setVisibility(View.VISIBLE);
                    double diff = Math.abs(scoreDiff);
                    scoreViews.scoreIcon.setBackgroundResource(R.drawable.img_score_down);
                    scoreViews.scoreText.setText(scoreViews.decimalFormat.format(diff));
                } else if (scoreDiff == 0) {
                    scoreViews.scoreTextLayout.setVisibility(View.GONE);
                }
                // costTime is multiplied by 1000 before formatting, so 75 becomes 75000. A zero or
                // negative value leaves the row's visibility untouched.
                if (entity.costTime > 0) {
                    scoreViews.timeTextLayout.setVisibility(View.VISIBLE);
                    scoreViews.timeText.setText(ScoreResultViews.timeFormat.format(entity.costTime * 1000));
                }
            }

            ResultCardPresenter cardPresenter = this.activity.resultCardPresenter;
            QuesBankRecord.Entity entity2 = (QuesBankRecord.Entity) resp.getBody();
            if (entity2 != null) {
                // setPercents reads the scores by position, so this order fixes which axis each
                // score lands on.
                Double[] scores = new Double[8];
                scores[0] = entity2.scoreCorrect;
                scores[1] = entity2.scoreHitrate;
                scores[2] = entity2.scorePolite;
                scores[3] = entity2.scorePositive;
                scores[4] = entity2.scoreCater;
                scores[5] = entity2.scoreLogic;
                scores[6] = entity2.scoreCoherence;
                scores[7] = entity2.scoreComplete;
                cardPresenter.radarView.setPercents(scores);
            }


            MicroEmotionView microEmotionView = this.activity.robotPanel;
            QuesBankRecord.Entity microEmotionEntity = (QuesBankRecord.Entity) resp.getBody();

            QuesBankRecord.MicroEmotionRecord emotionRecord;
            // The assignment inside the condition captures the record while testing it. The panel
            // is hidden when the body, its record or the record's contents are missing.
            if (microEmotionEntity == null
                    || (emotionRecord = microEmotionEntity.microEmotionRecordVO)==null
                    || emotionRecord.isEmpty()) {
                microEmotionView.container.setVisibility(View.GONE);
            }
            else{
                // Queued on the container's message queue, so it runs after this method has
                // finished filling the views.
                microEmotionView.container.post(new MicroEmotionPostRunnable(microEmotionView));

                microEmotionView.percentView.setPercents(new Double[]{(double) microEmotionEntity.microEmotionRecordVO.serviceScore, (double) microEmotionEntity.microEmotionRecordVO.infectionScore, (double) microEmotionEntity.microEmotionRecordVO.qualityScore});

                QuesBankRecord.MicroEmotionRecord record = microEmotionEntity.microEmotionRecordVO;
                // Each view pairs a type code with its score; array order is creation order, not
                // display order.
                ExpressionView[] views = {
                        (microEmotionView.createExpressionView(6, record.tensionScore)),
                        (microEmotionView.createExpressionView(3, record.angryScore)),
                        (microEmotionView.createExpressionView(7, record.indifferenceScore)),
                        (microEmotionView.createExpressionView(5, record.dignifiedScore)),
                        (microEmotionView.createExpressionView(4, record.affinityScore)),
                        (microEmotionView.createExpressionView(1, record.confidenceScore)),
                        (microEmotionView.createExpressionView(2, record.insipidScore))
                };
                // insert each view so the layout children stay sorted by descending score
                loop:
                for (int i = 0; i < 7; i++) {
                    ExpressionView currentView = views[i];
                    if (i == 0){
                        microEmotionView.expressionLayout.addView(currentView);
                        continue;
                    }
                    // Walk left from the last placed child, which assumes the layout was empty
                    // before this loop. While the new score is larger, keep moving; at the first
                    // child with an equal or higher score, insert just after it, and past child 0
                    // insert at the front. E.g. children [80, 40] and a new 60: 60>40 continues,
                    // 60 is not above 80, so it goes at index 1, giving [80, 60, 40]. Equal scores
                    // land after existing ones.
                    int index = i;
                    while (index > 0) {
                        index--;
                        ExpressionView lastView = (ExpressionView) microEmotionView.expressionLayout.getChildAt(index);
                        if (currentView.getScore() > lastView.getScore() ){
                            if (index == 0){
                                microEmotionView.expressionLayout.addView(currentView, 0);
                                break;
                            }
                            continue;
                        }
                        microEmotionView.expressionLayout.addView(currentView, index+1);
                        continue loop;
                    }
                }
                // The handler gets the array in creation order, not the sorted layout order.
                microEmotionView.expressionHandler.views = views;
                microEmotionView.expressionHandler.sendEmptyMessage(0);
            }
            this.activity.scoreTotal = ((QuesBankRecord.Entity) resp.getBody()).scoreTotal;
            PracticeResultActivity.setLoaded(this.activity, ((QuesBankRecord.Entity) resp.getBody()).isNewRecord);
            this.activity.pendingText = ((QuesBankRecord.Entity) resp.getBody()).questionBankName;
            boolean isFromPractice = this.activity.isFromPractice;
            // Verification starts only when needVerifyVp is set, the result isPass, the screen is
            // not isPractice, and a non-empty vp_audio_path extra exists.
            if (this.activity.needVerifyVp && ((QuesBankRecord.Entity) resp.getBody()).isPass) {
                PracticeResultActivity verifyActivity = this.activity;
                if (!verifyActivity.isPractice) {
                    String audioPath = verifyActivity.getIntent().getStringExtra("vp_audio_path");
                    if (!TextUtils.isEmpty(audioPath)) {
                        verifyActivity.addWaiting();
                        // Mapping runs on an io thread and results arrive on the main thread. The
                        // chain is disposed when the activity is destroyed.
                        io.reactivex.Flowable.just(audioPath).flatMap(new AudioBase64Mapper(verifyActivity))
                                .compose(verifyActivity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new VpVerifySubscriber(verifyActivity));
                    }
                }
            }
        }
        // Runs after both successful and unsuccessful responses.
        this.activity.cancelWaiting();
    }
}
