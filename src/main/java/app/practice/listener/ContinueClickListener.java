/*
 * Passes a tap on the view it is attached to on to the static advanceDialogue step of the held
 * aside fragment.
 */
package app.practice.listener;

import android.view.View;

public class ContinueClickListener implements View.OnClickListener {

    public final RobotAsideFragment aside;

    public ContinueClickListener(RobotAsideFragment aside) {
        this.aside = aside;
    }

    @Override
    public void onClick(View v) {
        RobotAsideFragment.advanceDialogue(aside);
    }

}
