/*
 * Shows a robot dialogue node as aside text, with a fading title, scrollable content and a result
 * panel, and plays sounds from assets. Taps step through the node's text segments before the host
 * activity is asked for a node. A RobotDialogueNodePresenter is created in onViewCreated and bound
 * to the entity given to onEntity, whether that entity arrives before or after the view exists.
 * Stopping or hiding the fragment disposes the presenter's pending subscription and cancels the
 * animator field; destroying it releases the sound pool.
 */
package app.practice.listener;

import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.RobotNextApi;

import app.base.fragment.TitleBarFragment;
import app.click.ClickGuard;
import app.practice.callback.ActionMarker;
import app.practice.callback.AnswerCallback;
import app.practice.callback.PracticeCallback;
import app.practice.callback.ViewMarker;
import practice.robot.dialogue.RobotDialogueNodePresenter;

import java.io.IOException;

public class RobotAsideFragment extends TitleBarFragment implements ActionMarker, AnswerCallback {

    public View rootView;
    public View asideLayout;
    public TextView titleView;
    public TextView contentView;
    /**
     * Set to a RobotDialogueNodePresenter in onViewCreated; onStop, onHiddenChanged and
     * advanceDialogue cast it to that type.
     */
    public ViewMarker presenter;

    public SoundPool soundPool;
    public int soundId;
    /**
     * Kept so that an entity arriving before the view exists can still be bound in onViewCreated.
     */
    public RobotNextApi.Entity dialogueEntity;

    public View resultLayout;
    public ImageView resultIcon;
    public TextView resultTitle;
    public TextView resultTip;
    public PracticeCallback host;
    public ValueAnimator animator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zn_fragment_aisde, null);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the same work as onStop, so the pending subscription and the animator do
        // not keep running while the fragment is hidden.
        if (hidden) {
            RobotDialogueNodePresenter p = (RobotDialogueNodePresenter) presenter;
            if (p.pendingSubscription != null) {
                p.pendingSubscription.dispose();
            }
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RobotDialogueNodePresenter p = (RobotDialogueNodePresenter) presenter;
        if (p.pendingSubscription != null) {
            p.pendingSubscription.dispose();
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        asideLayout = rootView.findViewById(R.id.aside_layout);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        contentView = (TextView) rootView.findViewById(R.id.content_tv);

        rootView.setOnClickListener(new ContinueClickListener(this));
        contentView.setOnClickListener(new PracticeActionClickListener(this));
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        resultLayout = rootView.findViewById(R.id.result_layout);
        resultIcon = (ImageView) rootView.findViewById(R.id.result_icon_iv);
        resultTitle = (TextView) rootView.findViewById(R.id.result_title_tv);
        resultTip = (TextView) rootView.findViewById(R.id.result_tip_tv);
        // Posted so it runs on a later pass of the UI thread, after the content view is attached.
        contentView.post(new ColumnCountTask(this));

        RobotDialogueNodePresenter dialoguePresenter = new RobotDialogueNodePresenter(this);
        presenter = dialoguePresenter;
        // Binds an entity that onEntity stored before the view existed; later entities are bound
        // directly by onEntity.
        if (dialogueEntity != null) {
            dialoguePresenter.bindEntity(dialogueEntity);
        }
        // The host activity must implement PracticeCallback, or this cast throws
        // ClassCastException.
        host = (PracticeCallback) getActivity();
    }

    @Override
    public void onEntity(RobotNextApi.Entity entity) {
        dialogueEntity = entity;
        if (presenter != null) {
            ((RobotDialogueNodePresenter) presenter).bindEntity(dialogueEntity);
        }
    }

    public void showResult(int iconRes, int titleRes, int tipRes) {
        resultLayout.setVisibility(View.VISIBLE);
        resultIcon.setImageResource(iconRes);
        resultTitle.setText(titleRes);
        resultTip.setText(tipRes);
    }

    public final void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both texts, then hands this id to the host's onAnswerSubmitted, with null for the
     * other two arguments.
     */
    public void loadDialogueNode(String id) {
        contentView.setText("");
        titleView.setText("");
        host.onAnswerSubmitted(id, null, null);
    }

    /**
     * Opens the named asset, creates one SoundPool on first use, loads the sound and plays it once
     * loading completes; a failure to open the asset only prints a stack trace.
     */
    public void playSound(String shengyinid) {
        AssetManager assets = getActivity().getAssets();
        try {
            AssetFileDescriptor fd = assets.openFd(shengyinid);
            if (soundPool == null) {
                soundPool = new SoundPool(2, 3, 5);
            }
            soundId = soundPool.load(fd, 1);
            // Loading is asynchronous, so playback waits for this callback, and it is skipped if
            // the fragment is no longer attached to an activity.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                    if (getActivity() != null) {
                        soundPool.setVolume(soundId, 2, 2);
                        soundPool.play(soundId, 5, 5, 0, 0, 1);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the aside layout, sets or hides the title, and fades the title's alpha from 0 to 1
     * over 500 ms on a linear curve.
     */
    public void fadeInTitle(String text) {
        asideLayout.setVisibility(View.VISIBLE);
        ValueAnimator tvAnim = ValueAnimator.ofInt(0, 100);
        tvAnim.setDuration(500);
        tvAnim.setInterpolator(new LinearInterpolator());

        setTextOrHide(titleView, text);
        tvAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int anim = (int) animation.getAnimatedValue();
                float alpha = anim / 100f;
                titleView.setAlpha(alpha);
            }
        });
        tvAnim.start();
    }

    /**
     * Runs on a tap and needs visible, non-empty content. For other node types, it disposes the
     * pending subscription. It then either reveals the next text segment, or resets the segment
     * index and calls loadDialogueNode with the current node's id. The root, content and title bar
     * views are then passed to ClickGuard.disableTemporarily.
     */
    public static void advanceDialogue(RobotAsideFragment aside) {
        if (aside.contentView.getVisibility() != View.VISIBLE ||
                aside.contentView.getText() == null ||
                aside.contentView.getText().length() == 0) {
            return;
        }
        RobotDialogueNodePresenter p = (RobotDialogueNodePresenter) aside.presenter;
        // nodes of dialogue type 6 are not advanced by a tap
        if (6 != p.entity.getDialogueNode().getDialogueType()) {
            if (p.pendingSubscription != null) {
                p.pendingSubscription.dispose();
            }
            // startSegment counts from 0. With 3 segments, indices 0 and 1 step forward to 1 and
            // 2, while 2 or -1 fall through to the node request.
            if (p.segments != null && p.startSegment >= 0 &&
                    p.startSegment < p.segments.size() - 1) {
                p.startSegment++;
                p.splitAndReveal(p.entity.getDialogueNode());
            } else if (p.entity != null) {
                // Set to -1 before the node request, which the segment test above then rejects
                // until the index is set again.
                p.startSegment = -1;
                ((RobotAsideFragment) p.view).loadDialogueNode(p.entity.getDialogueNode().getDialogueNodeId());
            }
        }
        ClickGuard.disableTemporarily(aside.rootView);
        ClickGuard.disableTemporarily(aside.contentView);
        // The title bar view is guarded only while the aside title is visible.
        if (aside.mTitleView != null && aside.titleView.getVisibility() == View.VISIBLE) {
            ClickGuard.disableTemporarily(aside.mTitleView);
        }
    }

}
