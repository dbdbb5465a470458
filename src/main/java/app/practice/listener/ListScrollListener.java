/*
 * Shows the go-to-top button of the practice list only once the list has scrolled past its first
 * row, checking again each time the scroll state changes.
 */
package app.practice.listener;

import android.view.View;
import android.widget.AbsListView;

import com.pingan.course.module.practicepartner.activity.PracticeActivity;

public class ListScrollListener implements AbsListView.OnScrollListener {


    public final PracticeActivity activity;

    public ListScrollListener(PracticeActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A first visible position of 0 hides the button, and 1 or more shows it; the check runs
        // on scroll state changes, not on every scroll frame.
        activity.gotoTopButton.setVisibility(
                activity.listView.getFirstVisiblePosition() >= 1
                        ? View.VISIBLE
                        : View.GONE
        );
    }

    /**
     * Per-frame scroll events are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int i, int i1, int i2) {

    }
}
