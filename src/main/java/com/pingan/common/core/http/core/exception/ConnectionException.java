package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * The server could not be reached (no network, host unknown, connection refused or reset).
 */
public class ConnectionException extends IOException {

    public ConnectionException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
