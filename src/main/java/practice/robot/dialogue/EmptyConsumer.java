package practice.robot.dialogue;

/**
 * Subscriber that ignores emissions; the work happens in earlier operators.
 */
public class EmptyConsumer implements i.a.x.e_2<Object> {


    public EmptyConsumer(RobotDialogueNodePresenter presenter) {
    }

    @Override
    public void accept(Object o) throws Exception {

    }
}
