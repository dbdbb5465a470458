/*
 * apply casts its input to a Flowable, so it fits handlers that are given a Flowable of signals,
 * such as Flowable.repeatWhen.
 */
package practice.robot.dialogue;

import java.util.concurrent.TimeUnit;

/**
 * Delays each repeat signal by 200 ms.
 */
public class RepeatDelayFunction implements io.reactivex.functions.Function {
    public RepeatDelayFunction(PracticeSession session) {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return ((io.reactivex.Flowable) o)
                .delay(200L, TimeUnit.MILLISECONDS);
    }
}
