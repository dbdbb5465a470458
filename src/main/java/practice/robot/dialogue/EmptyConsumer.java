/*
 * Subscriber for streams whose items need no handling; accept ignores everything it receives.
 */
package practice.robot.dialogue;

public class EmptyConsumer implements io.reactivex.functions.Consumer<Object> {


    public EmptyConsumer(RobotDialogueNodePresenter presenter) {
    }

    @Override
    public void accept(Object o) throws Exception {

    }
}
