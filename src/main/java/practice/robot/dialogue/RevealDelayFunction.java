package practice.robot.dialogue;

import java.util.concurrent.TimeUnit;

/**
 * Shows a segment, then delays the stream by its reading time.
 */
public class RevealDelayFunction implements i.a.x.f_2 {
    public final RobotDialogueNodePresenter presenter;

    public RevealDelayFunction(RobotDialogueNodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Integer segment = (Integer) o;
        return i.a.j_2.P(segment)
                .S(i.a.t.b.a_2.a())
                .y(new TextRevealConsumer(this))
                .r(Math.max(presenter.segments.get(segment).length() * 143, 2000), TimeUnit.MILLISECONDS);
    }
}
