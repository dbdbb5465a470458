/*
 * Subscriber for the voice verification result on the practice result screen: a result or an error
 * only logs and clears the wait indicator, and completion does nothing.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;

import app.util.log.Logger;

public class VpVerifySubscriber extends io.reactivex.subscribers.DisposableSubscriber {
  public final PracticeResultActivity activity;

  public VpVerifySubscriber(PracticeResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onError(Throwable e) {
    Logger.error(PracticeResultActivity.TAG, String.format("verify vp failed = %s", e.toString()));
    activity.cancelWaiting();
  }

  @Override
  public void onNext(Object o) {
    // The result is logged as true or false, and no further action depends on its value.
    Boolean result = (Boolean) o;
    Logger.info(PracticeResultActivity.TAG, String.format("verify vp result = %s", result));
    activity.cancelWaiting();
  }
}
