package com.pingan.common.core.http.core;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives the result of one request run by ZNApiExecutor: onNext with the parsed answer, or
 * onError; disposing it (lifecycle end) stops delivery.
 */
public abstract class ZNApiSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {
    }
}
