/*
 * Drives a step-by-step overlay tutorial inside one container. Each show method inflates its
 * overlay once, re-adds it to the container, sets the integer step and restarts a click animation
 * on its icon. onClick then moves between overlays based on which view was tapped and the current
 * step. The step field is shared with timer observers such as StepOneObserver and
 * StepFiveObserver, which act only when the guide is still at the step they expect. Callers hide
 * the current overlays before showing the next one. The flow ends at the score overlay, whose
 * finish button closes the host activity.
 */
package practice.draw.guide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.base.fragment.TitleBarFragment;
import app.practice.listener.DrawTextInputDialog;
import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;
import com.pingan.course.module.practicepartner.api.DrawGuidenceSubmitApi;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 新手引导控制器
 */

public class GuideController implements android.view.View.OnClickListener, DrawTextInputDialog.DrawTextCallback {
    /**
     * Parent that every overlay is added to and removed from; it also supplies the Context for
     * inflation and for animations.
     */
    public ViewGroup container;
    /**
     * TranslateStarter slides shakeTarget horizontally over a distance taken from dragTarget's
     * width, and hideGuideViews cancels that slide.
     */
    public View dragTarget;
    public View shakeTarget;
    public View clickTextView;
    public View speakView;
    public View startSpeakView;
    public View stopSpeakView;
    public View scoreView;
    /**
     * Checked in onClick and hideGuideViews. At step 0 a tap on it hides the overlays; at step 1 a
     * tap moves on to the add-text overlay.
     */
    public View drawGuideView;
    
    /**
     * Of these layout ids, this class's own methods inflate only addTextLayout, startSpeakLayout,
     * stopSpeakLayout and resultLayout.
     */
    @LayoutRes
    public int drawLineLayout = R.layout.zn_layout_mask_guide_draw_line;
    @LayoutRes
    public int addTextLayout = R.layout.zn_layout_mask_guide_add_text;
    @LayoutRes
    public int dragTextLayout = R.layout.zn_layout_mask_guide_drag_text;
    @LayoutRes
    public int startSpeakLayout = R.layout.zn_layout_mask_guide_start_speak;
    @LayoutRes
    public int stopSpeakLayout = R.layout.zn_layout_mask_guide_stop_speak;
    @LayoutRes
    public int resultLayout = R.layout.zn_layout_mask_guide_result;
    public LinearLayout clickTextContainer;
    public ObjectAnimator shakeAnimator;
    public Animation fadeOutAnim;
    public Animation dragAnim;
    public Animation clickAnim;
    public ImageView clickTextIcon;
    public ImageView speakIcon;
    public ImageView stopSpeakIcon;
    public TextView speakText;
    public TextView finishButton;
    public TextView scoreText;
    public TextView drawScoreText;
    public TextView explainScoreText;
    /**
     * Host fragment: its DESTROY event bounds the delayed timer, and its activity is closed when
     * the guide finishes.
     */
    public TitleBarFragment activityHost;
    /**
     * A tap on the add-text overlay is forwarded to this button with performClick, so it must be
     * set before step 2 is shown.
     */
    public TextView submitButton;
    public ImageView maskIcon;
    public TextView titleText;
    public FrameLayout maskContainer;
    public LinearLayout resultContainer;
    public RelativeLayout relativeRoot;
    public LinearLayout drawLineContainer;
    public LinearLayout addTextContainer;

    /**
     * Current guide step. This class sets 0 (reset), 2 (add text), 3 (after add text), 6 (start
     * speaking), 7 (stop speaking) and 9 (score). Steps 1, 4 and 5 are only tested, here and in
     * the step observers.
     */
    public int step = 0;
    /**
     * When true, showStartSpeakGuide schedules the stop-speaking overlay after 500 ms instead of
     * waiting for a tap on speakText.
     */
    public boolean autoSpeak = false;
    public SketchpadLayout sketchpad;

    /**
     * The three animations are loaded once and reused for every overlay; clickAnim is restarted on
     * each icon that is shown.
     */
    public GuideController(ViewGroup container) {
        this.container = container;
        fadeOutAnim = AnimationUtils.loadAnimation(container.getContext(), R.anim.draw_fade_out);
        dragAnim = AnimationUtils.loadAnimation(container.getContext(), R.anim.draw_drag_left_right);
        clickAnim = AnimationUtils.loadAnimation(container.getContext(), R.anim.draw_click_scale);
        resetStep();
    }

    /**
     * 显示得分
     */
    public static void showScore(GuideController controller, DrawGuidenceSubmitApi.Entity entity) {
        // Removing the existing score view first lets it be re-added, because addView rejects a
        // child that already has a parent. The view is inflated, and its text views looked up,
        // only the first time.
        if (controller.scoreView != null) {
            controller.container.removeView(controller.scoreView);
        }
        if (controller.scoreView == null) {
            controller.scoreView = LayoutInflater.from(controller.container.getContext()).inflate(controller.resultLayout, controller.container, false);
            controller.finishButton = controller.scoreView.findViewById(R.id.to_finish);
            controller.scoreText = controller.scoreView.findViewById(R.id.guide_score);
            controller.drawScoreText = controller.scoreView.findViewById(R.id.guide_score_draw);
            controller.explainScoreText = controller.scoreView.findViewById(R.id.guide_score_explain);
            controller.finishButton.setOnClickListener(controller);
        }
        // The entity's score strings are shown as given; the draw and explanation scores get a
        // fixed label in front.
        controller.scoreText.setText(entity.getNodeScoreTotalStr());
        controller.drawScoreText.setText("画图得分  "+entity.getNodeScoreDrawStr());
        controller.explainScoreText.setText("讲解得分  "+entity.getNodeScoreExplainStr());
        // Step 9 marks the score overlay, and a tap on finishButton then closes the host activity.
        controller.step = 9;
        controller.container.addView(controller.scoreView);
    }

    /**
     * 延时显示停止讲解按钮
     */
    public final void showStopSpeakAfterDelay() {
        // Expects speakText to exist. That holds when this is called from showStartSpeakGuide,
        // after it has inflated the start-speak overlay.
        speakText.setEnabled(true);
        // A one-shot 500 ms timer runs on the io scheduler and delivers on the main thread; the
        // stream is tied to the host fragment's DESTROY event.
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activityHost.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Acts only if the step is still 6. If speakText was tapped in the meantime,
                // showStopSpeakGuide has already set step 7, so the overlay is not shown twice.
                if (step == 6) {
                    hideGuideViews();
                    showStopSpeakGuide();
                }
            }
        });
    }

    /**
     * 隐藏已显示的导图
     */
    public void hideGuideViews() {
        // Removes every overlay that has been inflated and stops the shake animation. The step is
        // left unchanged, so callers set it themselves.
        if (drawGuideView != null) {
            drawGuideView.startAnimation(fadeOutAnim);
            container.removeView(drawGuideView);
        }
        if (clickTextView != null) {
            clickTextView.startAnimation(fadeOutAnim);
            container.removeView(clickTextView);
        }
        if (speakView != null) {
            speakView.startAnimation(fadeOutAnim);
            container.removeView(speakView);
        }
        if (startSpeakView != null) {
            startSpeakView.startAnimation(fadeOutAnim);
            container.removeView(startSpeakView);
        }
        if (stopSpeakView != null) {
            stopSpeakView.startAnimation(fadeOutAnim);
            container.removeView(stopSpeakView);
        }
        if (scoreView != null) {
            scoreView.startAnimation(fadeOutAnim);
            container.removeView(scoreView);
        }

        // The animator is cancelled only while it runs; TranslateStarter starts it again on its
        // next run.
        if (shakeAnimator != null && shakeAnimator.isStarted() && shakeAnimator.isRunning()) {
            shakeAnimator.cancel();
        }
    }

    public final void resetStep() {
        step = 0;
    }

    public void showAddTextGuide() {
        // Same remove-then-add pattern as the other show methods: the overlay and its click
        // listener are built once, and the view is re-added on every call.
        if (clickTextView != null) {
            container.removeView(clickTextView);
        }
        if (clickTextView == null) {
            clickTextView = LayoutInflater.from(container.getContext()).inflate(addTextLayout, container, false);
            clickTextContainer = clickTextView.findViewById(R.id.container_to_guide_click_text);
            clickTextIcon = clickTextView.findViewById(R.id.icon_to_guide_click_text);
            clickTextContainer.setOnClickListener(this);
        }
        // Step 2 is set before the view is attached; a tap on clickTextContainer moves the guide
        // to step 3.
        step = 2;
        container.addView(clickTextView);
        // clearAnimation before startAnimation makes the click pulse start from its beginning each
        // time the overlay is shown again.
        clickTextIcon.clearAnimation();
        clickTextIcon.startAnimation(clickAnim);
    }

    public final void showStopSpeakGuide() {
        if (stopSpeakView != null) {
            container.removeView(stopSpeakView);
        }
        if (stopSpeakView == null) {
            stopSpeakView = LayoutInflater.from(container.getContext()).inflate(stopSpeakLayout, container, false);
            // The whole overlay is the click target, so any tap on it reaches onClick, which hides
            // the overlays.
            stopSpeakView.setOnClickListener(this);
            stopSpeakIcon = stopSpeakView.findViewById(R.id.guide_stop_speak_click);
        }
        // Step 7 is the last speaking step; the stop tap hides the overlays without setting a new
        // step.
        step = 7;
        container.addView(stopSpeakView);
        stopSpeakIcon.clearAnimation();
        stopSpeakIcon.startAnimation(clickAnim);
    }

    public final void showStartSpeakGuide() {
        if (startSpeakView != null) {
            container.removeView(startSpeakView);
        }
        if (startSpeakView == null) {
            startSpeakView = LayoutInflater.from(container.getContext()).inflate(startSpeakLayout, container, false);
            speakText = startSpeakView.findViewById(R.id.to_speak);
            // speakText is the click target of this overlay, and its tap jumps straight to the
            // stop-speak overlay.
            speakText.setOnClickListener(this);
            speakIcon = startSpeakView.findViewById(R.id.icon_to_guide_click_text);
        }
        step = 6;
        container.addView(startSpeakView);
        speakIcon.clearAnimation();
        speakIcon.startAnimation(clickAnim);
        // With autoSpeak set, the 500 ms timer moves to step 7 by itself; a manual tap on
        // speakText does the same sooner.
        if (autoSpeak) {
            showStopSpeakAfterDelay();
        }
    }

    /**
     * 视图点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches first on which view was tapped, then on the step where the same view means
        // different things.
        if (drawGuideView == v) {
            if (step == 0) {
                hideGuideViews();
            } else if (step == 1) {
                hideGuideViews();
                showAddTextGuide();
            }
        } else if (clickTextContainer == v) {
            hideGuideViews();
            step = 3;
            // performClick runs the submit button's own listener as if the user had tapped it,
            // with step already at 3.
            submitButton.performClick();
        } else if (speakView == v) {
            // At step 4 the speak overlay is only hidden in place (GONE) and stays in the
            // container; at any other step it is replaced by the start-speak overlay.
            if (step == 4) {
                speakView.setVisibility(View.GONE);
                speakView.startAnimation(fadeOutAnim);
            } else {
                hideGuideViews();
                showStartSpeakGuide();
            }
        } else if (speakText == v) {
            hideGuideViews();
            showStopSpeakGuide();
        } else if (stopSpeakView == v) {
            hideGuideViews();
        } else if (v != null && finishButton == v) {
            // Finishing returns RESULT_CANCELED to the caller, closes the activity and stores
            // KEY_IS_FINISH_PRACTICE_GUIDE as true through ViewUtils.saveBooleanPref.
            activityHost.getBaseActivity().setResult(Activity.RESULT_CANCELED);
            activityHost.getBaseActivity().finish();
            ViewUtils.saveBooleanPref("KEY_IS_FINISH_PRACTICE_GUIDE", true);
        }
    }
}
