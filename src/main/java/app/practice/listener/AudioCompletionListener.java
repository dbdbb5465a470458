/*
 * Resets the result screen's audio player once playback ends: the play icon's background is
 * restored, playback is stopped through the activity, the shared playProgress is zeroed, and the
 * progress bar is shrunk and hidden.
 */
package app.practice.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

import app.activity.ActivityUtils;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final DialoguePracticeResultActivity activity;

    public AudioCompletionListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        activity.recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_background);
        activity.stopPlayback();
        activity.playProgress = 0f;
        ImageView progress = activity.audioPlayFgImage;
        ViewGroup.LayoutParams layoutParams = progress.getLayoutParams();

        // The width is 38 dip plus 102 dip per unit of progress, converted to pixels. With
        // progress 0 this gives 38 dip, so the bar starts at its base width the next time it is
        // shown.
        layoutParams.width = ActivityUtils.dip2px(activity,
                activity.playProgress * 102.0F + 38.0F); //progress = 0
        progress.setLayoutParams(layoutParams);
        progress.setVisibility(View.GONE);
    }
}
