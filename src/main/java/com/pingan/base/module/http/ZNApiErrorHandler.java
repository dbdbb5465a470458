package com.pingan.base.module.http;

import app.util.log.Logger;

import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.ZNApiException;

import io.reactivex.functions.Consumer;

/**
 * Default error handling of the ZN requests: every failure is logged once, whatever screen made
 * the request; the screens' own subscribers tell the user.
 */
public class ZNApiErrorHandler {

    private static final String TAG = ZNApiErrorHandler.class.getSimpleName();

    public static Consumer<Throwable> sErrorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            if (throwable instanceof ZNApiException) {
                Logger.error(TAG, "api error " + ((ZNApiException) throwable).getCode() + ": " + throwable.getMessage());
            } else if (throwable instanceof ConnectionException) {
                Logger.error(TAG, "connection error: " + throwable.getMessage());
            } else {
                Logger.error(TAG, String.valueOf(throwable));
            }
        }
    };
}
