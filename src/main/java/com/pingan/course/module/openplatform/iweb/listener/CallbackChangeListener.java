/*
 * Receives a BusinessType together with data of type T each time a callback changes.
 */
package com.pingan.course.module.openplatform.iweb.listener;

import com.pingan.course.module.openplatform.business.BusinessType;

public interface CallbackChangeListener<T> {

    void onCallbackChanged(BusinessType type, T data);
}
