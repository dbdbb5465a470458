/*
 * Handles a click on the scroll-to-top button by jumping the content's inner list back to its
 * first row.
 */
package app.course.widget;

import android.view.View;

import com.pingan.course.widget.ListViewContent;

public class ListViewScrollToTopListener implements View.OnClickListener {
    public final ListViewContent listView;

    public ListViewScrollToTopListener(ListViewContent listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        this.listView.listView.setSelection(0);
    }
}
