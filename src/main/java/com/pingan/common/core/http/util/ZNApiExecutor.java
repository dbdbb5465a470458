package com.pingan.common.core.http.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.util.log.Logger;

import com.pingan.common.core.http.core.ZNApiSubscriber;

import h.t.a.b_2;

import i.a.d_2;
import i.a.x.e_2;

public class ZNApiExecutor {

    private static final String TAG = ZNApiExecutor.class.getSimpleName();

    /**
     * Shared by every call; init replaces its handler for all later executions.
     */
    private static HttpErrorConsumer mErrorConsumer = new HttpErrorConsumer();

    /**
     * A context that is not a b_2 still runs the request, but with no lifecycle binding, so it is
     * not cancelled on destroy.
     */
    public static <T> ZNApiSubscriber<T> execute(@NonNull d_2<T> observable, ZNApiSubscriber<T> subscriber, Context context) {
        b_2 lifecycle = null;
        if (context instanceof b_2) {
            lifecycle = (b_2) context;
        } else {
            Logger.error(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }
        return executeNative(observable, subscriber, lifecycle);
    }

    /**
     * Zips two requests; each carries the same threading, error hook and lifecycle binding before
     * zipping.
     */
    public static <T, R, E> ZNApiSubscriber<E> execute(@NonNull d_2<T> oneDoc, @NonNull d_2<R> twoDoc, i.a.x.b_2<T, R, E> zipper, ZNApiSubscriber<E> subscriber, Context context) {
        b_2 lifecycle = null;
        if (context instanceof b_2) {
            lifecycle = (b_2) context;
        } else {
            Logger.error(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }
        return executeNative(oneDoc, twoDoc, zipper, subscriber, lifecycle);
    }

    public static <T> ZNApiSubscriber<T> execute(@NonNull d_2<T> observable, ZNApiSubscriber<T> subscriber, Fragment fragment) {
        b_2 lifecycle = null;
        if (fragment instanceof b_2) {
            lifecycle = (b_2) fragment;
        } else {
            Logger.error(TAG, "execute() called : fragment必须要继承 RxDialogFragment、RxFragment、BaseFragment");
        }
        return executeNative(observable, subscriber, lifecycle);
    }

    private static <T> ZNApiSubscriber<T> executeNative(@NonNull d_2<T> observable, ZNApiSubscriber<T> subscriber, b_2 lifecycle) {
        // A no-op subscriber is substituted so callers may pass null and ignore the result.
        if (subscriber == null) {
            subscriber = new ZNApiSubscriber<T>() {
                @Override
                public void onNext(T t) { }

                @Override
                public void onError(Throwable e) { }
            };
        }
        // Work runs on the i.a.d0.a_2.b() scheduler and results are delivered on i.a.t.b.a_2.a();
        // errors pass through the shared consumer before reaching the subscriber.
        observable = observable
                .I(i.a.d0.a_2.b())
                .u(i.a.t.b.a_2.a())
                .k(mErrorConsumer);
        if (lifecycle != null) {
            // Activities are released at DESTROY; any other lifecycle at DESTROY_VIEW.
            if (lifecycle instanceof Activity) {
                observable = observable.e(lifecycle.bindUntilEvent(h.t.a.f.a_2.DESTROY));
            } else {
                observable = observable.e(lifecycle.bindUntilEvent(h.t.a.f.b_2.DESTROY_VIEW));
            }
        }
        return observable.K(subscriber);
    }

    private static <T, R, E> ZNApiSubscriber<E> executeNative(@NonNull d_2<T> oneDoc, @NonNull d_2<R> twoDoc, i.a.x.b_2<T, R, E> zipper, ZNApiSubscriber<E> subscriber, b_2 lifecycle) {
        if (subscriber == null) {
            subscriber = new ZNApiSubscriber<E>() {
                @Override
                public void onNext(E t) { }

                @Override
                public void onError(Throwable e) { }
            };
        }
        oneDoc = oneDoc.I(i.a.d0.a_2.b())
                .u(i.a.t.b.a_2.a())
                .k(mErrorConsumer);
        twoDoc = twoDoc.I(i.a.d0.a_2.b())
                .u(i.a.t.b.a_2.a())
                .k(mErrorConsumer);
        if (lifecycle != null) {
            if (lifecycle instanceof Activity) {
                oneDoc = oneDoc.e(lifecycle.bindUntilEvent(h.t.a.f.a_2.DESTROY));
                twoDoc = twoDoc.e(lifecycle.bindUntilEvent(h.t.a.f.a_2.DESTROY));
            } else {
                oneDoc = oneDoc.e(lifecycle.bindUntilEvent(h.t.a.f.b_2.DESTROY_VIEW));
                twoDoc = twoDoc.e(lifecycle.bindUntilEvent(h.t.a.f.b_2.DESTROY_VIEW));
            }
        }
        // The zipper runs only once both sources have emitted; an error from either ends the
        // combined stream.
        d_2<E> result = d_2.Q(oneDoc, twoDoc, zipper);
        return result.K(subscriber);
    }

    /**
     * No lifecycle binding: the request keeps running until it completes.
     */
    public static <T> ZNApiSubscriber<T> globalExecute(@NonNull d_2<T> observable, ZNApiSubscriber<T> subscriber) {
        return executeNative(observable, subscriber, null);
    }

    public static <T> ZNApiSubscriber<T> globalExecute(@NonNull d_2<T> observable) {
        return executeNative(observable, null, null);
    }

    /**
     * Sets the handler used by the shared error consumer for every request.
     */
    public static void init(e_2<Throwable> errorHandler) {
        mErrorConsumer.setErrorHandler(errorHandler);
    }

}
