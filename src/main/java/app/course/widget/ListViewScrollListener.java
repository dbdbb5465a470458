/*
 * Forwards each scroll callback to the content's optional scroll listener, then shows or hides its
 * scroll-to-top button from the current scroll position.
 */
package app.course.widget;

import android.widget.AbsListView;

import com.pingan.course.widget.ListViewContent;

public class ListViewScrollListener implements AbsListView.OnScrollListener {

    public final ListViewContent listView;

    public ListViewScrollListener(ListViewContent listViewContent) {
        this.listView = listViewContent;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (null != listView.scrollListener) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != listView.scrollListener) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (null != listView.scrollTopBtn) {
            // The button shows once more than a screenful has scrolled past in a list of over four
            // rows: first 12, visible 8, total 40 shows it, while first 5, visible 8 hides it.
            if (firstVisibleItem > visibleItemCount && totalItemCount > 4) {
                ListViewContent.applyScrollTopBtnVisible(listView, true);
            } else {
                ListViewContent.applyScrollTopBtnVisible(listView, false);
            }
        }

    }
}
