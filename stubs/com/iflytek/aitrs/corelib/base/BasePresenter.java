// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): base of the SDK's
// presenters. Holds the attached view and ends requests bound with bindUntilEvent when the presenter
// is told that event (onActivityEvent), through RxLifecycle.
package com.iflytek.aitrs.corelib.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public class BasePresenter<V> {

    public V view;

    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

    public void attachView(V view) {
        this.view = view;
        onViewAttach();
    }

    public void onViewAttach() {
    }

    public void detachView() {
        onActivityEvent(ActivityEvent.DESTROY);
        view = null;
    }

    /** The host's lifecycle event; requests bound to it end here. */
    public void onActivityEvent(ActivityEvent event) {
        lifecycle.onNext(event);
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }
}
