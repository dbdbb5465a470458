/*
 * Forwards each error to a replaceable handler, given at construction or set later; with no
 * handler it drops the error.
 */
package com.pingan.common.core.http.util;

import io.reactivex.functions.Consumer;

public class HttpErrorConsumer implements Consumer<Throwable> {

    private Consumer<Throwable> mErrorHandler;

    public HttpErrorConsumer(Consumer<Throwable> errorHandler) {
        mErrorHandler = errorHandler;
    }

    public HttpErrorConsumer() {
    }

    public void setErrorHandler(Consumer<Throwable> errorHandler) {
        this.mErrorHandler = errorHandler;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // An exception thrown by the handler propagates out of accept.
        if (mErrorHandler != null) {
            mErrorHandler.accept(throwable);
        }
    }
}
