/*
 * Applies each animated value of the record view's scale animation as an equal X and Y scale on
 * its oval effect view. The change is posted to that view's message queue, so it runs on the UI
 * thread.
 */
package app.speech.recognizer;

import android.animation.ValueAnimator;

/**
 * @description 录音缩放动画 更新器
 */
public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecordView mRecordView;

    public ScaleUpdateListener(RecordView recordView) {
        this.mRecordView = recordView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float scale = ((float) valueAnimator.getAnimatedValue());
        mRecordView.ovalEffect.post(new Runnable() {
            @Override
            public void run() {
                mRecordView.ovalEffect.setScaleX(scale);
                mRecordView.ovalEffect.setScaleY(scale);
            }
        });
    }
}
