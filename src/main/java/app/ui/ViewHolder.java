/*
 * Caches the child views of a list row so that repeated binding avoids findViewById. obtain either
 * inflates a new row or reuses the holder stored in the row's tag under list_item_holder. findView
 * looks up each id once and remembers the result, including misses. The setters build on findView
 * and return the holder for chaining.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {

    /**
     * Per-row cache from view id to child. A null value records an id that is absent from the
     * layout.
     */
    public Map<Integer, View> views = new HashMap<>();
    public int position;
    public View convertView;


    public ViewHolder(final Context context,
                      final View convertView, final int position) {
        this.convertView = convertView;
        this.position = position;
        // Storing the holder in the row's keyed tag lets obtain find it again when the row is
        // recycled.
        this.convertView.setTag(R.id.list_item_holder, this);
    }


    public static ViewHolder obtain(final Context context, final View convertView,
                                    final ViewGroup parent, final int layout, final int position) {
        if (null == convertView) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            final View view = LayoutInflater.from(context).inflate(layout, parent,
                    false);
            return new ViewHolder(context, view, position);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag(R.id.list_item_holder);
            // A recycled row with no holder in its tag gets a new one wrapped around it.
            if (null == holder) {
                holder = new ViewHolder(context, convertView, position);
            }
            // Updated because a reused row now shows another item.
            holder.position = position;
            return holder;
        }
    }


    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(final int id) {
        View v = views.get(id);
        if (null == v) {
            // 已缓存过但未找到的id直接返回null
            if (views.containsKey(id)) {
                return null;
            }
            // The lookup result, null included, is stored so each id is searched only once per
            // row.
            v = convertView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }


    public <T extends View> T getView(final int id) {
        return findView(id);
    }

    /**
     * VISIBLE or GONE; an id that is absent from this layout is ignored.
     */
    public ViewHolder setVisible(final int viewId, final boolean visible) {
        final View view = findView(viewId);
        if (null != view) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ViewHolder setText(final int viewId, final String value) {
        // The view must be a TextView or a subclass, or the assignment's cast fails.
        final TextView text = findView(viewId);
        if (null != text) {
            text.setText(value);
        }
        return this;
    }
}
