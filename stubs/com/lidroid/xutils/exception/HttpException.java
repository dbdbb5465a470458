// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (xUtils is not served): a
// failed HttpUtils transfer, with the HTTP status when there was one (0 otherwise).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
