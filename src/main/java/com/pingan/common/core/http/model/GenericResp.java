package com.pingan.common.core.http.model;

/**
 * Envelope whose body holds the request's entity.
 */
public class GenericResp<T> extends ZNResp {

    private T body;

    public T getBody() {
        return body;
    }
}
