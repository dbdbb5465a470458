/*
 * Turns each playback position report into a fraction of the record's audio length. It stores that
 * fraction on the result activity and widens the foreground bar image to match.
 */
package app.practice.listener;

import android.view.ViewGroup;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

import app.audio.PositionListener;
import app.activity.ActivityUtils;
import app.util.log.Logger;

public class DialoguePlaybackProgressListener implements PositionListener {

    public final DialoguePracticeResultActivity activity;

    public DialoguePlaybackProgressListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosition(long position) {
        // A zero or negative length would divide by zero, so the bar is shown full instead.
        if (activity.record.audioTime <= 0) {
            activity.playProgress = 1.0f;
        } else {
            activity.playProgress =
                    position * 1.0f / activity.record.audioTime;
        }

        Logger.debug("mCurrentPlayingPercent",
                "mCurrentPlayingPercent = " + activity.playProgress + " " + position + " " + activity.record.audioTime);
        ViewGroup.LayoutParams layoutParams = activity.audioPlayFgImage.getLayoutParams();
        // The width runs from 38dp at progress 0 to 140dp at 1; halfway gives 38 + 0.5 * 102 =
        // 89dp, which is then converted to pixels.
        layoutParams.width =
                ActivityUtils.dip2px(activity, 38 + activity.playProgress * 102);
        activity.audioPlayFgImage.setLayoutParams(layoutParams);

    }

}
