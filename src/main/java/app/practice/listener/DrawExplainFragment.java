/*
 * Hosts the drawing-explanation screen: the user draws on a sketchpad while continuous speech
 * recognition types the spoken text into a typewriter view, next to a video, a step counter and
 * optional camera-based face checks. onCreateView reads back the arguments written by the two
 * factory methods, wires the views and listeners, starts the shared camera when an expression
 * score or supervision is present, and calls startVoiceRecording once the microphone permission is
 * granted. Recording runs in sessions: startCountDown opens one and starts the timer, and
 * onEndOfSpeech closes it through finishRecording and opens the next. scoreRecorder accumulates
 * the paths and durations of those sessions. The camera frame callback is installed in onResume
 * and removed in onDestroy only while it is still this fragment's.
 */
package app.practice.listener;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;
import com.pingan.course.module.practicepartner.activity.supervise.SuperviseManager;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.api.RobotNextApi;

import app.base.fragment.TitleBarFragment;
import app.dialog.PracticeDialog;
import app.practice.camera.CameraFrameSource;
import app.practice.camera.CameraStartRunnable;
import practice.draw.guide.GuideController;
import practice.draw.guide.RoundOutlineProvider;
import app.practice.dialect.DialectDialog;
import app.speech.recognizer.AudioData;
import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.speech.recognizer.RecognitionCallback;
import app.speech.recognizer.SpeechConfig;
import app.speech.recognizer.SpeechRecorder;
import app.speech.recognizer.RecognizerCallback;
import app.ui.dialog.ConfigDialog;
import app.user.UserInfoHolder;
import app.util.ViewUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 画图讲解视图
 * 画图逻辑
 */
public class DrawExplainFragment extends TitleBarFragment {

    /**
     * Camera preview surface. It is handed to CameraStartRunnable, clipped to a rounded outline
     * under supervision and registered with the expression component.
     */
    public TextureView faceDetectView;
    /**
     * The frame callback this fragment last put on the shared CameraFrameSource.
     */
    public CameraFrameSource.FrameCallback frameCallback;
    /**
     * Stays null unless an expression score was passed and Components.find returned an instance;
     * every use checks for null.
     */
    public MicroExpressionComponent expressionComponent;
    /**
     * Created only when supervision is enabled. The frame callback reads it on each frame and
     * skips it while it is null.
     */
    public SuperviseManager superviseManager;

    public SketchpadLayout sketchpad;
    public TextView explainText;
    public TextView tipsText;
    public TextView stepSizeText;
    public TextView currentStepText;
    public TextView textText;
    public TextView collapsingTipsText;
    public TextView faceDetectingText;
    public TextView undoText;
    public TextView redoText;
    public TextView paintText;
    public VideoView videoView;
    public View videoCoverView;
    public ImageView titleLeftIcon;
    /**
     * Guide overlay used in guidance mode. Its step, autoSpeak and speakText fields drive back
     * handling and auto-speaking.
     */
    public GuideController drawController;
    public TypewriterView typewriterView;
    public TextView dialectTipText;
    public View rootView;
    public ProgressBar progressBar;
    public ImageView userAvatar;
    public ImageView bgImage;
    public ImageView videoFilletImage;

    public DialectDialog dialectDialog;
    public ConfigDialog exitDialog;
    public ConfigDialog guideDialog;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    /**
     * Replaced on each startCountDown, and cancelled and set to null in onStop.
     */
    public CountDownTimer countDownTimer;
    /**
     * Accumulates, across recognition sessions, the ids of sessions that produced text and each
     * session's elapsed time. resetRecording empties it.
     */
    public AudioData scoreRecorder;

    /**
     * Holds text recognized in the current session only. It is cleared whenever a session opens,
     * and finishRecording uses its length to decide whether to keep the session id.
     */
    public StringBuilder spokenText;
    /**
     * Holds text recognized since the last startVoiceRecording or resetRecording; unlike
     * spokenText it spans sessions.
     */
    public StringBuilder recordText;

    public List<RobotNextApi.Entity.DrawStep> drawSteps;

    public DialectInfo dialectConfig;


    public int stageType;
    public String videoPath;
    public String questionRecordId;
    /**
     * Zero-based; the progress bar and the step label show it plus one.
     */
    public int stepIndex = 0;

    /**
     * Countdown length in milliseconds. startCountDown starts no timer when it is zero or less.
     */
    public long durationMillis;

    public AudioUploadManager pendingListener = new RobotDrawUploadTask();
    public PracticeDialog pendingRequest;

    /**
     * Set from the KEY_IS_GUIDENCE argument, which only newGuidanceInstance writes.
     */
    public boolean isGuidance = false;
    public boolean superviseEnabled = false;
    public IExpressionScore expressionScore;
    public String studyRecordId;

    public boolean speakFlag = false;

    public boolean finishFlag = false;


    /**
     * Stores every argument under the keys that onCreateView reads back. The step list is cast to
     * Serializable, so the list passed must be a serializable implementation or the cast throws
     * ClassCastException.
     */
    public static DrawExplainFragment newInstance(String videoPath, String questionRecordId, List<RobotNextApi.Entity.DrawStep> drawSteps, int stageType, IExpressionScore expression,
                                                  boolean isOpenSupervise, String studyRecordId) {
        Bundle arguments = new Bundle();
        DrawExplainFragment fragment = new DrawExplainFragment();
        arguments.putString("videoPath", videoPath);
        arguments.putString("idMlnItrainQuestionRecord", questionRecordId);
        arguments.putSerializable("drawstep", (Serializable) drawSteps);
        arguments.putSerializable("expressionScore", expression);
        arguments.putInt("key_stage_type", stageType);
        arguments.putBoolean("isSuperviseOpen", isOpenSupervise);
        arguments.putString("studyRecordId", studyRecordId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Like newInstance, but it sets the guidance flag and writes no stage type or study record id.
     * onCreateView therefore falls back to stage type 0 and an empty study record id.
     */
    public static DrawExplainFragment newGuidanceInstance(String videoPath,
                                                          String questionRecordId,
                                                          List<RobotNextApi.Entity.DrawStep> drawSteps,
                                                          IExpressionScore expressionScore,
                                                          boolean isOpenSupervise) {
        Bundle arguments = new Bundle();
        DrawExplainFragment fragment = new DrawExplainFragment();
        arguments.putBoolean("KEY_IS_GUIDENCE", true);
        arguments.putString("videoPath", videoPath);
        arguments.putString("idMlnItrainQuestionRecord", questionRecordId);
        arguments.putSerializable("drawstep", (Serializable) drawSteps);
        arguments.putSerializable("expressionScore", expressionScore);
        arguments.putBoolean("isSuperviseOpen", isOpenSupervise);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Always consumes the back press. In guidance mode, once the guide's step reaches 9 the
     * activity finishes with result 0. Before that, a quit dialog is shown; it is built once and
     * reused, and confirming it finishes with result 1. Outside guidance the exit dialog is shown
     * instead.
     */
    @Override
    public boolean onBackPressed() {
        if (isGuidance) {
            boolean isLastGuide = drawController.step >= 9;
            if (isLastGuide) {
                getBaseActivity().setResult(0);
                getBaseActivity().finish();
                return true;
            }
            if (null == guideDialog) {
                guideDialog = new ConfigDialog(getContext(), 0, 0, new ConfigDialog.DialogClickListener() {

                            @Override
                            public void onDialogClick(ConfigDialog dialog, View layout) {
                                // Both buttons use the dialog itself as their click listener,
                                // which is how taps reach the three-argument onDialogClick below.
                                layout.findViewById(R.id.confirm).setOnClickListener(dialog);
                                layout.findViewById(R.id.cancel).setOnClickListener(dialog);
                            }

                            @Override
                            public void onDialogClick(ConfigDialog dialog, View layout, View target) {
                                if (target.getId() == R.id.confirm) {
                                    dialog.dismiss();
                                    getBaseActivity().setResult(1);
                                    getBaseActivity().finish();
                                } else if (target.getId() == R.id.cancel) {
                                    dialog.dismiss();
                                }
                            }
                        }, R.layout.zn_dialog_confirm_quit_draw_guide);
            }
            guideDialog.show();
        } else {
            showExitDialog();
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zn_fragment_draw_explain, container, false);

        //画图引导
        ViewGroup contentView = (ViewGroup) getBaseActivity().findViewById(android.R.id.content);
        // The guide is built on the activity's content view, not on this fragment's inflated
        // layout. It receives the sketchpad and the text button further down.
        drawController = new GuideController(contentView);
        drawController.activityHost = this;

        videoView = rootView.findViewById(R.id.video_view);
        videoCoverView = rootView.findViewById(R.id.video_cover_iv);
        titleLeftIcon = rootView.findViewById(R.id.title_left);
        progressBar = rootView.findViewById(R.id.progress_bar);
        undoText = rootView.findViewById(R.id.tv_undo);
        redoText = rootView.findViewById(R.id.tv_redo);
        paintText = rootView.findViewById(R.id.tv_paint);
        textText = rootView.findViewById(R.id.tv_text);
        explainText = rootView.findViewById(R.id.tv_explain);
        // Each tool button gets a 40dp square top drawable, taken from drawIcons by index. The
        // loop runs only when drawIcons has exactly four entries.
        int tvDrawHeight = ViewUtils.dpToPx(getContext(), 40);
        int tvDrawWidth = ViewUtils.dpToPx(getContext(), 40);
        TextView[] tvViews = {undoText, redoText, paintText, textText};
        if (4 == drawIcons.length) {
            for (int i = 0; i < 4; i++) {
                TextView tv = tvViews[i];
                Drawable drawableTop = getResources().getDrawable(drawIcons[i]);
                drawableTop.setBounds(0, 0, tvDrawWidth, tvDrawHeight);
                tv.setCompoundDrawables(null, drawableTop, null, null);
            }
        }
        undoText.setEnabled(false);
        redoText.setEnabled(false);

        sketchpad = rootView.findViewById(R.id.layout_sketchpad);
        //设置画板可画
        sketchpad.setCanDraw(true);
        // The guide shares the same sketchpad instance and treats the text button as its submit
        // button.
        drawController.sketchpad = sketchpad;
        drawController.submitButton = textText;
        tipsText = rootView.findViewById(R.id.tv_tips);
        stepSizeText = rootView.findViewById(R.id.tv_step_size);
        currentStepText = rootView.findViewById(R.id.tv_current_step);
        dialectTipText = rootView.findViewById(R.id.dialect_tip_simple_tv);

        faceDetectView = rootView.findViewById(R.id.face_detect_view);
        appBar = rootView.findViewById(R.id.appbar);
        toolbar = rootView.findViewById(R.id.toolbar);

        typewriterView = rootView.findViewById(R.id.typewriter_et);
        typewriterView.setHaveVoice(false);

        userAvatar = rootView.findViewById(R.id.user_avatar);
        faceDetectingText = rootView.findViewById(R.id.tv_face_detecting);
        collapsingTipsText = rootView.findViewById(R.id.tv_collapsing_tips);
        bgImage = rootView.findViewById(R.id.bg_iv);
        videoFilletImage = rootView.findViewById(R.id.img_video_fillet);

        //方言选择初始化
        dialectConfig = DialectManager.InstanceHolder.INSTANCE.getSavedDialect();
        dialectTipText.setText(dialectConfig.name);
        // Dialect choices are reported through DrawExplainDialectSelectListener. The dialog is
        // hidden at once if it is already showing, and the dialect tip label is hidden by
        // animation.
        dialectDialog = new DialectDialog(getActivity(), new DrawExplainDialectSelectListener(this));
        if (dialectDialog.isShowing()) {
            dialectDialog.hide();
        }
        ViewUtils.animateHide(dialectTipText, null);

        //获取初始化数据
        Bundle bundle = getArguments();
        // The arguments are read after the views are bound. Missing keys fall back to false for
        // the two flags, an empty study record id and stage type 0; videoPath and the record id
        // stay null when absent.
        isGuidance = bundle.getBoolean("KEY_IS_GUIDENCE", false);
        videoPath = bundle.getString("videoPath");
        superviseEnabled = bundle.getBoolean("isSuperviseOpen", false);
        studyRecordId = bundle.getString("studyRecordId", "");
        expressionScore = (IExpressionScore) bundle.getSerializable("expressionScore");
        questionRecordId = bundle.getString("idMlnItrainQuestionRecord");
        stageType = bundle.getInt("key_stage_type", 0);
        // Read back with a raw, unchecked cast from Serializable.
        drawSteps = (List) bundle.getSerializable("drawstep");

        String path = videoPath;
        // The cover view is made visible while the video is not playing;
        // DrawExplainVideoPreparedListener receives the prepared event.
        if (!videoView.isPlaying()){
            videoCoverView.setVisibility(View.VISIBLE);
        }
        videoView.setVideoPath(path);

        videoView.setOnPreparedListener(new DrawExplainVideoPreparedListener(this));

        stepIndex = 0;

        // Progress counts steps from 1. With three steps, the bar max is 3, progress starts at 1,
        // and the labels read "1" and " | 3". With a single step, both labels are hidden.
        progressBar.setMax(drawSteps.size());
        progressBar.setProgress(stepIndex + 1);
        if (drawSteps.size() > 1) {
            currentStepText.setVisibility(View.VISIBLE);
            stepSizeText.setVisibility(View.VISIBLE);

            currentStepText.setText(String.valueOf(stepIndex + 1));
            stepSizeText.setText(" | " + drawSteps.size());
        } else {
            currentStepText.setVisibility(View.GONE);
            stepSizeText.setVisibility(View.GONE);
        }
        // Stage type 1 hides the tips button.
        if (stageType == 1) {
            tipsText.setVisibility(View.GONE);
        }
        // Without an expression score and without supervision, no camera is used and the avatar
        // takes the preview's place. The placeholder is the generic default for an empty URL,
        // female for a URL ending in default2 and male for default1. Otherwise gender decides: "1"
        // picks female, and anything else, including empty, picks male.
        if (expressionScore == null && !superviseEnabled) {
            faceDetectingText.setVisibility(View.GONE);
            userAvatar.setVisibility(View.VISIBLE);

            String avatarUrl = UserInfoHolder.UserInfoManager.getUserInfo().getAvatar();
            if (TextUtils.isEmpty(avatarUrl)) {
                userAvatar.setImageResource(R.drawable.default_common);
            } else if (avatarUrl.endsWith("default2")) {
                LoaderOptions defOptions = new LoaderOptions.Builder(avatarUrl)
                        .addDefResId(R.drawable.default_female).build();
                ZnSDKImageLoader.getInstance().load(userAvatar, defOptions);
            } else if (avatarUrl.endsWith("default1")) {
                LoaderOptions defOptions = new LoaderOptions.Builder(avatarUrl)
                        .addDefResId(R.drawable.default_male).build();
                ZnSDKImageLoader.getInstance().load(userAvatar, defOptions);
            } else {
                String gender = UserInfoHolder.UserInfoManager.getUserInfo().getGender();
                if (!TextUtils.isEmpty(gender) && gender.equals("1")) {
                    LoaderOptions defOptions = new LoaderOptions.Builder(avatarUrl)
                            .addDefResId(R.drawable.default_female).build();
                    ZnSDKImageLoader.getInstance().load(userAvatar, defOptions);
                } else {
                    LoaderOptions defOptions = new LoaderOptions.Builder(avatarUrl)
                            .addDefResId(R.drawable.default_male).build();
                    ZnSDKImageLoader.getInstance().load(userAvatar, defOptions);
                }
            }
        } else {
            // 人脸检测
            CameraFrameSource.getInstance().start();
            // The shared camera source is started, and binding it to the texture view is posted to
            // the view's message queue instead of running immediately.
            CameraFrameSource faceUtils = CameraFrameSource.getInstance();
            faceDetectView.post(new CameraStartRunnable(faceUtils, faceDetectView));
        }
        // 是否打开监学
        if (superviseEnabled) {
            // Supervision shows the status text and the background frame. It starts in the
            // face-the-screen state through updateSuperviseState(false).
            faceDetectingText.setVisibility(View.VISIBLE);

            // Outline clipping needs API 21. On older versions the rounded overlay image stays
            // visible in its place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                faceDetectView.setOutlineProvider(new RoundOutlineProvider(ViewUtils.dp2px(5.0F)));
                faceDetectView.setClipToOutline(true);
                videoFilletImage.setVisibility(View.GONE);
            }
            bgImage.setVisibility(View.VISIBLE);
            // 监学图标
            updateSuperviseState(false);

            // 监学 api 初始化
            superviseManager = new SuperviseManager();
            // This manager receives camera frames only through the callback installed in onResume,
            // which calls detectPreviewFrame.
            superviseManager.startFaceDetector(getActivity());
            superviseManager.setCallBack(new DrawExplainSuperviseCallbackAdapter(this));
        }

        // The component is looked up only when a score object was passed, and detection starts
        // only if the lookup returned one.
        if (expressionScore != null) {
            expressionComponent = Components.find(MicroExpressionComponent.class);
            if (expressionComponent != null) {
                expressionComponent.register(faceDetectView, expressionScore);
            }
        }

        if (null != expressionComponent) {
            expressionComponent.startDetect();
        }

        // Uses the same 900000 ms, that is 15 minutes, that startVoiceRecording later gives the
        // countdown.
        scoreRecorder = new AudioData();
        scoreRecorder.setTotalTime(900000L);

        titleLeftIcon.setOnClickListener(new DrawExplainExitClickListener(this));
        undoText.setOnClickListener(new UndoClickListener(this));
        redoText.setOnClickListener(new RedoClickListener(this));
        textText.setOnClickListener(new TextAddClickListener(this));

        sketchpad.setStepListener(new GuideStateController(this));


        tipsText.setOnClickListener(new ImageDialogClickListener(this));

        explainText.setOnClickListener(new PracticeSubmitListener(this));

        dialectDialog.setOnDismissListener(new PracticeDismissListener(this));

        dialectTipText.setOnClickListener(new ClockClickListener(this));

        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));


        toolbar.setOnClickListener(new ExpandHeaderClickListener(this));
        typewriterView.setOnClickListener(new ExitConfirmClickListener(this));

        // Guidance mode is read again into a final local so that the anonymous permission
        // callbacks can capture it.
        final boolean guidance = getArguments().getBoolean("KEY_IS_GUIDENCE", false);

        // Recording starts only after the microphone permission is granted. A denial or an error
        // shows a toast, and in guidance mode it also finishes the screen.
        new com.tbruyelle.rxpermissions2.RxPermissions(getActivity())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (((Boolean) o).booleanValue()) {
                            startVoiceRecording();
                        } else {
                            if (guidance) {
                                finish();
                            }
                            ViewUtils.showToastRes(getActivity(), R.string.practice_record_permission_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        if (guidance) {
                            finish();
                        }
                        ViewUtils.showToastRes(getActivity(), R.string.practice_record_permission_error, Toast.LENGTH_SHORT);
                    }
                });

        // The guide is shown from a task posted on the root view, so it runs after the view
        // returned here has been attached.
        if (guidance) {
            rootView.post(new GuideShowTask(this));
        }

        return rootView;
    }

    /**
     * Submit is enabled only when the typewriter holds text and the sketchpad reports steps. In
     * guidance mode the same result becomes the guide's autoSpeak value. When it is true and
     * speakText is set, the guide schedules its stop-speaking step.
     */
    public static void refreshSubmitButton(DrawExplainFragment f) {
        CharSequence text = f.typewriterView.getText();
        boolean enabled = !TextUtils.isEmpty(text) && f.sketchpad.hasSteps();
        f.explainText.setEnabled(enabled);

        if (f.isGuidance) {
            f.drawController.autoSpeak = enabled;
            // 自动播放
            if (enabled && null != f.drawController.speakText) {
                f.drawController.showStopSpeakAfterDelay();
            }
        }
    }

    /**
     * Assigns the flag and returns the same value, so a caller can use the assignment inside an
     * expression.
     */
    public static boolean setSpeakFlag(DrawExplainFragment f, boolean flag) {
        f.speakFlag = flag;
        return flag;
    }

    public static boolean setFinishFlag(DrawExplainFragment f, boolean flag) {
        f.finishFlag = flag;
        return flag;
    }

    /**
     * Tears down in order: the video is paused, the shared speech recorder is reset, expression
     * detection is stopped and unregistered, supervision is released, and then the camera is
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null)
            videoView.pause();

        // 语音识别
        SpeechRecorder.SpeechRecorderHolder.instance.reset();

        // 释放监学
        if (expressionComponent != null) {
            expressionComponent.stopDetect();
            expressionComponent.unregister();
        }
        if (superviseManager != null) {
            superviseManager.release();
        }
        // The shared camera is released, unless a screen resumed since has put its own frame
        // callback on it.
        if ((expressionScore != null || superviseEnabled) && CameraFrameSource.getInstance().frameCallback == frameCallback) {
            CameraFrameSource.getInstance().frameCallback = null;
            CameraFrameSource.getInstance().stop();
        }

        // A typewriter still typing is completed and its sound released; one that is idle is left
        // as it is.
        if (typewriterView != null && typewriterView.typing){
            typewriterView.finishTyping();
            typewriterView.releaseSound();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The frame callback is installed on the shared CameraFrameSource instance each time the fragment
        // resumes. Each frame is forwarded to whichever consumers currently exist.
        if (expressionScore != null || superviseEnabled) {
            // A new callback object is made on each resume and stored both on the camera and in
            // frameCallback, which is the reference onDestroy compares against. Each frame reads
            // the two fields into locals, so a consumer that is still null is skipped.
            CameraFrameSource.getInstance().frameCallback = frameCallback = new CameraFrameSource.FrameCallback() {
                @Override
                public void onFrame(byte[] data, int width, int height) {
                    MicroExpressionComponent component = expressionComponent;
                    if (component != null) {
                        component.setCameraFrame(data, width, height);
                    }
                    SuperviseManager manager = superviseManager;
                    if (manager != null) {
                        manager.detectPreviewFrame(data, width, height, CameraFrameSource.getInstance().rotation);
                    }
                }
            };
        }
    }

    /**
     * Switches the status text, its colour and the background frame between the supervising state
     * and the face-the-screen state.
     */
    public final void updateSuperviseState(boolean isOpen) {
        if (isOpen) {
            faceDetectingText.setText("监学中...");
            faceDetectingText.setTextColor(0xFF00C294); // 正在监学时的文字颜色
            bgImage.setImageResource(R.drawable.ai_supervise_enable_true_bg);
        } else {
            faceDetectingText.setText("请面对屏幕");
            faceDetectingText.setTextColor(0xFFF37874); // 请面对监学时的文字颜色
            bgImage.setImageResource(R.drawable.ai_supervise_enable_false_bg);
        }
    }

    /**
     * onResume does not recreate the timer; a new one comes only from startCountDown.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Replaces both text buffers and sets vad_bos and vad_eos to 900000 on the shared
     * SpeechRecorder. It then attaches a new recognition callback to the recorder's listener, and
     * opens the first session and a 900000 ms countdown through startCountDown. Each call replaces
     * the callback and both buffers, which is what lets resetRecording start over by calling it.
     */
    public final void startVoiceRecording(){
        spokenText = new StringBuilder();
        recordText = new StringBuilder();

        SpeechConfig speechConfig = new SpeechConfig();
        speechConfig.params.put("vad_bos", String.valueOf(900000L));
        speechConfig.params.put("vad_eos", String.valueOf(900000L));
        speechConfig.enabled = true;
        SpeechRecorder.SpeechRecorderHolder.instance.applyParams(speechConfig);
        // Recordings are grouped in a subdirectory named after the question record id, for example
        // "/abc" for id abc.
        SpeechRecorder.SpeechRecorderHolder.instance.subDir = File.separator + questionRecordId;
        RecognitionCallback callback = new RecognitionCallback() {
            @Override
            public void onResult(String result) {
                // Each result goes into both buffers and is typed out over charDelay per
                // character; a 10-character result with charDelay 50 takes 500 ms. The submit
                // state is then re-evaluated.
                spokenText.append(result);
                recordText.append(result);
                TypewriterView.OnTypeCompleteListener listener = new TypewriterView.OnTypeCompleteListener() {
                    @Override
                    public void onComplete() {
                    }
                };
                typewriterView.appendText(result, 3, typewriterView.charDelay * (long) result.length(), listener);

                refreshSubmitButton(DrawExplainFragment.this);
            }

            @Override
            public void onVolumeChanged(int volume) {

            }

            @Override
            public void onEndOfSpeech() {
                // When the recognizer ends a segment, the params are applied again and the
                // finished session is booked into scoreRecorder. A new session then opens with a
                // fresh start time and an empty spokenText, so recognition continues without the
                // user acting. Unlike startCountDown, this does not restart the timer.
                SpeechConfig speechConfig = new SpeechConfig();
                speechConfig.params.put("vad_bos", String.valueOf(900000L));
                speechConfig.params.put("vad_eos", String.valueOf(900000L));
                speechConfig.enabled = true;
                SpeechRecorder.SpeechRecorderHolder.instance.applyParams(speechConfig);
                finishRecording();
                startTime = System.currentTimeMillis();
                currentSessionId = SpeechRecorder.SpeechRecorderHolder.instance.startRecording("");
                clearBuilder(spokenText);
            }

            @Override
            public void startRecord() {
            }

            @Override
            public void onEndRecord() {

            }

            @Override
            public void onPermissionError() {
            }
        };
        // The callback is attached only if the shared recorder has a listener; otherwise results
        // never reach this fragment.
        RecognizerCallback recognizer = SpeechRecorder.SpeechRecorderHolder.instance.listener;
        if (recognizer != null) {
            recognizer.callback = callback;
        }

        // Must be set before startCountDown, which reads it to size the timer.
        durationMillis = 900000L;
        // startCountDown starts the timer itself.
        startCountDown();
        collapsingTipsText.setText("语音持续录入中…");
    }

    /**
     * Disables submit and empties the score recorder, the typed text and the whole-record buffer.
     * It then restarts recording, which also replaces the countdown timer.
     */
    public final void resetRecording() {
        explainText.setEnabled(false);

        scoreRecorder.reset();
        typewriterView.setText("");
        clearBuilder(recordText);

        startVoiceRecording();
    }

    public String currentSessionId;
    public long startTime;

    /**
     * Books the current session: its id is added only if the session produced text, while its
     * elapsed time is always added. For example, a session started at 1000 and finished at 4500
     * adds 3500 ms. It relies on startCountDown or onEndOfSpeech having set startTime and
     * currentSessionId.
     */
    public final void finishRecording() {
        if (spokenText.length() > 0) {
            scoreRecorder.addPath(currentSessionId);
        }
        scoreRecorder.addTime(System.currentTimeMillis() - startTime);
    }

    /**
     * Opens a recognition session, records its start, and replaces any running timer with a
     * RecordCountDownTimer that ticks every second for durationMillis. With 900000 that is 900
     * ticks over 15 minutes. With zero or less, the old timer is cancelled and kept in the field,
     * and no new one starts.
     */
    public final void startCountDown() {
        startTime = System.currentTimeMillis();
        currentSessionId = SpeechRecorder.SpeechRecorderHolder.instance.startRecording("");
        clearBuilder(spokenText);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (durationMillis > 0) {
            countDownTimer = new RecordCountDownTimer(DrawExplainFragment.this, durationMillis, 1000L);
            // 开始倒计时
            countDownTimer.start();
        }
    }

    /**
     * Empties the builder in place, so every holder of the same reference sees it cleared; an
     * already empty builder is left untouched.
     */
    public final void clearBuilder(StringBuilder builder) {
        if (builder.length() != 0) {
            builder.delete(0, builder.length());
        }
    }

    /**
     * The order must match undo, redo, paint and text as used in onCreateView; any length other
     * than four skips the icon setup.
     */
    public int[] drawIcons = {R.drawable.select_draw_undo, R.drawable.select_draw_redo, R.drawable.draw_paint,
            R.drawable.draw_text};

    /**
     * Builds the exit dialog once and reuses it, and skips show while it is already visible. The
     * view with id cancel_button carries the confirm string and finishes with RESULT_OK. The view
     * with id confirm_button carries the cancel string and only dismisses.
     */
    public final void showExitDialog() {
        if (null == exitDialog) {
            exitDialog = new ConfigDialog(getContext(), 0, 0, new ConfigDialog.DialogClickListener() {

                        @Override
                        public void onDialogClick(ConfigDialog dialog, View layout) {
                            ((TextView) layout.findViewById(R.id.title_text)).setText(getString(R.string.dialogue_practice_exit_dialog_title));
                            ((TextView) layout.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                            ((TextView) layout.findViewById(R.id.content_text)).setTextColor(Color.parseColor("#111111"));
                            ((TextView) layout.findViewById(R.id.content_text)).setTextSize(16);
                            ((TextView) layout.findViewById(R.id.cancel_button)).setText(getString(R.string.dialogue_practice_exit_dialog_confirm));
                            ((TextView) layout.findViewById(R.id.cancel_button)).setTextColor(Color.parseColor("#999999"));
                            ((TextView) layout.findViewById(R.id.confirm_button)).setText(getString(R.string.dialogue_practice_exit_dialog_cancel));
                            ((TextView) layout.findViewById(R.id.confirm_button)).setTextColor(Color.parseColor("#0076ff"));
                            ((TextView) layout.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));

                            layout.findViewById(R.id.cancel_button).setOnClickListener(dialog);
                            layout.findViewById(R.id.confirm_button).setOnClickListener(dialog);
                        }

                        @Override
                        public void onDialogClick(ConfigDialog dialog, View layout, View target) {
                            if (target.getId() == R.id.cancel_button) {
                                dialog.dismiss();
                                // The result is set before finish so that the host activity
                                // receives RESULT_OK.
                                getActivity().setResult(Activity.RESULT_OK);
                                finish();
                            } else if (target.getId() == R.id.confirm_button) {
                                dialog.dismiss();
                            }
                        }
                    }, R.layout.zn_exit_dialog);
        }

        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }
}
