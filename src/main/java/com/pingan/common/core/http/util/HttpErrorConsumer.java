package com.pingan.common.core.http.util;

import i.a.x.e_2;

/**
 * Error consumer whose handler can be set after construction; with no handler set, every error is
 * silently dropped.
 */
public class HttpErrorConsumer implements e_2<Throwable> {

    private e_2<Throwable> mErrorHandler;

    public HttpErrorConsumer(e_2<Throwable> errorHandler) {
        mErrorHandler = errorHandler;
    }

    public HttpErrorConsumer() {
    }

    public void setErrorHandler(e_2<Throwable> errorHandler) {
        this.mErrorHandler = errorHandler;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Null handler means accept does nothing rather than throwing.
        if (mErrorHandler != null) {
            mErrorHandler.accept(throwable);
        }
    }
}
