/*
 * Used in concatMap over segment indexes. It shows a segment on the main thread through
 * TextRevealConsumer, then holds the index for 143 ms per character, with a 2000 ms floor, before
 * passing it on. A 20-character segment waits 2860 ms; a 10-character one waits 2000 ms.
 */
package practice.robot.dialogue;

import java.util.concurrent.TimeUnit;

public class RevealDelayFunction implements io.reactivex.functions.Function {
    public final RobotDialogueNodePresenter presenter;

    public RevealDelayFunction(RobotDialogueNodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Integer segment = (Integer) o;
        return io.reactivex.Observable.just(segment)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new TextRevealConsumer(this))
                .delay(Math.max(presenter.segments.get(segment).length() * 143, 2000), TimeUnit.MILLISECONDS);
    }
}
