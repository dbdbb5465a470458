/*
 * Subscriber for a supervise-log request from DrawExplainFragment. On error it calls collectLog on
 * the fragment's superviseManager when that manager exists; a reply triggers no further action.
 */
package app.practice.listener;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;

/**
 * 日志收集
 **/
public class SuperviseLogSubscriber extends ZNApiSubscriber {
    public final DrawExplainFragment practice;

    public SuperviseLogSubscriber(DrawExplainFragment practice) {
        this.practice = practice;
    }

    @Override
    public void onError(Throwable throwable) {
        // The null check skips collection when the fragment has no supervise manager.
        if (practice.superviseManager != null) practice.superviseManager.collectLog();
    }

    @Override
    public void onNext(Object o) {
        GenericResp<Void> resp = (GenericResp<Void>) o;
    }
}
