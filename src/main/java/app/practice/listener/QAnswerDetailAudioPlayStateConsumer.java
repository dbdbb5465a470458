/*
 * Maps tick values to audio-play animation frames on the answer detail screen. The values 1, 2 and
 * 3 select the first, second and third drawable as the play view's background. Any other value,
 * such as 0 or 4, leaves the current frame. Each value must be a Long, or the casts throw
 * ClassCastException.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

import io.reactivex.functions.Consumer;

public class QAnswerDetailAudioPlayStateConsumer implements Consumer {
    public final QAnswerDetailActivity activity;

    public QAnswerDetailAudioPlayStateConsumer(QAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        int count = (int) ((long) (Long) o);
        switch (count) {
            case 1:
                activity.audioPlayView.setBackgroundResource(R.drawable.ic_result_audio_play_first);
                break;
            case 2:
                activity.audioPlayView.setBackgroundResource(R.drawable.ic_result_audio_play_second);
                break;
            case 3:
                activity.audioPlayView.setBackgroundResource(R.drawable.ic_result_audio_play_third);
                break;
        }
    }
}
