/*
 * Runs when the result screen's timer fires: it hides the result layout, then calls the fragment
 * host's onFinished.
 */
package practice.robot.dialogue;

import android.view.View;

import app.practice.listener.RobotAsideFragment;

public class FinishAnimConsumer implements io.reactivex.functions.Consumer<Object> {


    public final RobotDialogueNodePresenter presenter;

    public FinishAnimConsumer(RobotDialogueNodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object aLong) throws Exception {
        ((RobotAsideFragment) presenter.view).resultLayout.setVisibility(View.GONE);
        ((RobotAsideFragment) presenter.view).host.onFinished();
    }
}
