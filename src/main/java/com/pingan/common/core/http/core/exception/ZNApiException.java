package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * The server answered a request with an error: code and message are taken from the error body,
 * or from the HTTP status when the body carries none.
 */
public class ZNApiException extends IOException {

    private final int code;

    public ZNApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
