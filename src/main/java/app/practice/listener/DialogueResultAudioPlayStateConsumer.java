/*
 * Animates the recording play icon on the dialogue result screen by mapping each emitted tick to
 * one of three frame drawables.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;

public class DialogueResultAudioPlayStateConsumer implements io.reactivex.functions.Consumer {

    public final DialoguePracticeResultActivity activity;

    public DialogueResultAudioPlayStateConsumer(DialoguePracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Each value must be a Long. Ticks 1, 2 and 3 pick the first, second and third frame. Any
        // other value leaves the current background as it is.
        int i = ((Long)o).intValue();
        switch (i) {
            case 1:
                activity.recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_first);
                break;
            case 2:
                activity.recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_second);
                break;
            case 3:
                activity.recordPlayImage.setBackgroundResource(R.drawable.ic_result_audio_play_third);
                break;
        }
    }
}
