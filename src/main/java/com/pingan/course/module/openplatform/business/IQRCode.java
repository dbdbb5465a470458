/*
 * Scanner adapter; the capture callback separates a decoded result string, missing permission and
 * user cancellation.
 */
package com.pingan.course.module.openplatform.business;

import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

public interface IQRCode extends IWebAdapter {

    interface onCaptureCallBack{
        void onCaptureSuccess(String result);
        void onCaptureNoPermission();
        void onCaptureCancel();
    }

    void goToCapture(onCaptureCallBack callBack);

}
