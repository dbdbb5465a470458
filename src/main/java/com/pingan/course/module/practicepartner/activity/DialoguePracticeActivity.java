/*
 * An Android screen that runs a spoken dialogue practice session. onCreate binds the views, builds
 * a PracticeSession from the launching intent, hooks a PracticeContinueListener onto its upload
 * manager and loads the questions: stored questions in single-question mode, otherwise repeated
 * list requests that are gathered into one list. Once questions arrive, the first one is shown in
 * a fresh DialoguePracticeFragment, and a per-second countdown starts when the session has a time
 * limit and is not a practice run. Each recording goes through showRecord, and hide moves to the
 * next question or starts finishing. Finishing waits for uploads unless forced, then opens the
 * result screen; upload or finish failures set calculateFailed, which changes the retry button and
 * the exit dialog.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.FileUtils;
import app.util.ViewUtils;
import practice.robot.dialogue.EmptyListPredicate;
import practice.robot.dialogue.FinishRecordRequestFunction;
import practice.robot.dialogue.PracticeListMapper;
import practice.robot.dialogue.PracticeSession;
import practice.robot.dialogue.QuestionListRequestFunction;
import practice.robot.dialogue.QuestionListResponseConsumer;
import practice.robot.dialogue.RandomVerifyAction;
import practice.robot.dialogue.StoredQuestionsMapper;
import practice.robot.dialogue.RemainingTimeFunction;
import practice.robot.dialogue.SubmitResultConsumer;
import practice.robot.dialogue.RepeatDelayFunction;
import app.speech.recognizer.DialectManager;
import app.speech.recognizer.SpeechRecorder;
import app.practice.listener.AudioUploadManager;
import app.practice.listener.DialogueHideSubscriber;
import app.practice.listener.DialogueLayoutRunnable;
import app.practice.listener.DialoguePracticeClickListener;
import app.practice.listener.DialoguePracticeFragment;
import app.practice.listener.DialogueExitClickListener;
import app.practice.listener.PracticeCallback;
import app.practice.listener.PracticeContinueListener;
import app.practice.listener.TimeTickConsumer;
import app.util.log.Logger;
import app.params.MessageParams;
import app.activity.ActivityUtils;
import app.ui.dialog.ConfigDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.practicepartner.CommitAnswer;
import com.pingan.base.module.http.api.practicepartner.MakeScore;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route string
 * rather than by class.
 */
@Route(group = "智能陪练", name = "对话训练", path = "/practice_partner/DialoguePracticeAct")
public class DialoguePracticeActivity extends BaseActivity implements PracticeCallback {
    /**
     * Used as the log tag and also as the fragment tag in showCurrentQuestion.
     */
    public static final String logTag = DialoguePracticeActivity.class.getSimpleName();

    /**
     * Holds the session state that the listeners and this activity share: questions, current
     * index, upload manager, mode flags. It is created in onCreate before anything reads it, and
     * onDestroy checks it for null before releasing.
     */
    public PracticeSession practicePresenter;
    public ImageView backgroundImage;
    public TextView titleRightText;
    public TextView lastResultText;
    public TextView lastResultScore;
    public LinearLayout lastResultLayout;
    public View rootView;
    public ImageView loadingImage;
    public LinearLayout loadingLayout;
    public TextView loadingTipsText;
    public TextView loadingSubTipsText;
    public LinearLayout errorLayout;
    public TextView errorTipsText;
    public ImageView errorImage;
    public Button errorRetryButton;
    public FrameLayout contentFrame;
    public RelativeLayout titleBarLayout;
    /**
     * Only question-type items raise this count in showCurrentQuestion, so non-question steps do
     * not move the "x / total" shown in the title bar.
     */
    public int correctCount; // 当前题号
    /**
     * Built lazily on the first exit request and reused afterwards; onDestroy dismisses it so the
     * dialog window does not outlive the activity.
     */
    public ConfigDialog exitDialog;
    /**
     * One entry is picked at random whenever the loading or calculating screen is shown, so the
     * array must not be empty: Random.nextInt(0) throws IllegalArgumentException.
     */
    public String[] loadingTips; // 加载框提示语
    /**
     * Set only through attachListener.
     */
    public PracticeCallback.Event listener;
    /**
     * Holds the countdown subscription. It is disposed in reset, in hide after the last question,
     * and in onDestroy. Once a CompositeDisposable is disposed, anything added to it later is
     * disposed at once.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Read from the intent extras in onStart and sent with the analytics events in onStart and
     * reportQuitMission.
     */
    public String exerciseName;
    public String exerciseId;
    /**
     * Set only by showCalculateError. While true, the exit dialog uses its calculate-failed text,
     * and the confirm button, rather than the cancel button, quits.
     */
    public boolean calculateFailed; // 计算失败

    /**
     * Gives PracticeCallback users the same session object that this activity mutates.
     */
    @Override
    public PracticeSession getRecordDetail() {
        return practicePresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_dialogue_practice);
        backgroundImage = findViewById(R.id.background_image);
        rootView = findViewById(R.id.root_view);
        // Posting defers DialogueLayoutRunnable until after the root view's first layout pass,
        // when its measured size is known.
        rootView.post(new DialogueLayoutRunnable(this));
        lastResultLayout = findViewById(R.id.last_result_layout);
        lastResultText = findViewById(R.id.last_result_text);
        lastResultScore = findViewById(R.id.last_result_score);
        loadingImage = findViewById(R.id.loading_image);
        loadingTipsText = findViewById(R.id.loading_tips_text);
        loadingSubTipsText = findViewById(R.id.loading_sub_tips_text);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        errorTipsText = findViewById(R.id.error_tips_text);
        errorImage = findViewById(R.id.error_image);
        errorRetryButton = findViewById(R.id.error_retry_button);
        contentFrame = findViewById(R.id.content);
        loadingTips = getResources().getStringArray(R.array.dialogue_practice_loading_tips);
        findViewById(R.id.title_left).setOnClickListener(new DialogueExitClickListener(this));
        titleRightText = findViewById(R.id.title_right);
        titleBarLayout = findViewById(R.id.titlebar_layout);
        // The session reads its configuration (mode, ids, time limit) from the launching intent.
        practicePresenter = new PracticeSession(this, getIntent());
        practicePresenter.dataModel.listener = new PracticeContinueListener(this);
        loadPracticeData();
    }

    @Override
    public void onStart() {
        // Runs on every start, not just on creation, so the dialect event below is sent again each
        // time the screen comes back to the foreground.
        super.onStart();
        Intent intent = getIntent();
        if (intent != null) {
            exerciseName = intent.getStringExtra("exerciseName");
            exerciseId = intent.getStringExtra("exerciseId");
        } else {
            exerciseName = "";
            exerciseId = "";
        }
        // Sends an analytics event carrying the mission id, the mission name and the currently
        // saved dialect. A missing intent gives empty strings, not nulls.
        MessageParams.of(R.string.practice_point, R.string.practice_switch_dialect)
                .put(getString(R.string.key_mission_id), exerciseId)
                .put(getString(R.string.key_mission_name), exerciseName)
                .put(getString(R.string.key_dialect_name), DialectManager.InstanceHolder.INSTANCE.getSavedDialect().name)
                .show(MessageParams.resolveString(R.string.practice_point));
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the soft keyboard before normal handling.
        ActivityUtils.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        // Cleanup runs only when onCreate got far enough to build the session: the shared recorder
        // singleton is reset and the upload manager is released. The countdown is disposed last.
        super.onDestroy();
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (practicePresenter != null) {
            SpeechRecorder.SpeechRecorderHolder.instance.reset();
            practicePresenter.dataModel.release();
        }
        disposables.dispose();
    }

    // 加载答题信息
    public final void loadPracticeData() {
        // In both branches the streams are bound to the DESTROY lifecycle event, so no callback
        // touches views after the activity is gone.
        showLoading(true);
        io.reactivex.Flowable call;
        // Single-question mode skips the paged question list and takes the stored questions. The
        // multi-question path resets the page and list first so that a retry does not append to
        // stale data.
        if (practicePresenter.singleQuestionMode) {
            // Single mode waits 1.5 s, then maps to the stored questions. This branch has no
            // default error consumer, so failures reach onError directly.
            call = io.reactivex.Flowable.timer(1500L, TimeUnit.MILLISECONDS)
                    .flatMap(new StoredQuestionsMapper(practicePresenter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // 工作线程
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()); // 主线程
        } else {
            practicePresenter.pageNumber = 1; // 初始化页码
            practicePresenter.questions.clear(); // 问题集合初始化
            // For the multi-question path: each subscription runs QuestionListRequestFunction
            // once. repeatWhen with RepeatDelayFunction decides whether to subscribe again.
            // takeUntil completes after the first response for which EmptyListPredicate is true,
            // and that response is still emitted. doOnNext handles every response before toList
            // gathers them all into one list, and PracticeListMapper turns that list into the
            // single emitted value.
            call = io.reactivex.Flowable.timer(500L, TimeUnit.MILLISECONDS)
                    .flatMap(new QuestionListRequestFunction(practicePresenter))
                    .repeatWhen(new RepeatDelayFunction(practicePresenter))
                    .takeUntil(new EmptyListPredicate(practicePresenter))
                    .doOnNext(new QuestionListResponseConsumer(practicePresenter))
                    .toList()
                    .flatMap(new PracticeListMapper(practicePresenter))
                    .toFlowable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // 工作线程
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 主线程
                    .doOnError(ZNApiErrorHandler.sErrorConsumer)
                    .doOnComplete(new RandomVerifyAction(practicePresenter));
        }
        // bindUntilEvent ends the stream when the activity reaches DESTROY, which drops the
        // subscriber and its references to the views.
        call.compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.subscribers.DisposableSubscriber<Object>(){
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed load swaps the loading screen for the error screen, whose retry
                        // button is wired in showLoadError.
                        Logger.error(logTag, String.format("send request failed:%s", throwable.getMessage()));
                        showLoading(false);
                        showLoadError(DialoguePracticeActivity.this, true);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object questionEntities) {
                        // The mapped value is always a List here; an empty one counts as a load
                        // failure, not as a finished session.
                        List items = (List) questionEntities;
                        boolean noQuestions = items.isEmpty();
                        if (noQuestions) {
                            showLoadError(DialoguePracticeActivity.this, true);
                        } else {
                            // This shows "0 / total" first; showCurrentQuestion then raises the
                            // count if the first item is a question.
                            updateCorrectCount();
                            showCurrentQuestion(); // 展示第一个问题
                            PracticeSession session = practicePresenter;
                            int timeLimit = session.timeLimit;
                            // The countdown runs only for timed, non-practice sessions.
                            // intervalRange(1, timeLimit, 0, 1 s) emits 1 through timeLimit, the
                            // first at once and then one per second; with timeLimit 60 that is 60
                            // ticks, the last after 59 s. Each tick is mapped by
                            // RemainingTimeFunction and handled on the main thread by
                            // TimeTickConsumer.
                            if (timeLimit > 0 && !session.isPractice) {
                                disposables.add(
                                        Observable.intervalRange(1L, timeLimit, 0L, 1L, TimeUnit.SECONDS)
                                                .flatMap(new RemainingTimeFunction(session))
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .subscribe(new TimeTickConsumer(DialoguePracticeActivity.this))
                                );
                            }
                        }
                        // This runs on both branches, so with an empty list the loading layout is
                        // hidden while the error layout stays visible.
                        showLoading(false);
                    }
                });
    }

    /**
     * While shown, the title bar turns white and the content is set INVISIBLE, so its layout space
     * is kept. Hiding restores a transparent title bar and the visible content. Every call reloads
     * the loading GIF and picks a new random sub-tip; with five tips, nextInt(5) gives an index
     * from 0 to 4.
     */
    public final void showLoading(boolean show) {
        titleBarLayout.setBackgroundColor(show ? Color.WHITE : Color.TRANSPARENT);
        contentFrame.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        ZnSDKImageLoader.getInstance().loadGif(loadingImage,
                new LoaderOptions.Builder().addLocalResId(R.drawable.ic_dialogue_practice_loading_anim).build());
        loadingTipsText.setText(R.string.dialogue_practice_loading_tips);
        loadingSubTipsText.setText(loadingTips[new Random().nextInt(loadingTips.length)]);
    }

    /**
     * Same toggling as showLoading, but for the error layout. Every call installs a new
     * DialoguePracticeClickListener on the retry button, replacing the listener showCalculateError
     * may have set.
     */
    public static void showLoadError(DialoguePracticeActivity activity, boolean show) {
        activity.titleBarLayout.setBackgroundColor(show ? Color.WHITE : Color.TRANSPARENT);
        activity.contentFrame.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        activity.errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.errorImage.setBackgroundResource(R.drawable.ic_dialogue_practice_error);
        activity.errorTipsText.setText(activity.getString(R.string.dialogue_practice_error_loading_tips));
        activity.errorRetryButton.setOnClickListener(new DialoguePracticeClickListener(activity));
    }

    public final void showExitDialog() {
        // The dialog object is built only once. The first callback below fills its texts from
        // calculateFailed as it stands when that callback runs.
        if (exitDialog == null) {
            exitDialog = new ConfigDialog(this, 0, 0, new ConfigDialog.DialogClickListener() {
                @Override
                public void onDialogClick(final ConfigDialog dialog, View contentView) {
                    // In the calculate-failed state the title is blanked, the buttons read
                    // cancel/OK, and both use the blue color.
                    if (calculateFailed) {
                        ((TextView)contentView.findViewById(R.id.title_text)).setText("");
                        ((TextView)contentView.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_calculate_failed_exit_dialog_content));
                        ((TextView)contentView.findViewById(R.id.content_text)).setTextColor(Color.parseColor("#111111"));
                        ((TextView)contentView.findViewById(R.id.content_text)).setTextSize(16);
                        ((TextView)contentView.findViewById(R.id.cancel_button)).setText(getString(R.string.cancel));
                        ((TextView)contentView.findViewById(R.id.cancel_button)).setTextColor(Color.parseColor("#0076ff"));
                        ((TextView)contentView.findViewById(R.id.confirm_button)).setText(getString(R.string.OK));
                        ((TextView)contentView.findViewById(R.id.confirm_button)).setTextColor(Color.parseColor("#0076ff"));
                    } else {
                        ((TextView)contentView.findViewById(R.id.title_text)).setText(getString(R.string.dialogue_practice_exit_dialog_title));
                        ((TextView)contentView.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                        ((TextView)contentView.findViewById(R.id.content_text)).setTextColor(Color.parseColor("#111111"));
                        ((TextView)contentView.findViewById(R.id.content_text)).setTextSize(16);
                        ((TextView)contentView.findViewById(R.id.cancel_button)).setText(getString(R.string.dialogue_practice_exit_dialog_confirm));
                        ((TextView)contentView.findViewById(R.id.cancel_button)).setTextColor(Color.parseColor("#999999"));
                        ((TextView)contentView.findViewById(R.id.confirm_button)).setText(getString(R.string.dialogue_practice_exit_dialog_cancel));
                        ((TextView)contentView.findViewById(R.id.confirm_button)).setTextColor(Color.parseColor("#0076ff"));
                        ((TextView)contentView.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                    }
                    // Both buttons pass their clicks to the dialog object itself, which must
                    // therefore be a View.OnClickListener.
                    contentView.findViewById(R.id.cancel_button).setOnClickListener(dialog);
                    contentView.findViewById(R.id.confirm_button).setOnClickListener(dialog);
                }

                @Override
                public void onDialogClick(ConfigDialog dialog, View contentView, View v) {
                    // Which button quits depends on calculateFailed, matching the texts set above.
                    // Normally cancel_button quits and confirm_button only closes the dialog;
                    // after a calculation failure it is the other way round. Each quit is reported
                    // before the activity finishes.
                    if (v.getId() == R.id.cancel_button) {
                        dialog.dismiss();
                        if (!calculateFailed) {
                            reportQuitMission(DialoguePracticeActivity.this);
                            DialoguePracticeActivity.this.finish();
                        }
                    } else if (v.getId() == R.id.confirm_button) {
                        dialog.dismiss();
                        if (calculateFailed) {
                            reportQuitMission(DialoguePracticeActivity.this);
                            DialoguePracticeActivity.this.finish();
                        }
                    }
                }
            }, R.layout.zn_exit_dialog);
        }
        // This guards against showing the same dialog twice when back is pressed repeatedly.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Reports a quit event with the mission id and name from onStart, marked with the not-robot
     * practice type.
     */
    public static void reportQuitMission(DialoguePracticeActivity activity) {
        MessageParams.of(R.string.practice_point, R.string.practice_quit_mission)
                .put(activity.getString(R.string.key_mission_id), activity.exerciseId)
                .put(activity.getString(R.string.key_mission_name), activity.exerciseName)
                .put(activity.getString(R.string.key_practice_type), activity.getString(R.string.value_not_robot))
                .show(MessageParams.resolveString(R.string.practice_point));
    }

    /**
     * Shows the calculating screen first. A recorded upload error switches straight to the
     * calculate error screen. With no error, finishPractice runs only if force is set or no
     * uploads are active; for example, force false with activeCount 2 leaves the calculating
     * screen up and submits nothing here.
     */
    public final void tryFinishPractice(boolean force) {
        showCalculating(true);
        AudioUploadManager audioManager = practicePresenter.dataModel;
        if (audioManager.hasError) {
            showCalculating(false);
            showCalculateError(true);
        } else if (force || audioManager.activeCount == 0) {
            finishPractice();
        }
    }

    /**
     * Same layout toggling as showLoading, with the calculating GIF and tip text in place of the
     * loading ones.
     */
    public final void showCalculating(boolean show) {
        titleBarLayout.setBackgroundColor(show ? Color.WHITE : Color.TRANSPARENT);
        contentFrame.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        ZnSDKImageLoader.getInstance().loadGif(loadingImage,
                new LoaderOptions.Builder().addLocalResId(R.drawable.ic_dialogue_practice_calculate_anim).build());
        loadingTipsText.setText(R.string.dialogue_practice_calculator_tips);
        loadingSubTipsText.setText(loadingTips[new Random().nextInt(loadingTips.length)]);
    }

    /**
     * Records the failure state first, so that the exit dialog and the retry click below both see
     * it.
     */
    public final void showCalculateError(boolean show) {
        calculateFailed = show;
        titleBarLayout.setBackgroundColor(show ? Color.WHITE : Color.TRANSPARENT);
        contentFrame.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        errorImage.setBackgroundResource(R.drawable.ic_dialogue_practice_error);
        errorTipsText.setText(getString(R.string.dialogue_practice_error_calculate_tips));
        errorRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the error screen and both failure flags before anything is re-sent
                // means a new failure during the retry is recorded fresh, not hidden by the old
                // flags.
                showCalculateError(false);
                showCalculating(true);
                AudioUploadManager audioManager = practicePresenter.dataModel;
                audioManager.hasError = false;
                AudioUploadManager.setFailed(audioManager, false);
                // With nothing left to upload, the retry just resumes the flow through the
                // listener attached in onCreate; the cast depends on that listener still being a
                // PracticeContinueListener.
                if (audioManager.uploadTasks.isEmpty()) {
                    AudioUploadManager.UploadListener uploadListener = audioManager.listener;
                    if (uploadListener != null) {
                        ((PracticeContinueListener) uploadListener).advanceIfQuestion();
                    }
                } else {
                    // 重新上传所有未完成的录音
                    for (AudioUploadManager.UploadTask task : audioManager.uploadTasks.values()) {
                        // The task's own failed flag is reset before it is uploaded again.
                        task.failed = false;
                        audioManager.startUpload(task);
                    }
                }
            }
        });
    }

    public final void finishPractice() {
        // After a 1 s delay, FinishRecordRequestFunction produces the finish request. Its response
        // comes back on the main thread, where it is checked for success.
        io.reactivex.Flowable call = io.reactivex.Flowable.timer(1L, TimeUnit.SECONDS)
                .flatMap(new FinishRecordRequestFunction(practicePresenter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // 工作线程
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()); // 主线程
        Consumer<Throwable> errorConsumer = ZNApiErrorHandler.sErrorConsumer;
        call.doOnError(errorConsumer) // 默认错误处理
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)) // 绑定生命周期
                .doOnError(errorConsumer) // 默认错误处理
                .subscribe(new io.reactivex.subscribers.DisposableSubscriber<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request shows its message, then swaps calculating for the
                        // calculate error screen; its retry button restarts from the uploads, not
                        // from this request.
                        Logger.error(logTag, String.format("finish practice failed:%s", throwable.getMessage()));
                        ViewUtils.showToastWithGravity(DialoguePracticeActivity.this, throwable.getMessage(), Gravity.BOTTOM, 0);
                        showCalculating(false);
                        showCalculateError(true);
                    }

                    @Override
                    public void onNext(Object o) {
                        ZNResp res = (ZNResp) o;
                        // On success the result screen gets the session's ids and flags. finish()
                        // follows so that back from the result screen does not return here.
                        if (res.isSuccess()) {
                            PracticeSession session = practicePresenter;
                            Intent intent = new Intent(DialoguePracticeActivity.this, PracticeResultActivity.class);
                            intent.putExtra("is_from_practice", true);
                            intent.putExtra("question_bank_id", session.questionBankId);
                            intent.putExtra("exercies_id", session.exerciseId);
                            intent.putExtra("study_record_id", session.studyRecordId);
                            intent.putExtra("is_practice", session.isPractice);
                            intent.putExtra("time_limited", session.timeLimit);
                            intent.putExtra("need_verify_vp", session.needVerifyVP);
                            // A negative verifyIndex means no voice-check question, so an empty
                            // path is sent. Otherwise that question view's merged WAV is used;
                            // verifyIndex 2 picks the third view's file.
                            int vpIndex = session.verifyIndex;
                            intent.putExtra("vp_audio_path", vpIndex >= 0 ? session.questionViews.get(vpIndex).getMergeWavPath() : "");
                            startActivity(intent);
                            finish();
                        } else {
                            // A server-side failure is handled like a request error: toast, then
                            // the calculate error screen, which sets calculateFailed.
                            ViewUtils.showToastWithGravity(DialoguePracticeActivity.this, res.getMessage(), Gravity.BOTTOM, 0);
                            showCalculating(false);
                            showCalculateError(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void showCurrentQuestion() {
        // Each question sets its own background image from its imagePath.
        ZnSDKImageLoader.getInstance().load(backgroundImage,
                new LoaderOptions.Builder(practicePresenter.currentQuestion().imagePath).build());
        if (practicePresenter.currentQuestion().isQuestionType()) {
            correctCount++;
            updateCorrectCount();
        }
        // A new fragment instance replaces the content for every question. commitAllowingStateLoss
        // lets this run even after the activity state has been saved, accepting that the change
        // may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new DialoguePracticeFragment(), logTag)
                .setTransition(4099)
                .commitAllowingStateLoss();
    }

    /**
     * Scrolls the dialogue shown in the content frame to its end (after the soft keyboard opened
     * over it), if the current question's page scrolls.
     */
    public void defaultScrollToBottom() {
        // Posting waits for pending layout, so the search sees the current view tree. The search
        // is breadth-first from contentFrame: the scrollable view nearest the root is scrolled to
        // its end, deeper ones are skipped, and nothing happens if none is found.
        contentFrame.post(new Runnable() {
            @Override
            public void run() {
                java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
                views.add(contentFrame);
                while (!views.isEmpty()) {
                    View view = views.poll();
                    if (view instanceof android.widget.ScrollView) {
                        ((android.widget.ScrollView) view).fullScroll(View.FOCUS_DOWN);
                        return;
                    }
                    if (view instanceof androidx.core.widget.NestedScrollView) {
                        ((androidx.core.widget.NestedScrollView) view).fullScroll(View.FOCUS_DOWN);
                        return;
                    }
                    if (view instanceof android.view.ViewGroup) {
                        android.view.ViewGroup group = (android.view.ViewGroup) view;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            views.add(group.getChildAt(i));
                        }
                    }
                }
            }
        });
    }

    /**
     * The formatted string is parsed as HTML so it can carry markup. With count 3 and 10
     * questions, the two arguments are "3" and "10".
     */
    public final void updateCorrectCount() {
        titleRightText.setText(Html.fromHtml(getString(R.string.practice_title_right,
                String.valueOf(correctCount), String.valueOf(practicePresenter.totalQuestions))));
    }

    @Override
    public void attachListener(PracticeCallback.Event listener) {
        this.listener = listener;
    }

    @Override
    public void showRecord(String path, final PracticeCallback.Payload callback) {
        if (practicePresenter.singleQuestionMode) {
            new MakeScore(path, practicePresenter.currentQuestion().questionId)
                    .build()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnError(ZNApiErrorHandler.sErrorConsumer)
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .subscribe(new io.reactivex.subscribers.DisposableSubscriber<MakeScore.Entity>() {
                        @Override
                        public void onNext(MakeScore.Entity entity) {
                            // The value sent stays "0" if the duration cannot be read.
                            String duration = "0";
                            // The caller learns the outcome before any navigation happens.
                            if (callback != null) {
                                callback.onResult(entity.isSuccess());
                            }
                            if (entity.isSuccess()) {
                                QuesRecordItemEntity body = entity.body;
                                PracticeSession session = practicePresenter;
                                Intent intent = new Intent(DialoguePracticeActivity.this, DialoguePracticeResultActivity.class);
                                // Single mode works with only the first question view, so its
                                // merged WAV is both the answer file and the file that gets
                                // measured.
                                body.answerAudioFilePath = session.questionViews.get(0).getMergeWavPath();
                                String audioPath = session.questionViews.get(0).getMergeWavPath();
                                try {
                                    // The metadata duration is in milliseconds. When it reads "0",
                                    // it is estimated as bytes × 8 / bitrate × 1000. The division
                                    // runs before the × 1000, so the result is in whole seconds:
                                    // 170,000 bytes at 256,000 bps gives 1,360,000 / 256,000 = 5,
                                    // then 5,000 ms.
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(audioPath);
                                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    // 时长为0时按文件大小和码率估算
                                    duration = durationText.equals("0")
                                            ? String.valueOf(new File(audioPath).length() * 8L
                                            / Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) * 1000L)
                                            : durationText;
                                } catch (Throwable e) {
                                    // Any failure here (unreadable source, missing metadata, zero
                                    // bitrate, parse error) deletes the audio file and leaves
                                    // duration at "0".
                                    FileUtils.deleteFile(audioPath);
                                }
                                body.audioTime = Long.valueOf(duration).longValue();
                                intent.putExtra("record_item", body);
                                // The result screen always sees this as question 1, in single
                                // mode.
                                intent.putExtra("question_index", 1);
                                intent.putExtra("is_single_mode", true);
                                startActivity(intent);
                                finish();
                            } else {
                                ViewUtils.showToastWithGravity(DialoguePracticeActivity.this, entity.getMessage(), Gravity.BOTTOM, 0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error(logTag, String.format("save answer failed:%s", e.getMessage()));
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            ViewUtils.showToastWithGravity(DialoguePracticeActivity.this, e.getMessage(), Gravity.BOTTOM, 0);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // The upload task is built before the request, from the current question, study record
            // and holder, so SubmitResultConsumer can use it in doOnNext; that consumer runs
            // before the subscriber's onNext.
            final AudioUploadManager.UploadTask task = new AudioUploadManager.UploadTask(
                    practicePresenter.currentQuestion().questionId,
                    practicePresenter.studyRecordId,
                    practicePresenter.currentHolder);
            // 提交答案
            new CommitAnswer(path, practicePresenter.currentQuestion().questionId, practicePresenter.studyRecordId)
                    .build()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // 工作线程
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 主线程
                    .doOnError(ZNApiErrorHandler.sErrorConsumer) // 默认错误处理
                    .doOnNext(new SubmitResultConsumer(practicePresenter, task))
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)) // 绑定生命周期
                    .subscribe(new io.reactivex.subscribers.DisposableSubscriber<GenericResp<CommitAnswer.Entity>>() {
                        @Override
                        public void onNext(GenericResp<CommitAnswer.Entity> res) {
                            if (callback != null) {
                                callback.onResult(res.isSuccess());
                            }
                            if (res.isSuccess()) {
                                // The total score is rounded to a whole number and shown, along
                                // with the tips, in the last-result bar. DialogueHideSubscriber is
                                // triggered 2 s later.
                                final String score = String.valueOf(ViewUtils.roundToInt(res.getBody().totalScore)); // 取整
                                final String tips = res.getBody().tips;
                                lastResultLayout.setVisibility(View.VISIBLE);
                                lastResultScore.setText(getString(R.string.dialogue_practice_last_score, score));
                                lastResultText.setText(tips);
                                // 2s隐藏
                                Observable.timer(2L, TimeUnit.SECONDS)
                                        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new DialogueHideSubscriber(DialoguePracticeActivity.this));
                            } else {
                                // A rejected answer only shows a toast; the question does not
                                // change here.
                                ViewUtils.showToastWithGravity(DialoguePracticeActivity.this, res.getMessage(), Gravity.BOTTOM, 0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error(logTag, String.format("save answer failed:%s", e.getMessage()));
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            ViewUtils.showToastWithGravity(DialoguePracticeActivity.this, e.getMessage(), Gravity.BOTTOM, 0);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void reset() {
        disposables.dispose();
        if (!practicePresenter.isPractice) {
            tryFinishPractice(true);
        } else {
            finish();
        }
    }

    @Override
    public void hide() { // 展示下一个问题
        if (!practicePresenter.singleQuestionMode) {
            if (practicePresenter.currentIndex + 1 < practicePresenter.questions.size()) {
                practicePresenter.currentIndex++;
                showCurrentQuestion();
            } else {
                disposables.dispose();
                tryFinishPractice(false);
            }
        }
    }
}
