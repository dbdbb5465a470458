/*
 * Once the player is prepared, starts the muted, looping background video of the draw-explain
 * fragment. At the same time, an animator fades the cover image from opaque to transparent over
 * 600 ms, with AnimatorEndHider attached to the end of the fade.
 */
package app.practice.listener;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.animation.AccelerateInterpolator;

public class DrawExplainVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final DrawExplainFragment hostFragment;

    public DrawExplainVideoPreparedListener(DrawExplainFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Zero volume on both channels mutes the video.
        mp.setVolume(0f, 0f);

        mp.setLooping(true);
        //设置视频自适应
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The scaling mode call is guarded because it exists only from API level 16.
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }



        // Values are alpha percentages, divided by 100 in DrawExplainCoverAlphaUpdateListener.
        ValueAnimator maskAlphaAnimator = ValueAnimator.ofInt(100, 80, 0);// 封面透明度渐变到 0
        maskAlphaAnimator.setDuration(600);
        // Accelerate interpolation keeps the cover mostly visible at first and speeds up the fade
        // near the end.
        maskAlphaAnimator.setInterpolator(new AccelerateInterpolator());
        maskAlphaAnimator.addUpdateListener(new DrawExplainCoverAlphaUpdateListener(hostFragment));
        maskAlphaAnimator.addListener(new AnimatorEndHider(hostFragment));

        maskAlphaAnimator.start();

        // Playback starts together with the fade rather than after it ends.
        hostFragment.videoView.start();
    }
}
