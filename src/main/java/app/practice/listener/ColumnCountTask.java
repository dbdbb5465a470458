/*
 * Computes how many characters fit on one dialogue line from the screen width and stores that
 * count on the fragment's presenter, which is cast to RobotDialogueNodePresenter.
 */
package app.practice.listener;

import app.util.ViewUtils;
import practice.robot.dialogue.RobotDialogueNodePresenter;

public class ColumnCountTask implements Runnable {

    public final RobotAsideFragment f;

    public ColumnCountTask(RobotAsideFragment fragment) {
        f = fragment;
    }


    @Override
    public void run() {
        int w = ViewUtils.getScreenWidth(f.getActivity());
        int offset = ViewUtils.floatDpToPx(f.getActivity(), 44f);
        // The 44 dp offset is taken off the width and the rest is split into 18 dp units. For
        // example, if the width is 1080 px and the conversions give 132 and 54, then (1080-132)/54
        // = 17 by integer division, and one less gives 16.
        int unit = ViewUtils.floatDpToPx(f.getActivity(), 18f);
        ((RobotDialogueNodePresenter) f.presenter).charsPerLine = (w - offset) / unit - 1;
    }

}
