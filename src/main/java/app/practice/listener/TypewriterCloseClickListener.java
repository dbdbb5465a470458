/*
 * Closes the dialogue practice screen. It stops the fragment's audio playback, calls finishTyping
 * only if the typewriter is still typing, and then finishes the host activity through
 * ActivityUtils.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;

import app.activity.ActivityUtils;

public class TypewriterCloseClickListener implements View.OnClickListener {
    public final DialoguePracticeFragment fragment;

    public TypewriterCloseClickListener(DialoguePracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialoguePracticeFragment.stopAudioPlayback(fragment);
        TypewriterView typewriter = fragment.typewriter;
        if (typewriter.typing) {
            typewriter.finishTyping();
        }
        ActivityUtils.finishActivity(fragment.getActivity());
    }
}
