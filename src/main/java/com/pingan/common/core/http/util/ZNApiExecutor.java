/*
 * Runs Flowable requests on the io scheduler with delivery on the Android main thread, passing
 * each error first through one static HttpErrorConsumer whose handler init sets. The public
 * overloads resolve an optional LifecycleProvider from a Context or Fragment and all funnel into
 * two executeNative methods, one for a single source and one zipping two, each returning the
 * subscriber it subscribed.
 */
package com.pingan.common.core.http.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.util.log.Logger;

import com.pingan.common.core.http.core.ZNApiSubscriber;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ZNApiExecutor {

    private static final String TAG = ZNApiExecutor.class.getSimpleName();

    /**
     * Shared by every request; it forwards nothing until init installs a handler, yet errors still
     * reach each subscriber since doOnError only observes them.
     */
    private static HttpErrorConsumer mErrorConsumer = new HttpErrorConsumer();

    /**
     * A context that is not a LifecycleProvider still runs the request, but with no lifecycle binding, so it is
     * not cancelled on destroy.
     */
    public static <T> ZNApiSubscriber<T> execute(@NonNull Flowable<T> observable, ZNApiSubscriber<T> subscriber, Context context) {
        LifecycleProvider lifecycle = null;
        // A Context that does not implement LifecycleProvider leaves lifecycle null, so the
        // request runs unbound; the mismatch is only logged.
        if (context instanceof LifecycleProvider) {
            lifecycle = (LifecycleProvider) context;
        } else {
            Logger.error(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }
        return executeNative(observable, subscriber, lifecycle);
    }

    /**
     * Combines two requests through zipper into one result; each source gets the same scheduling,
     * error consumer and lifecycle binding before zipping.
     */
    public static <T, R, E> ZNApiSubscriber<E> execute(@NonNull Flowable<T> oneDoc, @NonNull Flowable<R> twoDoc, BiFunction<T, R, E> zipper, ZNApiSubscriber<E> subscriber, Context context) {
        LifecycleProvider lifecycle = null;
        if (context instanceof LifecycleProvider) {
            lifecycle = (LifecycleProvider) context;
        } else {
            Logger.error(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }
        return executeNative(oneDoc, twoDoc, zipper, subscriber, lifecycle);
    }

    public static <T> ZNApiSubscriber<T> execute(@NonNull Flowable<T> observable, ZNApiSubscriber<T> subscriber, Fragment fragment) {
        LifecycleProvider lifecycle = null;
        // A Fragment that does not implement LifecycleProvider falls back to an unbound request,
        // as with a Context.
        if (fragment instanceof LifecycleProvider) {
            lifecycle = (LifecycleProvider) fragment;
        } else {
            Logger.error(TAG, "execute() called : fragment必须要继承 RxDialogFragment、RxFragment、BaseFragment");
        }
        return executeNative(observable, subscriber, lifecycle);
    }

    private static <T> ZNApiSubscriber<T> executeNative(@NonNull Flowable<T> observable, ZNApiSubscriber<T> subscriber, LifecycleProvider lifecycle) {
        // With no subscriber given, a no-op one is used so the request still runs and its result
        // is discarded.
        if (subscriber == null) {
            subscriber = new ZNApiSubscriber<T>() {
                @Override
                public void onNext(T t) { }

                @Override
                public void onError(Throwable e) { }
            };
        }
        // Work runs on the Schedulers.io() scheduler and results are delivered on AndroidSchedulers.mainThread();
        // errors pass through the shared consumer before reaching the subscriber.
        observable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);
        if (lifecycle != null) {
            // An Activity provider is unbound at DESTROY; any other provider is treated as a
            // fragment and unbound at DESTROY_VIEW.
            if (lifecycle instanceof Activity) {
                observable = observable.compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                observable = observable.compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }
        return observable.subscribeWith(subscriber);
    }

    private static <T, R, E> ZNApiSubscriber<E> executeNative(@NonNull Flowable<T> oneDoc, @NonNull Flowable<R> twoDoc, BiFunction<T, R, E> zipper, ZNApiSubscriber<E> subscriber, LifecycleProvider lifecycle) {
        if (subscriber == null) {
            subscriber = new ZNApiSubscriber<E>() {
                @Override
                public void onNext(E t) { }

                @Override
                public void onError(Throwable e) { }
            };
        }
        // Each source is scheduled on its own, so both requests start on the io scheduler when zip
        // subscribes to them.
        oneDoc = oneDoc.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);
        twoDoc = twoDoc.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);
        if (lifecycle != null) {
            if (lifecycle instanceof Activity) {
                oneDoc = oneDoc.compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY));
                twoDoc = twoDoc.compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                oneDoc = oneDoc.compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                twoDoc = twoDoc.compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }
        // zip pairs emissions by position: the first item of each source goes to zipper together,
        // so two single-item requests yield one result, and an error from either ends the zipped
        // stream.
        Flowable<E> result = Flowable.zip(oneDoc, twoDoc, zipper);
        return result.subscribeWith(subscriber);
    }

    /**
     * Runs without any lifecycle binding, so the request is not cancelled when a screen closes.
     */
    public static <T> ZNApiSubscriber<T> globalExecute(@NonNull Flowable<T> observable, ZNApiSubscriber<T> subscriber) {
        return executeNative(observable, subscriber, null);
    }

    public static <T> ZNApiSubscriber<T> globalExecute(@NonNull Flowable<T> observable) {
        return executeNative(observable, null, null);
    }

    /**
     * Replaces the handler on the shared consumer; it affects any error arriving after the call,
     * including from requests already running.
     */
    public static void init(Consumer<Throwable> errorHandler) {
        mErrorConsumer.setErrorHandler(errorHandler);
    }

}
