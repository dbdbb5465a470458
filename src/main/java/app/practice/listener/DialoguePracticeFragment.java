/*
 * Runs one question of a dialogue practice: the current question's text is typed out with a
 * typewriter animation, sometimes after an NPC voice clip has started, and then the record panel
 * appears so the user can answer by speech or by editing text. The attaching activity, cast to
 * PracticeCallback, supplies the shared PracticeSession, registers this fragment as its event
 * listener and receives the finished answer through showRecord. RecordView callbacks drive the
 * answer state: recording hides the NPC and dialect tip, finishing unlocks editing, and stopping
 * merges the audio and then submits. The fields audioPlayer and wasPlayingOnPause are shared by
 * playNpcVoice, the media listeners and the pause/resume handlers. onAttach must succeed before
 * onViewCreated, which reads practiceHost at once.
 */
package app.practice.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.xueyuan.res.KeyboardRelativeLayout;

import app.audio.AudioPlayer;
import app.base.fragment.TitleBarFragment;
import app.params.MessageParams;
import app.practice.dialect.DialectDialog;
import app.speech.recognizer.AnswerTextWatcher;
import app.speech.recognizer.AudioData;
import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.speech.recognizer.RecordView;
import app.speech.recognizer.SpeechRecorder;
import app.util.ViewUtils;
import io.reactivex.functions.Consumer;
import practice.draw.guide.PracticeHelpDialog;
import practice.robot.dialogue.PracticeSession;

import java.io.File;
import java.text.SimpleDateFormat;

@Route(group = "智能陪练", name = "对话训练", path = "/practice_partner/DialoguePractice")
public class DialoguePracticeFragment extends TitleBarFragment
        implements PracticeCallback.Event, RecordView.RecordCallback {

    /*************************** 常量 ***************************/
    public static final String TAG = DialoguePracticeFragment.class.getSimpleName();

    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss");


    /*************************** 成员变量 ***************************/
    public String exerciseId;
    public String exerciseName;
    public TextView tipsText;
    public TextView timeText;
    public RelativeLayout recordLayout;
    public TypewriterView typewriter;

    public AudioPlayer audioPlayer;
    /**
     * Set by onPause when the player was playing or still preparing, and by the prepared listener
     * when the clip became ready while the fragment was inactive; onResume restarts playback once
     * and then clears it.
     */
    public boolean wasPlayingOnPause;

    public String questionName;

    public ImageView textFinishShow;
    public RecordView chatHelper;
    public EditText answerEditText;
    public View npcLayout;
    public ImageView npcImage;
    public TextView npcName;
    public ImageView npcVoice;
    public TextView questionText;
    public View questionLayout;

    public RelativeLayout typewriterContainer;

    /**
     * Flips only through onRecordStart (to true) and resetAnswerInput (to false), and each flip
     * runs animateHide on typewriterContainer with a TextToggleClickListener, so the toggle
     * animation runs once per transition, not on every callback.
     */
    public boolean isExpanded;

    public PracticeHelpDialog practiceDialog;

    /**
     * 是否可显示方言提示的标识位
     */
    public boolean inputReady = true;

    /**
     * 当前方言
     */
    public DialectInfo dialectInfo;

    public DialectDialog dialectTipDialog;

    public TextView dialectTipView;

    /**
     * 一系列回调
     */
    public PracticeCallback practiceHost;
    /**
     * Height of the soft keyboard last reported, the answer box moved above it, and the button
     * that scrolls the dialogue back down.
     */
    public int keyboardHeight;
    public View editLayout;
    public View gotoBottomView;

    /*************************** 生命周期 ***************************/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the activity does not implement PracticeCallback the cast throws, and the fragment
        // finishes instead of running without a host.
        try {
            practiceHost = (PracticeCallback) activity;
            practiceHost.attachListener(this);
        } catch (Exception e) {
            finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.zn_fragment_dialogue, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取数据
        Intent i = getActivity().getIntent();
        // The exercise id and name are used only to tag the message in onRecordError; they stay
        // null when the extras are missing.
        if (i != null) {
            exerciseId = i.getStringExtra("exerciseId");
            exerciseName = i.getStringExtra("exerciseName");
        }

        GetQuestionList.Entity.Question question = practiceHost.getRecordDetail().currentQuestion();
        // A null question name becomes "" so the typewriter task and the equality check in the
        // finish action always get a non-null string.
        questionName = question.questionName == null ? "" : question.questionName;
        tipsText = getView().findViewById(R.id.tips_text);
        timeText = getView().findViewById(R.id.time_text);
        recordLayout = getView().findViewById(R.id.record_action);
        npcImage = getView().findViewById(R.id.npc_image);
        npcVoice = getView().findViewById(R.id.npc_voice);
        npcLayout = getView().findViewById(R.id.npc_layout);
        npcName = getView().findViewById(R.id.npc_name);

        // Raises the record panel above its siblings in the drawing order, so it is not covered
        // once it becomes visible.
        recordLayout.bringToFront();
        questionText = getView().findViewById(R.id.question_text);
        questionText.setVisibility(View.GONE);
        // Lets a long question scroll inside its own view instead of being cut off.
        questionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        answerEditText = getView().findViewById(R.id.answer_edittext);
        answerEditText.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);

        chatHelper = new RecordView(getActivity(), recordLayout);
        // 录音文件目录按记录标识区分
        String recordKey = practiceHost.getRecordDetail().recordKey;
        SpeechRecorder recorder = SpeechRecorder.SpeechRecorderHolder.instance;
        // The recorder is a shared singleton, so this must be set before any recording starts;
        // recordings then go to a subfolder named after the record key, e.g. key "abc" gives
        // File.separator + "abc".
        recorder.subDir = File.separator + recordKey;
        // RecordView reports back through this fragment's RecordCallback methods; the answer box
        // is then given to it as its text input and watched by AnswerTextWatcher.
        chatHelper.callback = this;
        (chatHelper.textInput = answerEditText).addTextChangedListener(new AnswerTextWatcher(chatHelper));

        textFinishShow = getView().findViewById(R.id.text_finish_show);
        typewriterContainer = getView().findViewById(R.id.typewriter_container);
        questionLayout = getView().findViewById(R.id.question_layout);

        // 练练手模式：按题型决定是否显示提示
        if (practiceHost.getRecordDetail().isPractice) {
            // In practice mode the hint link appears only for question-type items that are not
            // meant to hide the answer; tapping it goes to QuestionHintClickListener with the
            // current question.
            if (!question.isQuestionType() || practiceHost.getRecordDetail().needHideAnswer) {
                tipsText.setVisibility(View.GONE);
                textFinishShow.setVisibility(View.INVISIBLE);
            } else {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.robot_tip_title));
                tipsText.setOnClickListener(new QuestionHintClickListener(this, question));
            }
        } else {
            PracticeSession session = practiceHost.getRecordDetail();
            // Outside practice mode the timer label is shown only when the session has a positive
            // time limit.
            if (session.timeLimit > 0 && !session.isPractice) {
                timeText.setVisibility(View.VISIBLE);
            }
        }

        // 打字机效果
        typewriter = getView().findViewById(R.id.typewriter);
        // Three paths lead to typing: question type with no NPC name types at once; question type
        // with an NPC shows the avatar and tries the voice clip; any other item type hides the NPC
        // area and types at once.
        if (question.isQuestionType()) {
            if (TextUtils.isEmpty(question.npcName)) {
                ViewUtils.animateHide(npcLayout, null);
                // 无NPC时隐藏NPC区域，直接打字
                typeQuestionText();
            } else {
                ViewUtils.animateShow(npcLayout, null);
                npcName.setPadding(TitleBarFragment.dip2px(3.0F), 0, 0, 0);
                ZnSDKImageLoader.getInstance().loadRoundImg(npcImage, new LoaderOptions.Builder(question.photo).
                        addRoundDp(26).addDefResId(R.drawable.default_ai_npc).build());
                npcVoice.setOnClickListener(new MuteToggleListener(this));
                npcName.setText(question.npcName);
                // Top and bottom padding start at 36dp; onRecordStart changes them to 15dp and 0,
                // and resetAnswerInput restores 36dp.
                typewriterContainer.setPadding(typewriterContainer.getPaddingLeft(), TitleBarFragment.dip2px(36.0F),
                        typewriterContainer.getPaddingRight(), TitleBarFragment.dip2px(36.0F));
                // playNpcVoice returns true only when a clip was loaded or resumed; then typing
                // waits for the prepared listener, otherwise it starts here.
                boolean play = playNpcVoice();
                typewriter.setHaveVoice(!play);
                if (!play) {
                    typeQuestionText();
                }
            }
        } else {
            ViewUtils.animateHide(npcLayout, null);
            typeQuestionText();
        }

        // 打字机区域点击事件
        if (!question.isQuestionType()) {
            TypewriterSubmitClickListener typewriterClickListener = new TypewriterSubmitClickListener(this);
            View[] tops = {typewriter, getView()};
            for (View top : tops) {
                top.setOnClickListener(typewriterClickListener);
            }
        } else {
            TypewriterCloseClickListener typewriterClickListener = new TypewriterCloseClickListener(this);
            View[] tops = {typewriter, getView()};
            for (View top : tops) {
                top.setOnClickListener(typewriterClickListener);
            }
        }

        editLayout = getView().findViewById(R.id.edit_layout);
        gotoBottomView = getView().findViewById(R.id.goto_bottom);
        // The layout root must be a KeyboardRelativeLayout, or this cast throws; soft-keyboard
        // events are passed to KeyboardListener.
        KeyboardRelativeLayout inputLayout = (KeyboardRelativeLayout) getView();
        inputLayout.setOnSoftKeyboardListener(new KeyboardListener(this));

        dialectTipView = getView().findViewById(R.id.dialect_tip_simple_tv);
        // The tip shows the saved dialect's name but starts hidden; it appears when a question
        // finishes typing, provided no recording is in progress.
        dialectInfo = DialectManager.InstanceHolder.INSTANCE.getSavedDialect();
        dialectTipView.setText(dialectInfo.name);
        dialectTipDialog = new DialectDialog(getActivity(), new DialectSelectListener(this));
        dialectTipDialog.setOnDismissListener(new DialogueDialectTipDismissListener(this));
        dialectTipView.setOnClickListener(new HideViewClickListener(this));
        ViewUtils.animateHide(dialectTipView, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Open dialogs are dismissed here so their windows do not outlive the fragment.
        Dialog dialog = practiceDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        TypewriterView typewriterView = typewriter;
        if (typewriterView != null && typewriterView.typing) {
            typewriterView.finishTyping();
            typewriter.releaseSound();
        }

        if (audioPlayer != null) {
            // playNpcVoice mutes the music stream when the session is finished, so it is unmuted
            // before release; otherwise the stream would stay muted after the fragment is gone.
            if (practiceHost.getRecordDetail().isFinished) {
                audioPlayer.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean playing;
        // Playback counts as active if the player is playing or a prepare has been requested but
        // has not completed; pausing during loading therefore still sets wasPlayingOnPause to
        // true.
        if (audioPlayer == null || !audioPlayer.player.isPlaying() && !audioPlayer.prepareRequested) {
            playing = false;
        } else {
            audioPlayer.pause();
            playing = true;
        }
        wasPlayingOnPause = playing;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioPlayer != null && wasPlayingOnPause) {
            // With an existing player, playNpcVoice calls resume() and also refreshes the voice
            // icon.
            playNpcVoice();
            wasPlayingOnPause = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        TypewriterView typewriterView = typewriter;
        // Only a typewriter that is still typing is finished early, and its sound is released with
        // it.
        if (typewriterView != null && typewriterView.typing) {
            typewriterView.finishTyping();
            typewriter.releaseSound();
        }
    }

    /**
     * The typewriter's tag works as a one-time guard: the first call sets it to true and queues
     * the work, and later calls do nothing. For example, on the voice path onPrepared types the
     * text, then completion calls stopAudioPlayback, which calls this again with no effect.
     */
    public final void typeQuestionText() {
        final GetQuestionList.Entity.Question question = practiceHost.getRecordDetail().currentQuestion();
        final TypewriterView target = typewriter;
        if (target != null && (target.getTag() == null || (!(Boolean) target.getTag()))) {
            target.setTag(true);
            String str = new String(questionName);
            // A punctuation-aware typing task is queued at the view's character delay, and the
            // queue is started only if it is idle, so it is never started twice.
            target.taskQueue.add(target.new PunctuationTypeTask(str, target.charDelay, target.advanceRunnable, null));
            if (!target.typing) {
                target.typeNext();
            }

            // Runs after the typed text is done, or after finishTyping cuts it short; it then puts
            // the full question on screen and reveals the answer controls for question items.
            target.finishAction = new Runnable() {
                @Override
                public void run() {
                    // If typing was interrupted the shown text can be partial, so the full
                    // question name is set.
                    if (!TextUtils.equals(typewriter.getText().toString(), questionName)) {
                        typewriter.setText(questionName);
                    }
                    typewriter.releaseSound();

                    // 是否需要语音回答判断 + 自适应
                    if (question.isQuestionType()) {
                        if (inputReady) {
                            ViewUtils.animateShow(dialectTipView, null);
                        }

                        recordLayout.setVisibility(View.VISIBLE);

                        // 为当前题目新建一条录音记录
                        RecordView recordView = chatHelper;
                        PracticeSession session = practiceHost.getRecordDetail();
                        // Each question gets a fresh AudioData keyed by its question id; it is
                        // appended to questionViews and bound to the RecordView, and onStopClick
                        // later reads it back as currentHolder.
                        session.currentHolder = new AudioData();
                        GetQuestionList.Entity.Question current = session.currentQuestion();
                        session.currentHolder.setAudioKey(current.questionId);
                        session.questionViews.add(session.currentHolder);
                        recordView.setRecordData(session.currentHolder);

                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typewriterContainer.getLayoutParams();
                        // Once the record panel is visible, the container's bottom margin is
                        // raised to 80dp.
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, TitleBarFragment.dip2px(80.0F));
                        typewriterContainer.setLayoutParams(layoutParams);
                    } else {
                        // Items that are not questions get only the finish indicator, with no
                        // recording.
                        textFinishShow.setVisibility(View.VISIBLE);
                    }
                }
            };
            // The finish task is queued after the typing task, so finishAction runs only once the
            // question text has been handled.
            target.taskQueue.add(target.new FinishTask(target.finishAction, target.advanceRunnable, null));
            if (!target.typing) {
                target.typeNext();
            }
        }
    }

    /**
     * 进行输入还原
     *
     * @param force 是否需要严格删除所有输入
     */
    public final void resetAnswerInput(boolean force) {
        // Leaving the recording state lets the dialect tip show again.
        inputReady = true;
        ViewUtils.animateShow(dialectTipView, null);

        // The box is cleared only when forced or already empty: onEmptyResult passes false and
        // keeps typed text, while onRecordError passes true and wipes it. The expanded state and
        // the 36dp padding are restored in the same branch.
        if (force || answerEditText.getText() == null || TextUtils.isEmpty(answerEditText.getText().toString())) {
            answerEditText.setText("");

            if (isExpanded) {
                isExpanded = false;
                ViewUtils.animateHide(typewriterContainer, new TextToggleClickListener(this));
            }
            typewriterContainer.setPadding(typewriterContainer.getPaddingLeft(), TitleBarFragment.dip2px(36.0F),
                    typewriterContainer.getPaddingRight(), TitleBarFragment.dip2px(36.0F));
        }
    }

    @Override
    public void onRecordStart(AudioData pair) {
        // 开始录音时，不再进度方言
        inputReady = false;

        // The dialect picker is hidden while recording so the dialect cannot change mid-recording.
        if (dialectTipDialog != null && dialectTipDialog.isShowing()) {
            dialectTipDialog.hide();
        }

        // 开始录制，隐藏提示view
        ViewUtils.animateHide(dialectTipView, null);

        // The answer box is locked while speech is being recognised into it.
        answerEditText.setFocusable(false);
        ViewUtils.animateHide(npcLayout, null);
        ViewUtils.animateHide(npcVoice, null);

        if (!isExpanded) {
            isExpanded = true;
            ViewUtils.animateHide(typewriterContainer, new TextToggleClickListener(this));
        }
        // The container padding goes to 15dp top and 0 bottom for the recording layout;
        // resetAnswerInput restores 36dp.
        typewriterContainer.setPadding(typewriterContainer.getPaddingLeft(), TitleBarFragment.dip2px(15.0F),
                typewriterContainer.getPaddingRight(), 0);
    }

    @Override
    public void onRecordFinished() {
        // 录制完毕后，可编辑答案
        if (practiceHost.getRecordDetail().answerEditable) {
            answerEditText.setFocusable(true);
            answerEditText.setSelection(answerEditText.length());
            answerEditText.requestFocus();
            answerEditText.setFocusableInTouchMode(true);
        } else {
            answerEditText.setFocusable(false);
        }

        // 输入结束后，需要进行方言提示
        inputReady = true;
        ViewUtils.animateShow(dialectTipView, null);
    }

    @Override
    public void onEmptyResult() {
        resetAnswerInput(false);
    }

    @Override
    public void onTextResult(String text) {
        // Recognised text is appended, not replaced, so several partial results add up into one
        // answer.
        answerEditText.append(text);
    }

    @Override
    public void onStopClick() {
        final String answer = answerEditText.getText().toString();

        // Empty text gives one of two toasts: one when no audio was recorded either, and another
        // when audio exists but produced no text.
        if (TextUtils.isEmpty(answer)) {
            if (practiceHost.getRecordDetail().currentHolder.isEmpty()) {
                ViewUtils.showToastRes(getActivity(), R.string.practice_answer_empty, Toast.LENGTH_LONG);
            } else {
                ViewUtils.showToastRes(getActivity(), R.string.practice_answer_audio_empty, Toast.LENGTH_LONG);
            }
            return;
        }

        addWaiting();

        // The answer is read before this asynchronous merge, so edits made while merging do not
        // change what is submitted. On success the host shows the record and reports back through
        // WaitingResultCallback; on failure the waiting state is cancelled and an audio error
        // toast appears.
        practiceHost.getRecordDetail().currentHolder.mergeAudio().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                practiceHost.showRecord(answer, new WaitingResultCallback(DialoguePracticeFragment.this));
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                cancelWaiting();
                ViewUtils.showToastRes(getActivity(), R.string.audio_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onRecordError() {
        // The input is fully cleared, then the withdrawn recording is reported through
        // MessageParams with the exercise id, exercise name and current question id.
        resetAnswerInput(true);
        GetQuestionList.Entity.Question question = practiceHost.getRecordDetail().currentQuestion();
        MessageParams
                .of(R.string.practice_point, R.string.practice_withdraw_record)
                .put(getString(R.string.key_mission_id), exerciseId)
                .put(getString(R.string.key_mission_name), exerciseName)
                .put(getString(R.string.key_question_id), question.questionId)
                .show(MessageParams.resolveString(R.string.practice_point));
    }

    /**
     * 进行播放图标更新
     *
     * @param playing 是否在播放中
     */
    public final void updateNpcVoiceIcon(boolean playing) {
        // Any running animation is stopped before its drawable is replaced.
        Drawable d = npcVoice.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }

        if (playing) {
            npcVoice.setImageResource(R.drawable.practice_npc_mp3_playing_anim);
            // The playing resource is expected to load as an AnimationDrawable, since it is cast
            // and started right away.
            AnimationDrawable nd = (AnimationDrawable) npcVoice.getDrawable();
            nd.start();
        } else {
            npcVoice.setImageResource(R.drawable.practice_npc_mp3_mute);
        }
    }

    public final boolean playNpcVoice() {
        GetQuestionList.Entity.Question question = practiceHost.getRecordDetail().currentQuestion();
        // A clip exists only when voiceType is 0 or more and the URL is non-empty; otherwise this
        // returns false and the caller types at once.
        if (question.voiceType >= 0 && !TextUtils.isEmpty(question.voiceUrl)) {
            // NPC可用显示才行
            if (npcLayout.getVisibility() != View.VISIBLE) {
                ViewUtils.animateHide(npcVoice, null);
                return false;
            } else {
                ViewUtils.animateShow(npcVoice, null);

                // In a finished session the icon shows as muted, matching the stream mute applied
                // after loading.
                if (practiceHost.getRecordDetail().isFinished) {
                    // 静默模式，默认不点开
                    updateNpcVoiceIcon(false);
                } else {
                    updateNpcVoiceIcon(true);
                }
            }

            // The first call builds and loads a new player with its listeners; later calls, such
            // as from onResume, only resume the existing player.
            if (audioPlayer == null) {
                final AudioPlayer.Builder builder = new AudioPlayer.Builder().create(getActivity());

                MediaPlayer.OnPreparedListener l = new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Typing starts once the clip is ready, so text and voice begin together;
                        // if the fragment is no longer active, playback is paused and flagged so
                        // onResume restarts it.
                        typeQuestionText();
                        if (!isActive()) {
                            audioPlayer.pause();
                            wasPlayingOnPause = true;
                        }
                    }
                };
                builder.player.setPreparedListener(l);

                MediaPlayer.OnErrorListener el = new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Both a playback error and normal completion tear the player down through
                        // stopAudioPlayback.
                        stopAudioPlayback(DialoguePracticeFragment.this);
                        return true;
                    }
                };
                builder.player.setErrorListener(el);

                MediaPlayer.OnCompletionListener cl = new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopAudioPlayback(DialoguePracticeFragment.this);
                    }
                };
                builder.player.setCompletionListener(cl);

                (audioPlayer = builder.player).load(question.voiceUrl);
                // The music stream is muted exactly when the session is finished; onDestroy and
                // stopAudioPlayback undo this under the same condition.
                audioPlayer.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, practiceHost.getRecordDetail().isFinished);
            } else {
                audioPlayer.resume();
            }

            return true;
        }

        return false;
    }

    /**
     * The parameter is the fragment itself. Without a player, only the icon is reset. With one,
     * the question is typed (a no-op if already started), the player is stopped, the stream is
     * unmuted if it was muted, and the player is released and set to null so the next playNpcVoice
     * builds a fresh one.
     */
    public static void stopAudioPlayback(DialoguePracticeFragment activity) {
        activity.updateNpcVoiceIcon(false);
        if (activity.audioPlayer != null) {
            activity.typeQuestionText();
            activity.audioPlayer.stop();
            if (activity.practiceHost.getRecordDetail().isFinished) {
                activity.audioPlayer.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            activity.audioPlayer.release();
            activity.audioPlayer = null;
        }
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setWasPlayingOnPause(DialoguePracticeFragment activity, boolean playing) {
        activity.wasPlayingOnPause = playing;
        return playing;
    }
}
