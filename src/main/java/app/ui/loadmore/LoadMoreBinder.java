/*
 * Base binder for load-more footers; shows or hides the end-of-list view inside a ViewHolder.
 */
package app.ui.loadmore;

import app.ui.ViewHolder;

import com.pingan.course.module.practicepartner.R;

public abstract class LoadMoreBinder {

    public int visible = 1;

    public final void setLoadMoreVisible(ViewHolder holder, boolean value) {
        // The view is toggled only when the end-of-list resource id is nonzero.
        if (R.id.load_more_load_end_view != 0) {
            holder.setVisible(R.id.load_more_load_end_view, value);
        }
    }

}
