/*
 * Implemented by objects that take a listener to be told, with Object data, when their callback
 * changes.
 */
package com.pingan.course.module.openplatform.iweb.listener;

public interface ICallBackHandler {

    void setCallbackChangedListener(CallbackChangeListener<Object> listener);
}
