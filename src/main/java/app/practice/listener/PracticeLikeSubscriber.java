/*
 * Handles the server reply for a like action, with the like flag stored per instance. On a
 * successful reply it shows the wait indicator and reloads the record detail. Only when like is
 * true does it also send a tracking message carrying the record id, master id and type.
 */
package app.practice.listener;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;

import app.params.MessageParams;

public class PracticeLikeSubscriber extends ZNApiSubscriber {
  public final PracticeUserDetailActivity activity;
  public final boolean like;

  public PracticeLikeSubscriber(PracticeUserDetailActivity activity, boolean like) {
    this.activity = activity;
    this.like = like;
  }

  @Override public void onError(Throwable e) {
    // Errors and unsuccessful replies clear the wait indicator; on success it is left to the detail reload below.
    activity.cancelWaiting();
  }

  @Override public void onNext(Object object) {
    // The reply is cast to ZNResp, and isSuccess chooses between reloading the detail and clearing
    // the wait indicator.
    ZNResp resp = (ZNResp) object;
    if (resp.isSuccess()) {
      activity.addWaiting();
      ZNApiExecutor.execute(
          new QuesBankRecordDetail(activity.studyRecordId).build(),
          new PracticeUserDetailSubscriber(activity),
          activity);

      // Tracking is sent only when like is true, and only after a successful reply.
      if (like) {
        MessageParams.of(R.string.practice_point, R.string.practice_check_like)
            .put(activity.getString(R.string.key_record_id), activity.studyRecordId)
            .put(activity.getString(R.string.key_master_id), activity.userId)
            .put(activity.getString(R.string.key_type), activity.getString(R.string.value_secret_books))
            .show(MessageParams.resolveString(R.string.practice_point));
      }
    } else {
      activity.cancelWaiting();
    }
  }
}
