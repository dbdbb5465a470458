/*
 * Starts a repeating tick stream once the MediaPlayer is prepared. intervalRange emits 1, 2, 3 and
 * 4 at 0, 250, 500 and 750 ms, and repeat then restarts the range with no end. Each value reaches
 * DialogueResultAudioPlayStateConsumer on the main thread, and the subscription is added to the
 * activity's playHelper.
 */
package app.practice.listener;

import android.media.MediaPlayer;

import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

import java.util.concurrent.TimeUnit;

public class DialoguePreparedListener implements MediaPlayer.OnPreparedListener {
    public final DialoguePracticeResultActivity activity;

    public DialoguePreparedListener(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.playHelper.add(io.reactivex.Observable.intervalRange(1L, 4L, 0L, 250L, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogueResultAudioPlayStateConsumer(activity)));
    }
}
