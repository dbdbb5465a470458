/*
 * Turns each elapsed tick count into the remaining time, timeLimit minus elapsed, as a one-item
 * Observable; a limit of 60 after 15 ticks gives 45.
 */
package practice.robot.dialogue;

public class RemainingTimeFunction implements io.reactivex.functions.Function {
    public final PracticeSession session;

    public RemainingTimeFunction(PracticeSession session) {
        this.session = session;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Long elapsed = (Long) o;
        return io.reactivex.Observable.just(this.session.timeLimit - elapsed);
    }
}
