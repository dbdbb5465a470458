/*
 * Row helpers that look child views up by id once per row view and then set text, colour, images,
 * visibility, selection, tags or checked state on them. Every setter goes through findView, so it
 * casts to the type each setter needs, and a wrong id type fails at that cast.
 */
package app.list.refresh;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.Checkable;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_dp.R;

/**
 * Caches child lookups per row view. The cache lives in the view's tag under view_holder_key_id,
 * so new holders for a recycled view share it. Serves ListView rows and, as a RecyclerView holder
 * (itemView is the same view), the rows of ViewHolderRecyclerAdapter.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    public SparseArray<View> views;
    
    public ViewHolder(View v) {
        super(v);
        this.view = v;
        views = (SparseArray<View>) view.getTag(R.id.view_holder_key_id);
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(R.id.view_holder_key_id, views);
        }
    }
    
    /**
     * Checks the cache first and falls back to findViewById. A missing id is cached as null, which
     * reads back as absent, so it is searched again on each call.
     */
    public <T extends View> T findView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = view.findViewById(id);
            views.put(id, v);
        }
        @SuppressWarnings("unchecked")
        T t = (T) v;
        return t;
    }
    
    public void setTextRes(@IdRes int id, int resId) {
        TextView tv = findView(id);
        tv.setText(tv.getContext().getString(resId));
    }

    public void setText2(@IdRes int id, String str) {
        TextView tv = findView(id);
        tv.setText(str);
    }

    public void setTextColor2(@IdRes int id, int color) {
        TextView tv = findView(id);
        tv.setTextColor(color);
    }

    public void setVisible(@IdRes int id, boolean visible) {
        View v = findView(id);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelected2(@IdRes int id, boolean selected) {
        View v = findView(id);
        v.setSelected(selected);
    }

    public void setEnabled2(@IdRes int id, boolean enabled) {
        View v = findView(id);
        v.setEnabled(enabled);
    }

    public void setTag2(int id, Object tag) {
        View v = findView(id);
        v.setTag(tag);
    }

    public void setImageResource2(@IdRes int id, int iconId) {
        ImageView iv = findView(id);
        iv.setImageResource(iconId);
    }

    public Object getTag2(int id) {
        View v = findView(id);
        return v.getTag();
    }

    public View getView() {
        return view;
    }

    public <T extends View> T getView(@IdRes int id) {
        return findView(id);
    }

    public void setText(@IdRes int id, CharSequence text) {
        TextView tv = findView(id);
        tv.setText(text);
    }

    /**
     * Checkable views get setChecked. Any other view shows the state through setSelected, so its
     * selected-state drawables carry the checked look.
     */
    public void setChecked(@IdRes int id, boolean checked) {
        View v = findView(id);
        if (v instanceof Checkable) {
            ((Checkable) v).setChecked(checked);
        } else {
            v.setSelected(checked);
        }
    }
}
