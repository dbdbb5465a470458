/*
 * Shows one dialogue node's speech as typed text and then advances the dialogue. showWriterLayout
 * receives the voice length from the prepared listener, or -1 from the error listener, and starts
 * typing with this object as the completion listener. Typing end (onComplete) and audio end
 * (PlayerCompletionListener) each replace writerDisposable with startDelayedNext. That chain waits
 * 1 s, hides the typing views and waits 250 ms more, then either submits an answer for the node or
 * reports the step and submits a record. cancel sets the flag that onComplete checks and clears
 * the shared handler; once an entity is bound, it also releases the player and disposes the chain.
 */
package practice.robot.dialogue;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.audio.AudioPlayer;
import app.practice.callback.ContextSource;
import app.practice.listener.LayoutAction;
import app.practice.listener.RobotVideoFragment;
import app.practice.listener.VisibilityAction;
import app.practice.storage.PracticeFileStorage;
import app.user.UserInfoHolder;
import app.util.ViewUtils;
import app.util.log.Logger;

import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.api.RobotNextApi;

import java.util.concurrent.TimeUnit;

public class DialogueTypewriter implements TypewriterView.OnTypeCompleteListener {

    public static final String TAG = "DialogueTypewriter";

    public ContextSource view;
    public AudioPlayer audioPlayer;
    /**
     * Must be set before playback starts, because showWriterLayout and the delayed chain read its
     * dialogue node without a null check.
     */
    public RobotNextApi.Entity entity;
    public String title;
    public String sessionId;
    /**
     * The pending advance chain. Whoever starts a new chain disposes this one first, so a chain
     * that is still waiting is replaced and its timer starts over.
     */
    public io.reactivex.disposables.Disposable writerDisposable;
    public boolean cancelled;
    /**
     * Result of the storage lookup for this session and voice token. The second-node branch of the
     * chain hands it to the step callback.
     */
    public final String cacheKey;

    public boolean secondNodeStarted;

    /** Whether the current node's voice has played to its end; cleared when a new node starts playing. */
    public boolean playCompleted;

    /**
     * Static, so every instance shares it; the no-argument constructor binds it to the looper of
     * the thread that loads the class.
     */
    public static Handler handler = new Handler();

    public DialogueTypewriter(ContextSource view, String title, String sessionId, String voiceToken) {
        this.view = view;
        this.title = title;
        this.sessionId = sessionId;
        cacheKey = PracticeFileStorage.findExistingFile(view.getContext(), sessionId, voiceToken);
    }

    /**
     * Null or empty input gives the empty string. Text longer than 10 characters becomes its first
     * 9 plus "...", so a 12-character name keeps 9 characters, while one of exactly 10 stays
     * whole.
     */
    public String truncateText(String originalText) {
        if (TextUtils.isEmpty(originalText)) return "";
        int maxLength = 10;
        return originalText.length() > maxLength ? originalText.substring(0, 9) + "..." : originalText;
    }

    /**
     * Clears every pending callback on the shared handler, including those posted by other
     * instances.
     */
    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        // Without a bound entity the method stops here, leaving the player and the chain
        // untouched.
        if (entity == null) return;
        releasePlayer();

        if (writerDisposable != null) {
            writerDisposable.dispose();
        }

    }


    /**
     * Picks the speaker layout and hands duration on to the fragment's typing call, with this
     * instance as the listener, so typing end lands in onComplete.
     */
    public final void showWriterLayout(int duration) {
        Logger.debug(TAG, "showWriterLayout:duration:" + duration);
        RobotNextApi.Entity.DialogueNodeBean nodeBean = entity.getDialogueNode();
        // Types 3, 4, 5 and 99 use the robot speech layout. Any other type uses it too, unless the
        // speaker type is 1, which fills the right-hand user side with the logged-in user's name
        // and avatar.
        switch (nodeBean.getDialogueType()) {
            case 3:
            case 4:
            case 5:
                ((RobotVideoFragment) this.view).showRobotSpeech(truncateText(title), nodeBean.getSpeakerText(), duration, this);
                break;
            default: {
                if (nodeBean.getSpeakerType() == 1) {
                    RobotVideoFragment fragment = (RobotVideoFragment) this.view;
                    String userName = truncateText(UserInfoHolder.INSTANCE.getUserInfo().getUserName());
                    String avatarUrl = UserInfoHolder.INSTANCE.getUserInfo().getAvatarUrl();
                    String speakerText = nodeBean.getSpeakerText();
                    fragment.rightNameView.setText(userName);
                    fragment.rightSpeakerLayout.setVisibility(View.VISIBLE);
                    ViewUtils.animateShow(fragment.rightNameView, null);
                    ViewUtils.animateShow(fragment.rightAvatarView, null);
                    if (fragment.typewriterContainer.getVisibility() == View.VISIBLE) {
                        fragment.typeText(duration, speakerText, this);
                    } else {
                        // start typing once the container has been shown
                        ViewUtils.animateShow(fragment.typewriterContainer, new VisibilityAction(fragment, duration, speakerText, this));
                    }
                    ZnSDKImageLoader.getInstance().loadCircleImg(fragment.rightAvatarView, new LoaderOptions.Builder(avatarUrl).build());
                } else {
                    ((RobotVideoFragment) this.view).showRobotSpeech(truncateText(title), nodeBean.getSpeakerText(), duration, this);
                }
                break;
            }
            case 99:
                ((RobotVideoFragment) this.view).showRobotSpeech(truncateText(title), nodeBean.getSpeakerText(), duration, this);
                break;
        }

    }

    public final void releasePlayer() {
        if (audioPlayer == null) return;
        audioPlayer.stop();
        audioPlayer.release();
        audioPlayer = null;
    }

    /**
     * After 1 s it hides the left name and the typing container and resets the typewriter; 250 ms
     * later it picks the next step. It stops when the fragment is destroyed, and the caller keeps
     * the returned handle in writerDisposable.
     */
    @NonNull
    public final io.reactivex.disposables.Disposable startDelayedNext() {
        return io.reactivex.Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((RobotVideoFragment) this.view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .doOnNext(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        RobotVideoFragment view = (RobotVideoFragment) DialogueTypewriter.this.view;
                        ViewUtils.animateHide(view.leftNameView, null);
                        ViewUtils.animateHide(view.typewriterContainer, new LayoutAction(view));
                        view.resetTypewriter();
                    }
                })
                .flatMap(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return io.reactivex.Observable.timer(250L, TimeUnit.MILLISECONDS)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Types 3 and 4, and type 8 with any speaker type except 2, go on to the
                        // second-node branch. Every other case submits an answer for this node id
                        // with no extra data and stops.
                        RobotNextApi.Entity.DialogueNodeBean nodeBean = entity.getDialogueNode();
                        switch (nodeBean.getDialogueType()) {
                            case 3:
                            case 4:
                                break;
                            case 8:
                                if (nodeBean.getSpeakerType() != 2) break;
                                // speaker type 2 falls through to loading the next node
                            default:
                                ((RobotVideoFragment) view).callback.onAnswerSubmitted(DialogueTypewriter.this.entity.getDialogueNode().getDialogueNodeId(), null, null);
                                return;
                        }

                        // The step callback is told only when the storage lookup found something.
                        if (!TextUtils.isEmpty(cacheKey)) {
                            ((RobotVideoFragment) view).callback.onStepChanged(cacheKey);
                        }
                        Logger.debug(TAG, "do second node");
                        ((RobotVideoFragment) view).submitRecord();
                        secondNodeStarted = true;
                    }
                });
    }

    @Override
    public void onComplete() {
        if (cancelled) {
            return;
        }
        if(view.getContext() == null){
            return;
        }
        Logger.debug(TAG, "write onComplete");
        // Any chain still waiting, such as one started by the audio completion listener, is
        // disposed, so the 1 s wait starts again from now.
        if (writerDisposable != null) {
            writerDisposable.dispose();
        }
        writerDisposable = startDelayedNext();
    }
}
