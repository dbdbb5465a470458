package com.pingan.common.core.http.model;

/**
 * Envelope of every answer of the ZN server: code 0 means success, any other code carries the
 * reason in message.
 */
public class ZNResp {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
