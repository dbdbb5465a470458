/*
 * Shows a robot's dialogue lines as typed text with optional voice playback, then collects the
 * user's spoken or typed answer and hands it to the hosting activity. onViewCreated reads the
 * arguments, wires the views and the shared SpeechRecorder, and starts with the record panel, tips
 * and dialect tip hidden. onEntity takes each dialogue node and does one of three things: it opens
 * the record panel, shows the writer layout, or builds an AudioPlayer and posts playback. The
 * RecordView callbacks then drive the answer field, and onStopClick merges the audio and submits
 * it. currentEntity and tipDialog are shared by these paths, and an open tips dialog keeps the
 * record panel from being shown.
 */
package app.practice.listener;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.xueyuan.res.MenuHidingEditText;

import java.io.File;

import io.reactivex.functions.Consumer;
import app.base.fragment.TitleBarFragment;
import app.practice.callback.AnswerCallback;
import app.practice.callback.ContextProvider;
import app.practice.callback.ContextSource;
import app.practice.callback.PracticeCallback;
import practice.draw.guide.RobotTipsDialog;
import app.practice.dialect.DialectDialog;
import app.practice.storage.PracticeFileStorage;
import app.audio.AudioPlayer;
import app.params.MessageParams;
import app.click.OnDebounceClickListener;
import app.util.ViewUtils;
import app.util.log.Logger;
import app.speech.recognizer.AnswerTextWatcher;
import app.speech.recognizer.AudioData;
import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.speech.recognizer.RecordView;
import app.speech.recognizer.SpeechRecorder;
import practice.robot.dialogue.DialogueTypewriter;
import practice.robot.dialogue.PlayerCompletionListener;
import practice.robot.dialogue.PlayerErrorListener;
import practice.robot.dialogue.PlayerPreparedListener;
import practice.robot.dialogue.VoiceUrlPlayRunnable;
import practice.ui.ViewCallback;

public class RobotVideoFragment extends TitleBarFragment implements AnswerCallback, ContextSource, RecordView.RecordCallback {
    //region 变量
    public String robotName;
    public String questionBankId;
    public String studyRecordId;

    public TextView leftNameView;
    public TextView rightNameView;
    public ImageView rightAvatarView;
    public View rightSpeakerLayout;
    public TypewriterView typewriter;
    public ViewGroup typewriterContainer;
    public TextView dialectTipView;

    public DialectInfo dialectInfo;
    public DialectDialog dialectDialog;

    public View rootView;
    public String exerciseId;
    public String exerciseName;
    public RecordView recordController;
    public ViewGroup recordLayout;
    public ViewGroup recordAction;
    public View tipsText;
    public FrameLayout editLayout;
    public MenuHidingEditText answerEdit;

    public DialogueTypewriter robotPlayer;
    /**
     * Node most recently passed to onEntity; it stays null until the first one arrives, and
     * submitRecord and onStopClick dereference it without a check.
     */
    public RobotNextApi.Entity currentEntity;
    /**
     * Created lazily on the first tips click. While it is showing, submitRecord and
     * updateInputState leave the record panel hidden.
     */
    public RobotTipsDialog tipDialog;
    public PracticeCallback callback;
    /**
     * A value of 1 turns off the tips button in setupTipsButton; it is 0 when the argument is
     * absent.
     */
    public int stageType;
    //endregion


    public MicroExpressionComponent microExpression;
    public String defaultEmotion;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        this.rootView = inflater.inflate(R.layout.zn_fragment_robot_video, null);
        // The hosting activity must implement PracticeCallback, or this cast throws
        // ClassCastException.
        this.callback = (PracticeCallback) getActivity();
        return this.rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments these fields stay null, stageType stays 0 and microExpression stays
        // null, which is why later callers null-check microExpression.
        if (bundle != null) {
            this.robotName = bundle.getString("key_robot_name");
            this.exerciseId = bundle.getString("exercies_id");
            this.studyRecordId = bundle.getString("study_record_id");
            this.questionBankId = bundle.getString("question_bank_id");
            this.defaultEmotion = bundle.getString("key_robot_default_emotion");
            this.exerciseName = bundle.getString("exerciseName");
            this.stageType = bundle.getInt("key_stage_type", 0);
            this.microExpression = Components.find(MicroExpressionComponent.class);
        }
        // Built after the arguments are read so that it receives the robot name, exercise id and
        // default emotion.
        this.robotPlayer = new DialogueTypewriter(this, this.robotName, this.exerciseId, this.defaultEmotion);
        this.recordLayout = (ViewGroup) this.rootView.findViewById(R.id.record_layout);
        this.recordAction = (ViewGroup) this.rootView.findViewById(R.id.record_action);
        this.answerEdit = (MenuHidingEditText) getView().findViewById(R.id.answer_edittext);
        // Draws the record action above its siblings inside the shared parent.
        this.recordAction.bringToFront();
        this.recordController = new RecordView(getActivity(), this.recordAction);
        SpeechRecorder speechRecorder = SpeechRecorder.SpeechRecorderHolder.instance;
        // The recorder is a shared singleton, so the most recent fragment sets its subdirectory.
        // For example, "q1" and "s9" give "/q1/s9" on a '/' separator.
        speechRecorder.subDir = File.separator + (this.questionBankId + File.separator + this.studyRecordId);
        RecordView recordView = this.recordController;
        recordView.callback = this;
        (recordView.textInput = this.answerEdit).addTextChangedListener(new AnswerTextWatcher(recordView));
        this.editLayout = (FrameLayout) this.rootView.findViewById(R.id.edit_layout);
        // Must come after recordLayout and recordAction are looked up, because hideRecordPanel
        // dereferences both.
        hideRecordPanel();
        this.typewriterContainer = (ViewGroup) this.rootView.findViewById(R.id.typewriter_container);
        this.typewriter = (TypewriterView) this.rootView.findViewById(R.id.typewriter_et);
        this.leftNameView = (TextView) this.rootView.findViewById(R.id.left_name_tv);
        ViewUtils.animateHide(this.leftNameView, null);
        ViewUtils.animateHide(this.typewriterContainer, new LayoutAction(this));
        this.rightNameView = (TextView) this.rootView.findViewById(R.id.right_name_tv);
        this.rightAvatarView = (ImageView) this.rootView.findViewById(R.id.right_avatar_iv);
        this.rightSpeakerLayout = this.rootView.findViewById(R.id.right_speaker_layout);
        // Runs after the right avatar, name and container are looked up, since resetTypewriter
        // animates all three out.
        resetTypewriter();
        this.tipsText = this.rootView.findViewById(R.id.tips_text);
        // tipsText must be assigned first. hideTips also clears its click listener until
        // setupTipsButton installs one.
        hideTips();
        this.dialectTipView = (TextView) this.rootView.findViewById(R.id.dialect_tip_simple_tv);
        // The saved dialect is dereferenced below for the event and the label, so it must not be
        // null.
        this.dialectInfo = DialectManager.InstanceHolder.INSTANCE.getSavedDialect();
        reportDialectSwitch();
        this.dialectTipView.setText(this.dialectInfo.name);
        this.dialectDialog = new DialectDialog(getActivity(), new RobotVideoDialectSelectListener(this));
        this.dialectDialog.setOnDismissListener(new RobotVideoDialectTipDismissListener(this));
        this.dialectTipView.setOnClickListener(new RobotVideoDialectTipClickListener(this));
        // The dialect tip starts hidden. submitRecord, updateInputState, onRecordFinished and the
        // tips-dismiss path show it again.
        dismissDialectTip();
    }


    /**
     * Called on record start, when tips open and after submission. It hides the dialect dialog if
     * it is showing, then animates the tip label out.
     */
    public void dismissDialectTip() {
        if (this.dialectDialog != null && this.dialectDialog.isShowing()) {
            this.dialectDialog.hide();
        }
        ViewUtils.animateHide(this.dialectTipView, null);
    }


    public void showDialectView() {
        ViewUtils.animateShow(this.dialectTipView, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared recorder so the next fragment does not inherit its state.
        SpeechRecorder.SpeechRecorderHolder.instance.reset();
        // Cancels the pulse animation if it is still running and drops the reference to it.
        ValueAnimator valueAnimator = this.recordController.pulseAnimator;
        if (valueAnimator != null) {
            if (this.recordController.pulseAnimator.isRunning()) {
                this.recordController.pulseAnimator.cancel();
            }
            this.recordController.pulseAnimator = null;
        }
        // Typing is stopped and its sound released only while a line is still being typed.
        if (this.typewriter.typing) {
            this.typewriter.finishTyping();
            this.typewriter.releaseSound();
        }
        // Stops any pending robot playback held by the dialogue player.
        this.robotPlayer.cancel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback is reset only when the record panel is hidden and no
        // tips dialog is open, so hiding mid-answer keeps that state.
        if (hidden && this.recordLayout.getVisibility() != View.VISIBLE && (this.tipDialog == null || !this.tipDialog.isShowing())) {
            // Besides cancelling playback, this clears the text and hides every overlay, so the
            // next entity starts from an empty screen.
            this.robotPlayer.cancel();
            this.typewriter.setText("");
            hideRecordPanel();
            hideTips();
            dismissDialectTip();
            if (this.typewriter.typing) {
                this.typewriter.finishTyping();
                this.typewriter.releaseSound();
            }
        }
    }


    @Override
    public void onEntity(RobotNextApi.Entity entity) {
        // currentEntity is updated even when playback below is skipped, so tips and submission use
        // the latest node.
        this.currentEntity = entity;
        DialogueTypewriter player = this.robotPlayer;
        // While secondNodeStarted is set, every incoming node is ignored for playback; onStopClick
        // clears it after a successful merge.
        if (!player.secondNodeStarted) {
            String dialogueNodeId = entity.getDialogueNode().getDialogueNodeId();
            RobotNextApi.Entity.DialogueNodeBean dialogueNode = entity.getDialogueNode();
            int dialogueType = dialogueNode.getDialogueType();
            int speakerType = dialogueNode.getSpeakerType();
            // the same robot node of type 5 is not played twice in a row
            if (player.entity == null || TextUtils.isEmpty(dialogueNodeId)
                    || !dialogueNodeId.equals(player.entity.getDialogueNode().getDialogueNodeId()) || speakerType != 1
                    || dialogueType != 5) {
                // Marks a fresh run for the dialogue player before its listeners fire.
                player.playCompleted = false;
                player.cancelled = false;
                player.entity = entity;
                String voiceUrl = dialogueNode.getVoiceUrl();
                // Uses the node's emotion file if it exists on disk; otherwise it falls back to
                // the player's cacheKey, and if both are empty the step stays unchanged.
                String emotionPath = PracticeFileStorage.findExistingFile(player.view.getContext(), player.sessionId, dialogueNode.getEmotionFileName());
                if (!TextUtils.isEmpty(emotionPath)) {
                    ((RobotVideoFragment) player.view).callback.onStepChanged(emotionPath);
                } else if (!TextUtils.isEmpty(player.cacheKey)) {
                    ContextSource source = player.view;
                    String fallbackEmotion = player.cacheKey;
                    ((RobotVideoFragment) source).callback.onStepChanged(fallbackEmotion);
                }
                // Speaker 1 with type 5 opens the record panel without playback. An empty voice
                // URL, or speaker 1 with type 2, shows the writer layout without audio. Any other
                // node plays its voice URL.
                if (speakerType == 1 && dialogueType == 5) {
                    ((RobotVideoFragment) player.view).submitRecord();
                } else if (TextUtils.isEmpty(voiceUrl)) {
                    player.showWriterLayout(-1);
                } else if (speakerType == 1 && dialogueType == 2) {
                    player.showWriterLayout(-1);
                } else {
                    // Releases the previous player first, so at most one AudioPlayer belongs to
                    // the dialogue player at a time.
                    if (player.audioPlayer != null) {
                        player.releasePlayer();
                    }
                    ContextProvider provider = player.view;
                    // When the fragment has no context, for example after detaching, no player is
                    // built and nothing plays.
                    if (provider != null && provider.getContext() != null) {
                        AudioPlayer.Builder builder = new AudioPlayer.Builder().create(player.view.getContext());
                        PlayerPreparedListener preparedListener = new PlayerPreparedListener(player);
                        builder.player.setPreparedListener(preparedListener);
                        PlayerCompletionListener completionListener = new PlayerCompletionListener(player);
                        builder.player.setCompletionListener(completionListener);
                        PlayerErrorListener errorListener = new PlayerErrorListener(player);
                        builder.player.setErrorListener(errorListener);
                        player.audioPlayer = builder.player;
                        // The prepared, completion and error listeners are attached before play is
                        // posted, so none of their events are missed.
                        DialogueTypewriter.handler.postDelayed(new VoiceUrlPlayRunnable(player), 0L);
                        Logger.debug(DialogueTypewriter.TAG,
                                "playAudioAndShowLayout:path:" + player.entity.getDialogueNode().getVoiceUrl());
                    }
                }
            }
        }
    }


    /**
     * Without a duration the text is typed at charDelay per character and the listener fires;
     * with a duration the text spans it and no listener is passed.
     */
    public final void typeText(long duration, String answer, TypewriterView.OnTypeCompleteListener listener) {
        // Stops any line still being typed so the new text does not interleave with it.
        if (this.typewriter.typing) {
            this.typewriter.finishTyping();
            this.typewriter.releaseSound();
        }
        if (duration <= 0) {
            this.typewriter.setHaveVoice(true);
            // The span is the text length times charDelay. For example, 20 characters at a
            // charDelay of 50 give 1000.
            this.typewriter.appendText(answer, 3, answer.length() * this.typewriter.charDelay, listener);
            return;
        }
        this.typewriter.setHaveVoice(false);
        this.typewriter.appendText(answer, 3, duration, null);
    }


    /**
     * Sets and shows the speaker name first. Typing starts right away if the container is already
     * visible, otherwise only after its show animation completes.
     */
    public void showRobotSpeech(final String speakerName, final String answer, final long duration, final TypewriterView.OnTypeCompleteListener listener) {
        this.leftNameView.setText(speakerName);
        ViewUtils.animateShow(this.leftNameView, null);
        this.typewriter.setVisibility(View.VISIBLE);
        if (this.typewriterContainer.getVisibility() == View.VISIBLE) {
            typeText(duration, answer, listener);
        } else {
            ViewUtils.animateShow(this.typewriterContainer, new ViewCallback() {
                

                @Override 
                public void onComplete(View target) {
                    RobotVideoFragment.this.typeText(duration, answer, listener);
                }
            });
        }
    }


    public void hideTips() {
        if (this.tipDialog != null && this.tipDialog.isShowing()) {
            this.tipDialog.hide();
        }
        // The click listener is cleared as well so a hidden tip cannot open
        // the dialog.
        this.tipsText.setVisibility(View.GONE);
        this.tipsText.setOnClickListener(null);
    }


    /**
     * Fades out the right avatar, name and typewriter container. Text, typing and sound are
     * cleared only once the container's hide animation completes.
     */
    public void resetTypewriter() {
        ViewUtils.animateHide(this.rightAvatarView, null);
        ViewUtils.animateHide(this.rightNameView, null);
        ViewUtils.animateHide(this.typewriterContainer, new ViewCallback() {
            

            @Override 
            public void onComplete(View target) {
                RobotVideoFragment.this.typewriter.setText("");
                RobotVideoFragment.this.typewriter.finishTyping();
                RobotVideoFragment.this.typewriter.releaseSound();
                RobotVideoFragment.this.typewriter.setVisibility(View.GONE);
            }
        });
    }


    public final void showRecordPanel() {
        this.recordLayout.setVisibility(View.VISIBLE);
        this.recordAction.setVisibility(View.VISIBLE);
    }


    public final void hideRecordPanel() {
        this.recordLayout.setVisibility(View.GONE);
        this.recordAction.setVisibility(View.GONE);
    }


    /**
     * Prepares recording for the current node: it clears and hides the answer field and keys the
     * audio by the node id. currentEntity must be non-null here.
     */
    public void submitRecord() {
        this.answerEdit.setText("");
        this.answerEdit.setVisibility(View.INVISIBLE);
        AudioData audioData = new AudioData();
        audioData.setAudioKey(this.currentEntity.getDialogueNode().getDialogueNodeId());
        this.editLayout.setVisibility(View.GONE);
        this.recordController.setRecordData(audioData);
        // While the tips dialog is open the panel stays hidden; the dialog's dismiss listener
        // shows it afterwards.
        if (this.tipDialog == null || !this.tipDialog.isShowing()) {
            showRecordPanel();
        }
        setupTipsButton();
        showDialectView();
    }


    /**
     * Shows the answer area but keeps it disabled while recording, and starts micro-expression
     * detection when that component was found.
     */
    @Override
    public void onRecordStart(AudioData audioData) {
        dismissDialectTip();
        ViewUtils.animateShow(this.editLayout, null);
        this.answerEdit.setEnabled(false);
        this.answerEdit.setVisibility(View.VISIBLE);
        if (this.microExpression != null) {
            this.microExpression.startDetect();
        }
    }


    /**
     * With reset set, or with an empty field, the input is cleared and hidden. For example, reset
     * false with text "hello" keeps the text and enables editing. The panel, tips button and
     * dialect tip are then restored.
     */
    public final void updateInputState(boolean reset) {
        if (reset || this.answerEdit.getText() == null || TextUtils.isEmpty(this.answerEdit.getText().toString())) {
            this.answerEdit.setText("");
            ViewUtils.animateHide(this.editLayout, null);
            this.answerEdit.setVisibility(View.INVISIBLE);
        }
        if (!(this.answerEdit.getText() == null || this.answerEdit.getText().toString().length() == 0)) {
            this.answerEdit.setEnabled(true);
        }
        if (this.tipDialog == null || !this.tipDialog.isShowing()) {
            showRecordPanel();
        }
        setupTipsButton();
        showDialectView();
    }


    /**
     * When stageType is 1 the tips text is left untouched. Otherwise each call installs a fresh
     * debounced listener and shows the tip.
     */
    public void setupTipsButton() {
        if (this.stageType != 1) {
            this.tipsText.setOnClickListener(new OnDebounceClickListener() {
                

                @Override 
                public void onClockClick(View v) {
                    if (RobotVideoFragment.this.tipDialog == null) {
                        // The dialog is created on the first click and reused after that.
                        RobotVideoFragment.this.tipDialog = new RobotTipsDialog(RobotVideoFragment.this.getActivity());
                    }
                    if (RobotVideoFragment.this.currentEntity != null) {
                        String answer;
                        // Types 3 and 8 show the node's answer; every other type shows its
                        // analysis.
                        switch (RobotVideoFragment.this.currentEntity.getDialogueNode().getDialogueType()) {
                            case 3:
                            case 8:
                                answer = RobotVideoFragment.this.currentEntity.getDialogueNode().getAnswer();
                                break;
                            default:
                                answer = RobotVideoFragment.this.currentEntity.getDialogueNode().getAnalysis();
                                break;
                        }
                        RobotTipsDialog dialog = RobotVideoFragment.this.tipDialog;
                        dialog.title = RobotVideoFragment.this.getString(R.string.robot_tip_title);
                        dialog.content = answer;
                        // The dialect tip and record panel are hidden while the tips dialog is
                        // open.
                        RobotVideoFragment.this.dismissDialectTip();
                        RobotVideoFragment.this.hideRecordPanel();
                        RobotTipsDialog shownDialog = RobotVideoFragment.this.tipDialog;
                        Window window = shownDialog.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // Places the dialog 126 dp below the top of the window.
                            attributes.y = ViewUtils.dp2px(shownDialog.context, 126);
                            window.setGravity(Gravity.TOP);
                            window.setAttributes(attributes);
                        }
                        shownDialog.show();
                        RobotVideoFragment.this.tipsText.setVisibility(View.GONE);
                        // On dismissal the dialect tip returns only when no recording is in
                        // progress, while the record panel and tips text always return.
                        RobotVideoFragment.this.tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            

                            @Override 
                            public void onDismiss(DialogInterface dialog) {
                                if (!RobotVideoFragment.this.recordController.recording) {
                                    RobotVideoFragment.this.showDialectView();
                                }
                                RobotVideoFragment.this.showRecordPanel();
                                RobotVideoFragment.this.tipsText.setVisibility(View.VISIBLE);
                            }
                        });
                        // Builds MessageParams holding the mission id, mission name and current
                        // node id, then passes them to show.
                        MessageParams.of(R.string.practice_point, R.string.practice_show_tips).put(RobotVideoFragment.this.getString(R.string.key_mission_id), RobotVideoFragment.this.exerciseId).put(RobotVideoFragment.this.getString(R.string.key_mission_name), RobotVideoFragment.this.exerciseName).put(RobotVideoFragment.this.getString(R.string.key_question_id), RobotVideoFragment.this.currentEntity.getDialogueNode().getDialogueNodeId()).show(MessageParams.resolveString(R.string.practice_point));
                    }
                }
            });
            this.tipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds MessageParams holding the mission and the saved dialect name; it is called once in
     * onViewCreated after dialectInfo is loaded.
     */
    public final void reportDialectSwitch() {
        MessageParams.of(R.string.practice_point, R.string.practice_switch_dialect).put(getString(R.string.key_mission_id), this.exerciseId).put(getString(R.string.key_mission_name), this.exerciseName).put(getString(R.string.key_dialect_name), this.dialectInfo.name).show(MessageParams.resolveString(R.string.practice_point));
    }

    /**
     * Recognition produced nothing: text already typed is kept, and micro-expression detection
     * stops.
     */
    @Override
    public void onEmptyResult() {
        updateInputState(false);
        if (this.microExpression != null) {
            this.microExpression.stopDetect();
        }
    }


    /**
     * Appends rather than replaces, so successive recognition chunks build up one answer.
     */
    @Override
    public void onTextResult(String text) {
        this.answerEdit.append(text);
    }


    /**
     * Clears the input unconditionally; the MessageParams entry is built only when a node is
     * present.
     */
    @Override
    public void onRecordError() {
        updateInputState(true);
        if (this.currentEntity != null) {
            MessageParams.of(R.string.practice_point, R.string.practice_withdraw_record).put(getString(R.string.key_mission_id), this.exerciseId).put(getString(R.string.key_mission_name), this.exerciseName).put(getString(R.string.key_question_id), this.currentEntity.getDialogueNode().getDialogueNodeId()).show(MessageParams.resolveString(R.string.practice_point));
        }
    }


    /**
     * The answer is read before hideTips. An empty answer shows one of two toasts, chosen by
     * whether any audio was recorded.
     */
    @Override
    public void onStopClick() {
        final String answer = this.answerEdit.getText().toString();
        hideTips();
        if (TextUtils.isEmpty(answer)) {
            if (this.recordController.audioData.isEmpty()) {
                ViewUtils.showToastRes(getActivity(), R.string.practice_answer_empty, Toast.LENGTH_LONG);
            } else {
                ViewUtils.showToastRes(getActivity(), R.string.practice_answer_audio_empty, Toast.LENGTH_LONG);
            }
        } else {
            // Merging runs asynchronously, and submission happens only in the success consumer.
            this.recordController.audioData.mergeAudio().subscribe(new Consumer() {
                

                @Override 
                public void accept(Object obj) throws Exception {
                    AudioData audioData = (AudioData) obj;
                    // Re-enables onEntity playback for the node that follows this answer.
                    RobotVideoFragment.this.robotPlayer.secondNodeStarted = false;
                    RobotVideoFragment.this.callback.onAnswerSubmitted(RobotVideoFragment.this.currentEntity.getDialogueNode().getDialogueNodeId(), answer, audioData);
                    RobotVideoFragment.this.hideRecordPanel();
                    RobotVideoFragment.this.hideTips();
                    RobotVideoFragment.this.dismissDialectTip();
                }
            }, new Consumer<Throwable>() {

                @Override 
                public void accept(Throwable throwable) throws Exception {
                    // On failure the error is only logged and the record panel stays as it is.
                    Logger.debug("RobotVideoFragment", "mergeAudio failed:" + throwable);
                }
            });
        }
    }

    /**
     * Re-enables editing with the cursor at the end of the recognized text, shows the dialect tip,
     * and stops micro-expression detection.
     */
    @Override
    public void onRecordFinished() {
        this.answerEdit.setEnabled(true);
        this.answerEdit.setSelection(this.answerEdit.length());
        showDialectView();
        if (this.microExpression != null) {
            this.microExpression.stopDetect();
        }
    }
}
