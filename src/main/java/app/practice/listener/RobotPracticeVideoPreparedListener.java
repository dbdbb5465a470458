/*
 * Sets up the background video once it is prepared. It is muted, looped and cropped to fill, and
 * if the cover image is still showing, a 600 ms accelerating animator from 100 through 80 to 0
 * fades it out before playback starts.
 */
package app.practice.listener;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;

public class RobotPracticeVideoPreparedListener implements MediaPlayer.OnPreparedListener {

	public final RobotPracticeActivity activity;

	public RobotPracticeVideoPreparedListener(RobotPracticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING needs API 16, so older devices keep the
		// default scaling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
		}
		mp.setVolume(0, 0);
		mp.setLooping(true);
		// When the cover is already GONE, no fade is run and the video just starts.
		if (activity.videoCoverView.getVisibility() != View.GONE) {
			ValueAnimator a = ValueAnimator.ofInt(100, 80, 0);
			a.setDuration(600L);
			a.setInterpolator(new AccelerateInterpolator());
			a.addUpdateListener(new AlphaAnimatorUpdateListener(activity));
			a.addListener(new RobotPracticeAnimationEndListener(activity));
			a.start();
		}
		// 播放视频
		activity.videoView.start();
	}

}
