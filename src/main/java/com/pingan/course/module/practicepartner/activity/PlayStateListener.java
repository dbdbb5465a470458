package com.pingan.course.module.practicepartner.activity;

import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawPlayView;

/**
 * What a PracticeDrawPlayView asks of its owner: load its data again after an error, and start or
 * stop playing its drawing steps with their recordings.
 */
public interface PlayStateListener extends PracticeDrawPlayView.OnOptionListener {

    void onRetry();

    /**
     * @param isPlaying whether the view's answer was playing when the user tapped it
     */
    void onPlayStateChanged(boolean isPlaying);
}
