package practice.robot.dialogue;

import android.view.View;

import app.practice.listener.RobotAsideFragment;

/**
 * Hides text after the segment stream completes, before the next node is asked for.
 */
public class ViewHideConsumer implements io.reactivex.functions.Consumer {

    public final RobotDialogueNodePresenter presenter;

    public ViewHideConsumer(RobotDialogueNodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        RobotAsideFragment fragment = (RobotAsideFragment) presenter.view;
        fragment.titleView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.GONE);
    }
}
