/*
 * Handles the dialogue fragment's submit button. A press while text is still being typed out only
 * completes the typing, and a later press calls the fragment's stop handler.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import app.click.ClickGuard;

public class TypewriterSubmitClickListener implements View.OnClickListener {

    public final DialoguePracticeFragment holder;

    public TypewriterSubmitClickListener(DialoguePracticeFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // block repeated clicks for half a second
        v.setClickable(false);
        // The re-enable task is posted on the view itself, so it runs on the UI thread after 500
        // ms.
        v.postDelayed(new ClickGuard.ReenableTask(v), 500L);
        TypewriterView typewriter = holder.typewriter;
        if (typewriter.typing) {
            typewriter.finishTyping();
        } else {
            holder.onStopClick();
        }
    }
}
