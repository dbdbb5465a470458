/*
 * Receives the elapsed-seconds ticks of a dialogue practice session. At 60 seconds it shows the
 * time-up result and schedules it to hide. On every tick it forwards the elapsed time to the
 * activity's listener, a DialoguePracticeFragment. That fragment formats the time into its time
 * text and resets its practice host when the time is zero.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;

import java.util.concurrent.TimeUnit;

import app.util.log.Logger;

public class TimeTickConsumer implements io.reactivex.functions.Consumer {
  public final DialoguePracticeActivity activity;

  public TimeTickConsumer(DialoguePracticeActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object o) throws Exception {
    Long aLong = (Long) o;
    // At 60 seconds the time-up result is shown, and 2 seconds later it is hidden again on the
    // main thread.
    if (aLong == 60) {
      activity.lastResultLayout.setVisibility(View.VISIBLE);
      activity.lastResultScore.setText("");
      activity.lastResultText.setText(activity.getString(R.string.dialogue_practice_time_up));
      io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
          .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new LastResultHideConsumer(activity));
    }
    PracticeCallback.Event listener = activity.listener;
    if (listener != null) {
      // Seconds become milliseconds for the formatter; for example, a tick of 12 gives 12000, and
      // only a tick of 0 triggers the reset.
      long elapsedMillis = aLong * 1000;
      DialoguePracticeFragment event = (DialoguePracticeFragment) listener;
      Logger.info(DialoguePracticeFragment.TAG, "onTime:" + elapsedMillis);
      event.timeText.setText(DialoguePracticeFragment.TIME_FORMAT.format(elapsedMillis));
      if (elapsedMillis == 0) {
        event.practiceHost.reset();
      }
    }
  }
}
