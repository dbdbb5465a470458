/*
 * Runs when a node's segment stream completes. It resets startSegment to -1 so the next reveal
 * starts from the first segment, then calls loadDialogueNode with the current node's id.
 */
package practice.robot.dialogue;

import app.practice.listener.RobotAsideFragment;

public class NextNodeLoadAction implements io.reactivex.functions.Action {

    public final RobotDialogueNodePresenter presenter;

    public NextNodeLoadAction(RobotDialogueNodePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void run() throws Exception {
        presenter.startSegment = -1;
        ((RobotAsideFragment) presenter.view).loadDialogueNode(presenter.entity.getDialogueNode().getDialogueNodeId());
    }
}
