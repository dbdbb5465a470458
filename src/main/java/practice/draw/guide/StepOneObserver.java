/*
 * Observer that, on completion, moves the guide from step 1 to the add-text overlay; emitted
 * values and errors are ignored.
 */
package practice.draw.guide;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 第一步完成订阅者
 */
public class StepOneObserver implements Observer<Long> {
    public final GuideController guide;

    public StepOneObserver(GuideController controller) {
        guide = controller;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Long aLong) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        // The step check skips the switch when the guide is no longer at step 1 by the time the
        // stream completes.
        if (guide.step == 1) {
            guide.hideGuideViews();
            guide.showAddTextGuide();
        }
    }
}
