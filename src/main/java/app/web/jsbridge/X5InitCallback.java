/*
 * Receives the X5 SDK pre-initialisation callbacks and only logs them: one when core
 * initialisation finishes, and one reporting whether the X5 core succeeded for views.
 */
package app.web.jsbridge;

import com.tencent.smtt.sdk.QbSdk;

import app.util.log.Logger;

/**
 * Function: X5初始化回调
 */
public final class X5InitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onCoreInitFinished() {
        Logger.info(WebTags.TAG, " initX5Environment onCoreInitFinished ");
    }

    @Override
    public void onViewInitFinished(boolean x5CoreInitSucceed) {
        Logger.info(WebTags.TAG, " onViewInitFinished is " + x5CoreInitSucceed);
    }

}
