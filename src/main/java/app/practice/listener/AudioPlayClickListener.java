/*
 * Toggles playback of the answer recording on the dialogue result screen. Each tap flips the
 * activity's playing flag through DialoguePracticeResultActivity.setPlaying, then either loads the
 * recorded answer file and shows the playing image, or restores the play image and stops playback.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

/**
 * 音频播放处理
 */
public class AudioPlayClickListener implements View.OnClickListener {


    public final DialoguePracticeResultActivity activity;

    public AudioPlayClickListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch below reads activity.playing after this call, so it acts on the toggled
        // state.
        DialoguePracticeResultActivity.setPlaying(activity, !activity.playing);
        if (activity.playing) {
            String path = activity.record.answerAudioFilePath;
            if (activity.audioPlayer != null) {
                activity.audioPlayer.load(path);
                activity.playStateText.setText("点击暂停播放");
            }
            activity.audioPlayFgImage.setVisibility(View.VISIBLE);
        } else {
            activity.recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_third);
            activity.stopPlayback();
        }
    }
}
