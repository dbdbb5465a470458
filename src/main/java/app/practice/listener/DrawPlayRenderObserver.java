/*
 * Receives the render stream result for a draw question on the user detail screen and switches the
 * holder's draw play view between its content and error states. onSubscribe and onComplete only
 * log. onNext ignores the emitted value and binds the voice data already stored on the holder,
 * while onError shows the view's error state.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;
import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawPlayView;

import app.util.ViewUtils;
import app.util.log.Logger;

/**
 * Implements the raw RxJava Observer type, so onNext receives the emitted item as a plain Object.
 */
public class DrawPlayRenderObserver implements io.reactivex.Observer {

    public final PracticeUserDetailActivity.DrawQuestionHolder.RenderWrapper wrapper;

    public DrawPlayRenderObserver(PracticeUserDetailActivity.DrawQuestionHolder.RenderWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        Logger.debug("PracticeUserDetailActivity", "渲染数据 onSubscribe : " + d.toString());
    }

    @Override
    public void onNext(Object pair) {
        Logger.debug("PracticeUserDetailActivity", "drawPlayView.bindData : " + ViewUtils.prettyJson(ViewUtils.toJson2(wrapper.holder.voice)));
        PracticeDrawPlayView drawView = wrapper.holder.drawView;
        // Only the content view remains.
        drawView.contentContainer.setVisibility(View.VISIBLE);
        drawView.loadingContainer.setVisibility(View.GONE);
        drawView.errorContainer.setVisibility(View.GONE);
        wrapper.holder.drawView.setQuesVoice(wrapper.holder.voice);
    }

    @Override
    public void onError(Throwable e) {
        Logger.debug("PracticeUserDetailActivity", "渲染数据 onError : " + e.getMessage());
        wrapper.holder.drawView.showError();
    }

    @Override
    public void onComplete() {
        Logger.debug("PracticeUserDetailActivity", "渲染数据 onComplete");
    }
}
