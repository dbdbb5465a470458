/*
 * Subscribes to the manager's map stream, copies each file's value into DrawController and
 * rerenders both drawings. It requests unbounded items, so every snapshot is delivered, and each
 * map is looked up by the step's user and model file names.
 */
package app.practice.result;

import app.util.ViewUtils;
import app.util.log.Logger;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

import java.util.Map;

public class ResultSubscriber implements FlowableSubscriber<Map<String, String>> {
    public final DrawStepPresenterImpl presenter;

    public ResultSubscriber(DrawStepPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Map<String, String> json) {
        Logger.debug(DrawStepPresenterImpl.TAG, "update json data : " + ViewUtils.toJson2(json));
        DrawController view = (DrawController) presenter.view;
        //答题绘画
        view.userDrawJson = json.get(view.stepEntity.getDrawJsonFile());
        view.renderDrawState(view.userDrawView, view.userDrawJson);
        //标准绘画
        DrawController view1 = (DrawController) presenter.view;
        // Both views are rerendered on every snapshot, even when only the other file changed.
        view1.standardDrawJson = json.get(view1.stepEntity.getModelDrawJsonFile());
        view1.renderDrawState(view1.standardDrawView, view1.standardDrawJson);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
