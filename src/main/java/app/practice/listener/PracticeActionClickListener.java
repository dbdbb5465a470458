/*
 * Forwards a click on the practice action view to RobotAsideFragment.advanceDialogue for the
 * fragment given at construction, whichever view was clicked.
 */
package app.practice.listener;

import android.view.View;

public class PracticeActionClickListener implements View.OnClickListener {

    public final RobotAsideFragment handler;

    public PracticeActionClickListener(RobotAsideFragment handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        RobotAsideFragment.advanceDialogue(handler);
    }

}
