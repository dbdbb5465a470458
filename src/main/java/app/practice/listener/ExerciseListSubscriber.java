/*
 * Handles one page of the exercise list for the practice screen. onNext replaces the list on page
 * 1, appends on later pages, and decides whether more pages can be loaded. onComplete then copies
 * the collected exercises into the adapter and refreshes it. onError only stops the refresh and
 * load-more indicators. Both end paths set the empty-state text from the activity's list.
 */
package app.practice.listener;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.practicepartner.MyExerciseList;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;

import app.util.ViewUtils;

import java.util.List;

public class ExerciseListSubscriber extends ZNApiSubscriber<GenericResp<MyExerciseList.Entity>> {

    public final PracticeActivity activity;
    public final int pageIndex;

    public ExerciseListSubscriber(PracticeActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onError(Throwable t) {
        activity.cancelWaiting();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.noDataText.setVisibility(activity.exercises.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNext(GenericResp<MyExerciseList.Entity> resp) {
        if (resp.isSuccess()) {
            // Page 1 is a refresh, so earlier pages are dropped before the new list is added.
            if (pageIndex == 1) {
                activity.exercises.clear();
            }
            // The flag is true when the items up to this page fall short of the total: 10 per
            // page, page 2 and 25 in total gives 20 < 25, so the footer and pull-to-load stay on.
            PracticeActivity.setLoaded(activity, resp.getBody().objectsPerPage * resp.getBody().pageNumber
                    < resp.getBody().fullListSize);
            if (activity.loaded) {
                activity.listView.footerView.show();
                activity.listView.pullLoadEnabled = true;
            } else {
                activity.listView.footerView.hide();
                activity.listView.pullLoadEnabled = false;
            }
            if (resp.getBody().list != null) {
                activity.exercises.addAll(resp.getBody().list);
            }
        } else {
            ViewUtils.showToastWithGravity(activity, resp.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onComplete() {
        activity.cancelWaiting();
        activity.noDataText.setVisibility(activity.exercises.isEmpty() ? View.VISIBLE : View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        PracticeActivity.PracticeCardAdapter adapter = activity.adapter;
        List<MyExerciseList.Entity.Exercise> exercises = activity.exercises;
        // The adapter holds its own list, so it is cleared and refilled from the activity's list
        // rather than sharing it.
        adapter.exercises.clear();
        adapter.exercises.addAll(exercises);
        adapter.notifyDataSetChanged();
    }

}
