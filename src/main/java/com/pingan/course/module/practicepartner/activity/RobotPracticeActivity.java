/*
 * Runs one AI practice session: the learner answers dialogue nodes fetched one at a time from
 * RobotNextApi, and the screen switches between three fragments according to each node's dialogue
 * type. onCreate reads the session ids from the Intent, attaches the fragments, optionally sets up
 * micro-expression scoring and supervision on a shared camera preview, and posts
 * FirstNodeRequestRunnable. onAnswerSubmitted sends each answer, and processEntity routes the
 * reply to a score animation, an optional feedback video, a micro-expression save or
 * showDialogueFragment. currentEntity is shared by these steps and is redisplayed on resume and
 * after failed requests. The camera runs between onResume and onPause, and each frame goes to
 * whichever detectors exist.
 */
package com.pingan.course.module.practicepartner.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.base.fragment.TitleBarFragment;
import app.practice.callback.AnswerCallback;
import app.practice.callback.PracticeCallback;
import app.practice.camera.CameraFrameSource;
import app.practice.camera.CameraStartRunnable;
import app.practice.listener.AudioUploadManager;
import app.practice.listener.RobotAsideFragment;
import app.practice.listener.RobotDrawFragment;
import app.practice.listener.RobotPracticeExitClickListener;
import app.practice.listener.RobotPracticeScoreListener;
import app.practice.listener.RobotNextSubscriber;
import app.practice.listener.RobotVideoErrorListener;
import app.practice.listener.RobotVideoFragment;
import app.practice.listener.FirstNodeRequestRunnable;
import app.practice.listener.ScoreAnimEndListener;
import app.practice.listener.RobotPracticeSuperviseCallbackAdapter;
import app.practice.listener.RobotPracticeVideoPreparedListener;
import app.practice.storage.PracticeFileStorage;
import app.params.MessageParams;
import app.speech.recognizer.AudioData;
import app.ui.dialog.ConfigDialog;
import app.util.ViewUtils;
import app.activity.ActivityUtils;
import app.util.log.Logger;
import practice.draw.guide.RoundOutlineProvider;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.supervise.SuperviseManager;
import com.pingan.course.module.practicepartner.activity.widget.ScoreAnimView;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.api.SaveMicroEmotionRecordApi;

import androidx.fragment.app.FragmentTransaction;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * AI 练习
 */
public class RobotPracticeActivity extends BaseActivity implements PracticeCallback {
    /**
     * Tag passed to Logger for the debug lines in this class.
     */
    public static String logTag = RobotPracticeActivity.class.getSimpleName();
    /**
     * Set once in onCreate from Intent extras, then passed to the fragments, the answer API, local
     * video lookup and the result screen.
     */
    public String questionBankId;
    public String exerciseId;
    public String studyRecordId;
    public String robotDefaultEmotion;
    public String robotName;
    public String exerciseName;

    /**
     * Read with a default of 0 when the extra is missing, and forwarded only through the fragment
     * arguments.
     */
    public int stageType;

    //内容视图控件
    public View backView;
    public View videoCoverView;
    public ImageView backgroundView;
    /**
     * Shown for dialogue types 1 and 6. Unlike the other two fragments, it never receives the
     * argument bundle.
     */
    public RobotAsideFragment videoFragment;
    /**
     * Fallback fragment for every dialogue type other than 1, 6 and 7.
     */
    public RobotVideoFragment robotFragment;
    /**
     * Shown for dialogue type 7. When the features are on, it also receives the camera view, the
     * micro-expression objects and the supervise flag.
     */
    public RobotDrawFragment expressionFragment;

    public ImageView tipsBackgroundView;
    public VideoView videoView;

    //分数视图控件
    public ScoreAnimView scoreView;

    //数据
    public RobotNextApi.Entity currentEntity;

    //音频上传
    public AudioUploadManager chatManager = new AudioUploadManager();

    //弹窗
    public ConfigDialog exitDialog;

    //表情相关资源
    public TextureView faceDetectView;
    /**
     * Stays null when micro-expression is off or no component is registered. Every use checks for
     * null, so scoring is then simply skipped.
     */
    public MicroExpressionComponent microExpressionComponent;
    /**
     * Accumulates micro-expression data for this study record. It is scored and saved when a type
     * 6 node arrives.
     */
    public IExpressionScore expressionScore;
    public TextView tipsView;

    /**
     * Both flags come from Intent extras. If either is true, the camera preview is shown and the
     * camera runs while the activity is resumed.
     */
    public boolean microExpressOpen = false;
    public boolean superviseOpen = false;
    /**
     * Non-null only when supervision is on. It receives camera frames and is restarted from
     * showDialogueFragment.
     */
    public SuperviseManager superviseManager;

    /**
     * showDialogueFragment restarts the face detector only while this count is below 4.
     */
    public int faceDetectCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_robot_practice);
        Intent intent = getIntent();
        questionBankId = intent.getStringExtra("question_bank_id");
        // The key is spelled "exercies_id" here and in the fragment bundle and the result Intent,
        // so it must match the caller's key exactly.
        exerciseId = intent.getStringExtra("exercies_id");
        studyRecordId = intent.getStringExtra("study_record_id");
        robotDefaultEmotion = intent.getStringExtra("key_robot_default_emotion");
        robotName = intent.getStringExtra("key_robot_name");
        exerciseName = intent.getStringExtra("exerciseName");
        stageType = intent.getIntExtra("key_stage_type", 0);
        microExpressOpen = intent.getBooleanExtra("isMicroExpressOpen", false);
        superviseOpen = intent.getBooleanExtra("isSuperviseOpen", false);

        // Looking fragments up by tag reuses the instances the fragment manager restores after
        // recreation. The isAdded checks below then stop them from being added a second time.
        videoFragment = (RobotAsideFragment) getSupportFragmentManager().findFragmentByTag("robot_aside");
        if (null == videoFragment) {
            videoFragment = new RobotAsideFragment();
        }
        robotFragment = (RobotVideoFragment) getSupportFragmentManager().findFragmentByTag("robot_video");
        if (null == robotFragment) {
            robotFragment = new RobotVideoFragment();
        }
        expressionFragment = (RobotDrawFragment) getSupportFragmentManager().findFragmentByTag("robot_draw");
        if (null == expressionFragment) {
            expressionFragment = new RobotDrawFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Sets the enter, exit, pop-enter and pop-exit animations for this transaction, all as
        // fade in or fade out.
        transaction.setCustomAnimations(R.anim.robot_fade_in,
                R.anim.robot_fade_out,
                R.anim.robot_fade_in,
                R.anim.robot_fade_out);

        // One bundle is shared by robotFragment and expressionFragment, so both see the same ids,
        // robot name, emotion and stage type.
        Bundle bundle = new Bundle();
        bundle.putString("key_robot_name", robotName);
        bundle.putString("exercies_id", exerciseId);
        bundle.putString("study_record_id", studyRecordId);
        bundle.putString("question_bank_id", questionBankId);
        bundle.putString("key_robot_default_emotion", robotDefaultEmotion);
        bundle.putString("exerciseName", exerciseName);
        bundle.putInt("key_stage_type", stageType);
        robotFragment.setArguments(bundle);
        expressionFragment.setArguments(bundle);

        if (!expressionFragment.isAdded()) {
            transaction.add(R.id.content, expressionFragment, "robot_draw");
        }
        if (!robotFragment.isAdded()) {
            transaction.add(R.id.content, robotFragment, "robot_video");
        }
        if (!videoFragment.isAdded()) {
            transaction.add(R.id.content, videoFragment, "robot_aside");
        }
        // Commits even if instance state was already saved, which avoids an IllegalStateException.
        // The cost is that the transaction can be lost if state is restored.
        transaction.commitAllowingStateLoss();

        backView = findViewById(R.id.back_iv);
        scoreView = (ScoreAnimView) findViewById(R.id.score_view);

        backView.setOnClickListener(new RobotPracticeExitClickListener(this));

        videoView = (VideoView) findViewById(R.id.video_view);
        videoCoverView = findViewById(R.id.video_cover_iv);

        faceDetectView = (TextureView) findViewById(R.id.face_detect_view);

        backgroundView = (ImageView) findViewById(R.id.bg_iv);
        tipsView = (TextView) findViewById(R.id.tips_tv);
        tipsBackgroundView = (ImageView) findViewById(R.id.bg_tips);

        // The preview is only revealed when a feature needs the camera. On API 21 and later it is
        // clipped to a rounded outline with a 6dp radius.
        if (microExpressOpen || superviseOpen) {
            faceDetectView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                faceDetectView.setOutlineProvider(new RoundOutlineProvider(ViewUtils.dp(6.0F)));
                faceDetectView.setClipToOutline(true);
            }
        }

        //微表情
        if (microExpressOpen) {
            // If no component is found, microExpressOpen still stays true but expressionScore
            // stays null. processEntity then shows type 6 nodes without saving a score.
            microExpressionComponent = Components.find(MicroExpressionComponent.class);
            if (microExpressionComponent != null) {
                expressionScore = microExpressionComponent.creatExpressionScore();
                microExpressionComponent.register(faceDetectView, expressionScore);
                // Ties the collected expression data to this study record before anything is
                // scored.
                expressionScore.setIdMlnItrainQuesbankRecord(studyRecordId);
                expressionFragment.faceDetectView = faceDetectView;
                expressionFragment.microExpressionComponent = microExpressionComponent;
                expressionFragment.expressionScore = expressionScore;
            }
        }

        if (superviseOpen) {
            //监学
            expressionFragment.superviseOpen = superviseOpen;
            tipsView.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
            tipsBackgroundView.setVisibility(View.VISIBLE);
            // Starts in the not-detected state, so the "face the screen" prompt shows until
            // detection reports otherwise.
            updateSuperviseHint(false);

            superviseManager = new SuperviseManager();
            superviseManager.startFaceDetector(this);
            superviseManager.setCallBack(new RobotPracticeSuperviseCallbackAdapter(this));
        }

        // Posting through the back view defers the runnable until after onCreate returns and the
        // view is attached.
        backView.post(new FirstNodeRequestRunnable(this));
    }


    /**
     * 申请存储权限后播放反馈视频
     */
    @Override
    public void onStepChanged(String videoUrl) {
        // The result arrives as a Boolean. The video only plays once write permission is granted;
        // otherwise a toast is shown.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                boolean permission = (Boolean) o;
                if (permission) {

                    // 视频显示指定封面
                    if (playCount < 2) {
                        // The cover image is shown for the first two plays only (playCount 0 and
                        // 1). Later feedback videos start without it.
                        videoCoverView.setVisibility(View.VISIBLE);
                    }

                    videoView.setVideoPath(videoUrl);
                    Logger.debug(logTag, "playVideo :" + videoUrl);

                    // The count goes up on every granted call, whether or not the video later
                    // prepares.
                    playCount++;

                    videoView.setOnPreparedListener(new RobotPracticeVideoPreparedListener(RobotPracticeActivity.this));
                    videoView.setOnErrorListener(new RobotVideoErrorListener(RobotPracticeActivity.this));

                } else {
                    ViewUtils.showToastRes(RobotPracticeActivity.this,
                            R.string.practice_write_permission_error,
                            Toast.LENGTH_SHORT);
                }

            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
            }
        });

    }

    /**
     * 完课跳转
     */
    @Override
    public void onFinished() {
        // Carries the same three ids plus fixed flags to the result screen.
        Intent finishIntent = new Intent(this, PracticeResultActivity.class);

        finishIntent.putExtra("question_bank_id", questionBankId);
        finishIntent.putExtra("exercies_id", exerciseId);
        finishIntent.putExtra("study_record_id", studyRecordId);
        finishIntent.putExtra("is_from_practice", true);
        finishIntent.putExtra("is_practice", true);
        finishIntent.putExtra("is_robot", true);
        finishIntent.putExtra("need_verify_vp", false);

        startActivity(finishIntent);
        // Finishing removes this activity, so back from the result screen does not return to the
        // practice.
        finish();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly. Before
        // the first node arrives, and on a type 6 node, back does nothing; otherwise it opens the
        // exit dialog.
        if (currentEntity != null && currentEntity.getDialogueNode().getDialogueType() != 6) {
            showExitDialog();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Undoes the keep-screen-on flag that onResume sets, and stops the camera that onResume
        // starts.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CameraFrameSource.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the upload manager, the video, the micro-expression registration, the score
        // animation and supervision. The camera is stopped here as well as in onPause.
        chatManager.release();
        if (videoView != null) {
            videoView.pause();
        }
        if (microExpressionComponent != null) {
            microExpressionComponent.unregister();
        }
        if (scoreView != null) {
            scoreView.release();
        }
        if (superviseManager != null) {
            superviseManager.release();
        }

        //释放相机
        CameraFrameSource.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-delivers the current node to its fragment, so the visible fragment gets onEntity
        // again after every resume.
        if (currentEntity != null) {
            showDialogueFragment(currentEntity);
        }

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        //需要调用相机的情况
        if (microExpressOpen || superviseOpen) {
            // The camera is started on every resume and stopped in onPause and onDestroy. The frame
            // callback is replaced each time, so only the latest one receives frames.
            CameraFrameSource.getInstance().start();
            // The camera start is posted to the preview view so it runs after the view is laid
            // out.
            CameraFrameSource cameraFrameSource = CameraFrameSource.getInstance();
            faceDetectView.post(new CameraStartRunnable(cameraFrameSource, faceDetectView));
            CameraFrameSource.getInstance().frameCallback = new CameraFrameSource.FrameCallback() {
                @Override
                public void onFrame(byte[] bytes, int width, int height) {

                    //微表情
                    if (microExpressionComponent != null) {
                        microExpressionComponent.setCameraFrame(bytes, width, height);
                    }

                    //监学
                    if (superviseManager != null) {
                        superviseManager.detectPreviewFrame(bytes, width, height, CameraFrameSource.getInstance().rotation);
                    }
                }
            };
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches no child view consumed, so tapping empty
        // space hides the keyboard.
        ActivityUtils.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

    /**
     * 显示退出弹窗
     */

    public final void showExitDialog() {
        // The dialog is built once and reused. The isShowing check stops repeated back presses
        // from stacking it.
        if (exitDialog == null) {
            exitDialog = new ConfigDialog(this, 0, 0, new ConfigDialog.DialogClickListener() {
                @Override
                public void onDialogClick(ConfigDialog dialog, View view, View clickedView) {
                    // The button ids and labels are crossed: cancel_button carries the "confirm"
                    // label and exits the practice, while confirm_button carries the "cancel"
                    // label and only dismisses.
                    if (clickedView.getId() == R.id.cancel_button) {
                        dialog.dismiss();
                        // Reports the quit through MessageParams with the mission id, mission name
                        // and robot practice type, then finishes.
                        MessageParams
                                .of(R.string.practice_point, R.string.practice_quit_mission)
                                //当前任务ID
                                .put(getString(R.string.key_mission_id), exerciseId)
                                //当前任务名称
                                .put(getString(R.string.key_mission_name), exerciseName)
                                //任务类型
                                    .put(
                                            getString(R.string.key_practice_type),
                                            getString(R.string.value_robot))
                                .show(MessageParams.resolveString(R.string.practice_point));

                        finish();
                    } else if (clickedView.getId() == R.id.confirm_button) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onDialogClick(ConfigDialog dialog, View view) {

                    TextView title = view.findViewById(R.id.title_text);
                    title.setText(getString(R.string.dialogue_practice_exit_dialog_title));
                    TextView content = view.findViewById(R.id.content_text);
                    content.setText(getString(R.string.dialogue_practice_exit_dialog_content));
                    content.setTextColor(Color.parseColor("#111111"));
                    content.setTextSize(16f);

                    TextView cancel = view.findViewById(R.id.cancel_button);
                    cancel.setText(getString(R.string.dialogue_practice_exit_dialog_confirm));
                    cancel.setTextColor(Color.parseColor("#999999"));
                    TextView confirm = view.findViewById(R.id.confirm_button);
                    confirm.setText(getString(R.string.dialogue_practice_exit_dialog_cancel));
                    confirm.setTextColor(Color.parseColor("#0076ff"));

                    ((TextView) view.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));

                    // The dialog is the click listener for both buttons. The three-argument
                    // callback above tells them apart by view id.
                    view.findViewById(R.id.cancel_button).setOnClickListener(dialog);
                    view.findViewById(R.id.confirm_button).setOnClickListener(dialog);
                }
            }, R.layout.zn_exit_dialog);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Counts feedback videos started by onStepChanged; only its first two values show the cover
     * image.
     */
    public int playCount = 0;

    @Override
    public void onAnswerSubmitted(String questionId, String text, AudioData audioData) {
        ZNApiSubscriber<GenericResp<RobotNextApi.Entity>> subscriber = new ZNApiSubscriber<GenericResp<RobotNextApi.Entity>>() {
            @Override
            public void onNext(GenericResp<RobotNextApi.Entity> response) {
                // A reply counts as usable only when both its body and its dialogue node are
                // present; any other reply goes to the error branch.
                if (response != null && response.getBody() != null && response.getBody().getDialogueNode() != null) {
                    Logger.debug(logTag, response.getBody().toString());
                    processEntity(response.getBody());
                } else {
                    Logger.debug(logTag, "data = null");
                    if (response != null) {
                        ViewUtils.showToastWithGravity(RobotPracticeActivity.this, response.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
                        // On code 9100046 the activity finishes and returns at once, skipping both
                        // the redisplay and the audio upload.
                        if (9100046 == response.getCode()) {
                            finish();
                            return;
                        }
                    } else {
                        ViewUtils.showToastWithGravity(RobotPracticeActivity.this, RobotPracticeActivity.this.getString(R.string.robot_data_error), Gravity.BOTTOM, Toast.LENGTH_SHORT);
                    }
                    // For other failures the last good node is shown again so the learner can
                    // retry. If no node was ever received, the activity finishes.
                    if (currentEntity != null) {
                        showDialogueFragment(currentEntity);
                    } else {
                        finish();
                    }
                }
                //回答文本不为空且有录音数据时上传录音
                if (!TextUtils.isEmpty(text) && !audioData.isEmpty()) {
                    AudioUploadManager.UploadTask task = new AudioUploadManager.UploadTask(questionId, studyRecordId, audioData);
                    chatManager.addTask(task);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Mirrors the failure handling in onNext, but never queues an audio upload.
                if (throwable instanceof ZNApiException) {
                    ZNApiException exception = (ZNApiException) throwable;
                    ViewUtils.showToastWithGravity(RobotPracticeActivity.this, exception.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
                    if (9100046 == exception.getCode()) {
                        finish();
                        return;
                    }
                } else {
                    ViewUtils.showToastWithGravity(RobotPracticeActivity.this, RobotPracticeActivity.this.getString(R.string.robot_data_error), Gravity.BOTTOM, Toast.LENGTH_SHORT);
                }
                if (currentEntity != null) {
                    showDialogueFragment(currentEntity);
                } else {
                    finish();
                }
            }
        };
        // A null questionId or text is sent as an empty string rather than null.
        RobotNextApi robotNextApi = new RobotNextApi(questionId != null ? questionId : "", text != null ? text : "", studyRecordId);
        ZNApiExecutor.execute(robotNextApi.build(), subscriber, this);
    }

    /**
     * 数据处理
     */
    private void processEntity(RobotNextApi.Entity entity) {
        // Stored before branching, so redisplays and score listeners later use this node.
        currentEntity = entity;

        //微表情相关
        if (microExpressOpen && entity.getDialogueNode().getDialogueType() == 6) {
            if (expressionScore != null) {
                expressionScore.calculateSocre();
                SaveMicroEmotionRecordApi saveMicroEmotionRecordApi = new SaveMicroEmotionRecordApi(expressionScore);
                ZNApiExecutor.execute(saveMicroEmotionRecordApi.build(), new RobotNextSubscriber(this), this);
            } else {
                showDialogueFragment(currentEntity);
            }

        } else if (entity.getDialogueNode().getDialogueType() == 6) {

            showDialogueFragment(currentEntity);
        } else {
            //分数相关
            int score = entity.getDialogueNode().getPreviousStepScore();
            if (score >= 0) {
                String videoPath = null;
                if (!TextUtils.isEmpty(currentEntity.getFeedbackEmotion())) {
                    // The feedback video is looked up in local storage by exercise id and emotion.
                    // An empty emotion skips the lookup, which leaves videoPath null.
                    videoPath = PracticeFileStorage.findExistingFile(this, exerciseId, entity.getFeedbackEmotion());
                }
                if (TextUtils.isEmpty(videoPath)) {
                    // With no local video, RobotPracticeScoreListener handles the end of the
                    // animation.
                    scoreView.showScore(score, new RobotPracticeScoreListener(RobotPracticeActivity.this));
                } else {
                    // With a local video, the score animation and the video playback start
                    // together.
                    scoreView.showScore(score, new ScoreAnimEndListener(RobotPracticeActivity.this));
                    this.onStepChanged(videoPath);
                }
            } else {
                showDialogueFragment(currentEntity);
            }
        }
    }

    /**
     * 切换Fragment
     */
    public final void showDialogueFragment(RobotNextApi.Entity entity) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AnswerCallback answerCallback = null;
        TitleBarFragment currentFragment = null;
        // Type 1 and 6 nodes go to videoFragment and pause any playing feedback video, type 7 goes
        // to expressionFragment, and every other type goes to robotFragment.
        switch (entity.getDialogueNode().getDialogueType()) {
        case 1:
        case 6:
            currentFragment = videoFragment;
            answerCallback = videoFragment;
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            transaction.hide(expressionFragment);
            transaction.hide(robotFragment);
            break;
        case 7:
            currentFragment = expressionFragment;
            answerCallback = expressionFragment;
            transaction.hide(videoFragment);
            transaction.hide(robotFragment);
            break;

        default:
            currentFragment = robotFragment;
            answerCallback = robotFragment;
            transaction.hide(videoFragment);
            transaction.hide(expressionFragment);
            break;
        }

        // Exactly one fragment stays visible. The other two are hidden in the same transaction.
        transaction.show(currentFragment);
        transaction.commitAllowingStateLoss();

        // A type 6 node hides the back button, the camera preview and the supervision views. The
        // other branch re-shows only the back button.
        if (entity.getDialogueNode().getDialogueType() == 6) {
            backView.setVisibility(View.GONE);
            faceDetectView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            tipsBackgroundView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
            // For example, with a count of 3 the detector restarts, but at 4 or more it does not.
            // Without supervision nothing restarts.
            if (faceDetectCount < 4 && superviseManager != null) {
                superviseManager.startFaceDetector(this);
            }
        }
        // commitAllowingStateLoss runs asynchronously, so the fragment can receive the node before
        // the show or hide is applied.
        answerCallback.onEntity(entity);
    }

    public final void updateSuperviseHint(boolean detected) {
        // Does nothing when supervision is off, because the tip views are only made visible when
        // it is on.
        if (!superviseOpen) {
            return;
        }
        // The text, its color and the background drawable all switch together between the detected
        // and not-detected states.
        tipsView.setText(detected ? "监学中..." : "请面对屏幕");
        tipsView.setTextColor(detected ? 0xFF00C294 : 0xFFF37874);
        backgroundView.setImageResource(detected ?
                R.drawable.ai_supervise_enable_true_bg :
                R.drawable.ai_supervise_enable_false_bg);
    }

}
