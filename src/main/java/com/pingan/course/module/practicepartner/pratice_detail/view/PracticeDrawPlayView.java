/*
 * Shows a sketch replay with loading, error and content states, drawing one serialized sketch from
 * dataList at a time into a SketchpadLayout. The host supplies frames with setDataListJson and
 * then the playback record with setQuesVoice. The record's isPlaying flag picks between the play
 * and pause overlays, and playFrame writes the shown index back into its currentPlayIndex.
 * Debounced taps on the overlays and the error area go to the listener, which is cast to
 * PlayStateListener. isPlaying is read here but never changed by this class.
 */
package com.pingan.course.module.practicepartner.pratice_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.OnDebounceClickListener;
import app.util.log.Logger;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PlayStateListener;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;

import java.util.ArrayList;
import java.util.List;

public class PracticeDrawPlayView extends FrameLayout {

    public static final String TAG = PracticeDrawPlayView.class.getSimpleName();

    public FrameLayout errorContainer;

    public FrameLayout loadingContainer;

    public FrameLayout contentContainer;

    public FrameLayout pauseFrame;

    public FrameLayout playFrame;

    public ImageButton playButton;

    public ImageButton pauseButton;

    public TextView pauseText;

    public SketchpadLayout drawView;

    /**
     * Serialized sketches, one per frame; setDataListJson may replace it with null, which
     * getPlayCount treats as an empty list.
     */
    public List<String> dataList = new ArrayList<>();

    /**
     * Declared as the empty marker interface, but every use casts it to PlayStateListener, so any
     * listener set here must implement that type.
     */
    public OnOptionListener onOptionListener;

    public QuesBankRecordDetail.QuesVoiceVO quesVoice;

    /**
     * Requires a non-null record, and for the idle case a frame list already set: with five frames
     * and isPlaying false it shows the play overlay and draws index 4, the last frame; when
     * playing it redraws the frame at the saved currentPlayIndex.
     */
    public void setQuesVoice(QuesBankRecordDetail.QuesVoiceVO quesVoice) {
        this.quesVoice = quesVoice;
        if (quesVoice.isPlaying) {
            playFrame.setVisibility(GONE);
            pauseFrame.setVisibility(VISIBLE);
            drawView.setVisibility(VISIBLE);

            playFrame(quesVoice.currentPlayIndex);
        } else {
            playFrame.setVisibility(VISIBLE);
            pauseFrame.setVisibility(GONE);
            drawView.setVisibility(VISIBLE);

            playFrame(dataList.size() - 1);
        }
    }

    public PracticeDrawPlayView(@NonNull Context context) {
        super(context);

        initView();
    }

    public PracticeDrawPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PracticeDrawPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public final void initView() {
        // Inflated without attaching so the layout root keeps its own layout params, then added as
        // the only child; every lookup below depends on that child being present.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zn_item_practice_draw_detail_with_play, this, false);
        addView(view);

        loadingContainer = view.findViewById(R.id.container_loading);
        errorContainer = view.findViewById(R.id.container_error);
        contentContainer = view.findViewById(R.id.container_content);
        pauseFrame = (FrameLayout) findViewById(R.id.frame_pause);
        playFrame = (FrameLayout) view.findViewById(R.id.frame_play);
        playButton = (ImageButton) findViewById(R.id.btn_play);
        pauseButton = (ImageButton) findViewById(R.id.btn_pause);
        pauseText = (TextView) findViewById(R.id.pause_text);
        drawView = (SketchpadLayout) findViewById(R.id.view_draw);

        errorContainer.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onClockClick(View view) {
                Logger.debug(TAG, "containerError clicked");
                // Switches to loading before the retry callback, so the view stays on loading
                // until the host calls showContent or showError.
                showLoading();
                if (onOptionListener != null) {
                    ((PlayStateListener) onOptionListener).onRetry();
                }
            }
        });

        playFrame.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onClockClick(View view) {
                Logger.debug(TAG, "frameStartPlay clicked");

                startPlay();
            }
        });

        playButton.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onClockClick(View view) {
                Logger.debug(TAG, "buttonPlay clicked");

                startPlay();
            }
        });

        pauseFrame.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onClockClick(View view) {
                Logger.debug(TAG, "framePause clicked");

                // Both the pause frame and the pause button go through the static togglePlay,
                // which branches on the record's current isPlaying value.
                PracticeDrawPlayView.togglePlay(PracticeDrawPlayView.this);
            }
        });

        pauseButton.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onClockClick(View view) {
                Logger.debug(TAG, "buttonPause clicked");

                PracticeDrawPlayView.togglePlay(PracticeDrawPlayView.this);
            }
        });
    }

    public void showContent() {
        contentContainer.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);

        playFrame.setVisibility(VISIBLE);
        pauseFrame.setVisibility(GONE);
    }

    public void showError() {
        contentContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
    }

    public void showLoading() {
        contentContainer.setVisibility(GONE);
        loadingContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
    }

    /**
     * Reports the current isPlaying value without flipping it; quesVoice must already be set when
     * a listener is present, or reading the flag throws.
     */
    public void startPlay() {
        playFrame.setVisibility(GONE);
        pauseFrame.setVisibility(VISIBLE);

        if (onOptionListener != null) {
            ((PlayStateListener) onOptionListener).onPlayStateChanged(quesVoice.isPlaying);
        }
    }

    public static void togglePlay(PracticeDrawPlayView view) {
        // When playing, reports true and returns to the idle layout through showContent; otherwise
        // it sets the stop hint and pause icon and reports false. The flag is only read here, so
        // repeated taps take the same branch until the host changes quesVoice.
        if (view.quesVoice.isPlaying) {
            if (view.onOptionListener != null) {
                ((PlayStateListener) view.onOptionListener).onPlayStateChanged(true);
            }
            view.showContent();
        } else {
            view.pauseText.setText("再次点击播放区域，或左边按钮可停止播放。");
            view.pauseButton.setBackgroundResource(R.drawable.icon_pause);
            if (view.onOptionListener != null) {
                ((PlayStateListener) view.onOptionListener).onPlayStateChanged(false);
            }
        }
    }

    public void setOnOptionListener(OnOptionListener onOptionListener) {
        this.onOptionListener = onOptionListener;
    }

    public int getPlayCount() {
        // A null list counts as zero frames, which turns playFrame into a no-op.
        return dataList == null ? 0 : dataList.size();
    }

    public void setDataListJson(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setDataListAudio(List<String> dataList) {

    }

    public void playFrame(int index) {
        // With no frames it returns before touching quesVoice, so currentPlayIndex keeps its old
        // value.
        if (getPlayCount() <= 0) return;

        // Clamps into [0, count-1]: with three frames, -2 becomes 0 and 7 becomes 2, and the
        // clamped value is stored in the record before drawing.
        if (index < 0) {
            index = 0;
        }
        if (index >= getPlayCount()) {
            index = getPlayCount() - 1;
        }
        quesVoice.currentPlayIndex = index;
        Logger.debug(TAG, "playFrame : index : " + quesVoice.currentPlayIndex);
        String drawData = dataList.get(quesVoice.currentPlayIndex);
        drawView.loadSketch(drawData);

        Logger.debug(TAG, "drawData ...");
    }

    public void setCurrentPlayIndex(int index) {
        // Stores the index as given, with no clamping or redraw; setQuesVoice clamps it later when
        // it replays the saved index while playing.
        quesVoice.currentPlayIndex = index;
    }

    public interface OnOptionListener {

    }

}
