/*
 * Turns a read-only EditText into a typewriter that shows queued text one character at a time with
 * a tick sound. appendText queues a LineLimitedTypeTask and calls typeNext if idle; each task
 * reposts itself on its own Handler and, when its text runs out, calls its listener and then,
 * while typing is still true, its end action, advanceRunnable, which polls the next task. The
 * shared typing flag stops any task at its next step when finishTyping or releaseSound clears it.
 * A click while typing finishes typing instead of reaching the caller's click listener, and a
 * touch that scrolled the text is not taken as a click.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

@SuppressLint("AppCompatCustomView")
public class TypewriterView extends EditText {

    /**
     * True while the queue is advancing; tasks check it before each character and before
     * reposting.
     */
    public boolean typing = false;
    public long charDelay = 150;

    public SoundPool soundPool;
    /**
     * -1 means no sound is loaded, and every play is skipped.
     */
    public int soundId = -1;
    /**
     * Set by any scroll and reset on touch down, so onTouchEvent can tell a scroll from a tap.
     */
    public boolean scrolled;
    public Queue<TypeTask> taskQueue = new LinkedList<>();
    public Runnable finishAction;
    public boolean voiceEnabled = true;
    private TypeTask currentTask;
    public Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            typeNext();
        }
    };

    /**
     * With no key listener and no focus the view only shows text and never opens a keyboard.
     */
    public TypewriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        moveCursorToEnd();
        setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        initSound(context);

        setKeyListener(null);
        setFocusable(false);
        setCursorVisible(false);
        setVerticalScrollBarEnabled(true);
    }


    public final void moveCursorToEnd() {
        setSelection(getText().length());
    }

    /**
     * Removes the current task's pending post, so its rest of text is not typed; the queue is
     * kept. setSelection(0) moves the view back to the start.
     */
    public void finishTyping() {
        typing = false;
        if (currentTask != null) currentTask.handler.removeCallbacks(currentTask);
        if (finishAction != null)
            finishAction.run();
        setSelection(0);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrolled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Skipping super on the up event means no performClick, so a scroll never counts
                // as a click.
                if (scrolled) return true;
        }
        return super.onTouchEvent(event);
    }

    public void setHaveVoice(boolean enabled) {
        voiceEnabled = enabled;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Every listener is wrapped, a null one too, so a tap always finishes typing while it
        // runs.
        super.setOnClickListener(new ClickDelegate(l));
    }

    /**
     * Sentence ends hold the next character back 800 ms in PunctuationTypeTask; the pause
     * characters below hold it 400 ms.
     */
    private static char[] sentenceEnd = new char[]{'.', '。', '?', '？', '…'};

    public static boolean isSentenceEnd(TypewriterView view, char c) {
        for (char ch : sentenceEnd) {
            if (c == ch) return true;
        }
        return false;
    }

    private static char[] pauseChars = new char[]{',', '，', '!', '！', ';', '；', '-', '─', '⋯'};

    public static boolean isPauseChar(TypewriterView view, char c) {
        for (char ch : pauseChars) {
            if (c == ch) return true;
        }
        return false;
    }

    /**
     * The Handler is made with no Looper argument, so a task must be built on a thread that has a
     * Looper, and it runs there.
     */
    public abstract class TypeTask implements Runnable {

        public Runnable action;
        public Handler handler;
        public OnTypeCompleteListener listener;
        public long delay;

        public TypeTask(Runnable endAction, long delay, OnTypeCompleteListener l) {
            this.handler = new Handler();
            this.action = endAction;
            this.listener = l;
            this.delay = delay;
        }

        /**
         * The listener is told every time; the next task starts only if typing is still true.
         */
        public void complete() {
            if (listener != null) listener.onComplete();
            if (typing) action.run();
        }
    }

    /**
     * It has no listener of its own, so complete only moves on to the next action.
     */
    public class FinishTask extends TypeTask {
        public Runnable onFinish;

        public FinishTask(Runnable onFinish, Runnable next, OnTypeCompleteListener l) {
            super(next, 0, null);
            this.onFinish = onFinish;
        }

        @Override
        public void run() {
            onFinish.run();
            complete();
        }
    }

    public class PunctuationTypeTask extends TypeTask {

        public CharSequence remainingText;

        public PunctuationTypeTask(CharSequence chars, long delay, Runnable endAction, OnTypeCompleteListener l) {
            super(endAction, delay, l);
            this.remainingText = chars;
        }

        @Override
        public void run() {
            // After the last character the task reposts once more, so completion comes one delay
            // after the last character is shown.
            if (remainingText.length() == 0) {
                complete();
                return;
            }
            if (!typing) {
                return;
            }
            char ch = remainingText.charAt(0);
            remainingText = remainingText.subSequence(1, remainingText.length());
            setText(getText().toString() + ch);
            setSelection(getText().length());
            // For text "Hi, ok." the commas wait 400 ms, the full stop 800 ms, and letters wait
            // delay.
            if (isSentenceEnd(TypewriterView.this, ch)) {
                if (typing) handler.postDelayed(this, 800);
            } else if (isPauseChar(TypewriterView.this, ch)) {
                if (typing) handler.postDelayed(this, 400);
            } else {
                if (typing) handler.postDelayed(this, delay);
            }
            // Builds the pool again after releaseSound while voice is on.
            if (soundPool == null && voiceEnabled) {
                initSound(getContext());
            }
            // 语音提示开启  切  有声音文件  播放点击声音
            if (soundId != -1 && voiceEnabled) {
                soundPool.play(
                        soundId,
                        1.0f,
                        1.0f,
                        0,
                        0,
                        1);
            }

        }
    }

    public class LineLimitedTypeTask extends TypeTask {

        public CharSequence remainingText;
        public long maxLines;

        public LineLimitedTypeTask(CharSequence chars, Runnable endAction, long maxLines, long duration, OnTypeCompleteListener l) {
            super(endAction, getCharDelay(TypewriterView.this), l);
            this.maxLines = maxLines;
            // The delay spreads the duration over the characters: 3000 ms for 60 characters gives
            // 50 ms each. Empty text gives a float infinity here, but run then completes at once
            // and never uses it.
            delay = (long) (duration / (chars.length() * 1.0f));
            this.remainingText = chars;
        }

        @Override
        public void run() {
            if (remainingText.length() == 0) {
                complete();
                return;
            }
            if (!typing) {
                return;
            }
            char ch = remainingText.charAt(0);
            remainingText = remainingText.subSequence(1, remainingText.length());
            handleChar(ch);
            if (typing) {
                handler.postDelayed(this, delay);
            }
            if (soundPool == null && voiceEnabled) {
                initSound(getContext());
            }
            // 语音提示开启  切  有声音文件  播放点击声音
            if (soundId != -1 && voiceEnabled) {
                soundPool.play(
                        soundId,
                        1.0f,
                        1.0f,
                        0,
                        0,
                        1);
            }
        }

        private void handleChar(char c) {
            setText(getText().toString() + c);
            // 超出最大行数时移除首行
            if (TypewriterView.this.getLineCount() == maxLines + 1) {
                Editable editable = getText();
                setText(
                        editable
                                .subSequence(
                                        TypewriterView.this.getLayout().getLineEnd(0),
                                        editable.length()));
            }
            setSelection(getText().length());
        }
    }

    /**
     * Also clears typing, so running tasks stop; the next task step makes a new pool if voice is
     * on.
     */
    public void releaseSound() {
        typing = false;
        if (soundPool != null) {
            soundPool.release();
            soundId = -1;
            soundPool = null;
        }
    }

    public final void typeNext() {
        // Set before polling, so an empty queue turns it back off and the view goes idle.
        typing = true;
        TypeTask typeTask = taskQueue.poll();
        if (typeTask == null) {
            typing = false;
            return;
        }
        currentTask = typeTask;
        typeTask.run();
    }

    public final void initSound(Context context) {
        // The pool holds up to 10 streams. SoundPool loads asynchronously, so plays before the
        // load ends are silent. If the asset fails to open, the error is swallowed and soundId
        // stays at its old value.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        try {
            AssetFileDescriptor ad = context.getAssets().openFd("Effect_Tick.ogg");
            soundId = soundPool.load(ad, 1);
            soundPool.setVolume(soundId, 2, 2);
        } catch (Throwable ignored) {
        }
    }

    public interface OnTypeCompleteListener {
        void onComplete();
    }

    public class ClickDelegate implements OnClickListener {
        public OnClickListener originalListener;

        public ClickDelegate(OnClickListener l) {
            originalListener = l;
        }

        @Override
        public void onClick(View v) {
            if (typing) {
                finishTyping();
            } else {
                if (originalListener != null)
                    originalListener.onClick(v);
            }
        }
    }

    /**
     * @param head       最多行数，超出时移除多余的
     * @param duration   打字的时间
     * @param onComplete 完成回调
     */
    public TypewriterView appendText(CharSequence text, int head, long duration, OnTypeCompleteListener onComplete) {
        taskQueue.add(new LineLimitedTypeTask(text, advanceRunnable, head, duration, onComplete));
        if (!typing) typeNext();
        return this;
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * LineLimitedTypeTask passes this to super, then sets its own delay from the duration.
     */
    public static long getCharDelay(TypewriterView view) {
        return view.charDelay;
    }
}
