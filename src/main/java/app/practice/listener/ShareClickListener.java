/*
 * Share button handler for the practice result screen. It shows the wait indicator and gathers
 * record id, total score and practice type into a parameter map. It then builds the score image
 * through the activity's observable on an io thread. Back on the main thread, it hands the bitmap,
 * score, record id and pending text to the login service's share dialog. A failure clears the wait
 * indicator and shows a share-failed toast.
 */
package app.practice.listener;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;

import java.util.HashMap;

import app.login.ServiceManager;
import app.util.ViewUtils;

public class ShareClickListener implements View.OnClickListener {
  public final PracticeResultActivity activity;

  public ShareClickListener(PracticeResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.addWaiting();
    String practiceType = activity.getString(R.string.value_score_type_normal);
    String tabItem = activity.getString(R.string.practice_point);
    String event = activity.getString(R.string.practice_score_share);
    HashMap<String, String> params = new HashMap<>();
    addParam(params,
        activity.getString(R.string.key_record_id),
        activity.studyRecordId);
    // The score is stored as text; for example, a scoreTotal of 85 becomes "85".
    String score = String.valueOf(activity.scoreTotal);
    addParam(params,
        activity.getString(R.string.key_practice_score),
        score);
    addParam(params,
        activity.getString(R.string.key_practice_type),
        practiceType);
    String supervisor = activity.getString(R.string.practice_point);
    if (!TextUtils.isEmpty(tabItem)) {
      if (!TextUtils.isEmpty(supervisor)) {
        Utils.getApp().getApplicationContext();
      } else {
        Utils.getApp().getApplicationContext();
      }
    }
    // The wait indicator is cleared on both paths, before the toast or the share dialog appears.
    activity.createScoreObservable()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ZNApiSubscriber() {
          @Override public void onError(Throwable e) {
            activity.cancelWaiting();
            ViewUtils.showToastRes(activity, R.string.wx_share_fail, Toast.LENGTH_LONG);
          }

          @Override public void onNext(Object o) {
            Bitmap bitmap = (Bitmap) o;
            activity.cancelWaiting();
            ServiceManager.INSTANCE.getLoginService().showShareDialog(
                bitmap,
                activity.scoreTotal,
                activity.studyRecordId,
                activity.pendingText,
                activity,
                activity.getString(R.string.practice_point));
          }
        });
  }

  /**
   * Null or empty keys are skipped, and a null value is stored as an empty string. For example,
   * addParam(params, "score", null) puts score mapped to "".
   */
  private void addParam(HashMap<String, String> params, String key, String value) {
    if (!TextUtils.isEmpty(key)) {
      if (value == null) {
        value = "";
      }

      params.put(key, value);
    }
  }
}
