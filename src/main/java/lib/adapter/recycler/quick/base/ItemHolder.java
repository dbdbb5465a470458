package lib.adapter.recycler.quick.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of ItemAdapter; contentView is the inflated row (the header and empty rows
 * hold their containers).
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public final View contentView;

    public ItemHolder(View view) {
        super(view);
        this.contentView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    public ItemHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view when visible, else takes it out of the layout (GONE). */
    public ItemHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
