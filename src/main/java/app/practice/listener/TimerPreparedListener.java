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
        // Emits 1 to 4 every 250 ms starting at once; the subscription goes into the activity's
        // disposables so it can be cleared with the activity.
        activity.disposables.b(
                i.a.j_2.N(1L, 4L, 0L, 250L, TimeUnit.MILLISECONDS)
                        .Y()
                        .S(i.a.t.b.a_2.a())
                        .e0(new AudioPlayStateConsumer2(activity))
        );
    }
}
