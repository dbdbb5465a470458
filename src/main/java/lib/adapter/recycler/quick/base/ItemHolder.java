package lib.adapter.recycler.quick.base;

import android.view.View;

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
}
