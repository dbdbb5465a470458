package practice.robot.dialogue;

import java.util.concurrent.TimeUnit;

/**
 * Delays each retry signal by 200 ms.
 */
public class TimeoutFunction implements i.a.x.f_2 {
    public TimeoutFunction(PracticeSession session) {
    }

    @Override
    public Object apply(Object o) throws Exception {
        return ((i.a.d_2) o)
                .g(200L, TimeUnit.MILLISECONDS);
    }
}
