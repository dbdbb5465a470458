// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): the SDK server's
// answer envelope: code 0 is success, message the server's text, value the payload.
package com.iflytek.aitrs.sdk.request.bean;

public class BaseData<T> {
    public int code;
    public String message;
    public T value;
}
