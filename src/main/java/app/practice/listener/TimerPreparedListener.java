/*
 * Once audio is prepared on the answer detail screen, starts an endless tick stream that drives
 * the play icon animation.
 */
package app.practice.listener;

import android.media.MediaPlayer;

import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

import java.util.concurrent.TimeUnit;

public class TimerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final QAnswerDetailActivity activity;

    public TimerPreparedListener(QAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // intervalRange emits 1, 2, 3 and 4 at 250 ms spacing, starting immediately, and repeat
        // restarts it forever, so the ticks cycle once per second. Adding it to disposables lets
        // the activity stop it.
        activity.disposables.add(
                io.reactivex.Observable.intervalRange(1L, 4L, 0L, 250L, TimeUnit.MILLISECONDS)
                        .repeat()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new QAnswerDetailAudioPlayStateConsumer(activity))
        );
    }
}
