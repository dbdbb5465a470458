/*
 * Fires 2 s after a node without speaker text. It hides the title and content, resets startSegment
 * to -1 so the next reveal starts from segment 0, and calls loadDialogueNode with the current
 * node's id.
 */
package practice.robot.dialogue;

import android.view.View;

import app.practice.listener.RobotAsideFragment;

public class ShowNodeConsumer implements io.reactivex.functions.Consumer {

    public final RobotDialogueNodePresenter presenter;

    public ShowNodeConsumer(RobotDialogueNodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        RobotAsideFragment fragment = (RobotAsideFragment) presenter.view;
        fragment.titleView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.GONE);
        presenter.startSegment = -1;
        ((RobotAsideFragment) presenter.view).loadDialogueNode(presenter.entity.getDialogueNode().getDialogueNodeId());
    }
}
