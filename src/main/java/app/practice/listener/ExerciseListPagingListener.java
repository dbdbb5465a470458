/*
 * Paging callbacks for the practice activity's exercise list. Refresh resets the page to 1 and
 * load-more advances it by one. Both then show the wait indicator and request 15 exercises for
 * that page with a new ExerciseListSubscriber. isLoaded reports the activity's loaded flag.
 */
package app.practice.listener;

import com.pingan.base.module.http.api.practicepartner.MyExerciseList;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;
import com.pingan.zhiniao.ui.XListView;

public class ExerciseListPagingListener implements XListView.PagingListener {
  public final PracticeActivity activity;

  public ExerciseListPagingListener(PracticeActivity activity) {
    this.activity = activity;
  }
  @Override public void onRefresh() {
    activity.pageIndex = 1;
    activity.addWaiting();
    ZNApiExecutor.execute(
        new MyExerciseList(activity.pageIndex, 15).build(),
        new ExerciseListSubscriber(activity, activity.pageIndex),
        activity);
  }

  @Override public void onLoadMore() {
    // The page index is advanced before the request, and the subscriber is given that same page
    // number.
    activity.pageIndex += 1;
    activity.addWaiting();
    ZNApiExecutor.execute(
        new MyExerciseList(activity.pageIndex, 15).build(),
        new ExerciseListSubscriber(activity, activity.pageIndex),
        activity);
  }

  @Override public boolean isLoaded() {
    return activity.loaded;
  }
}
