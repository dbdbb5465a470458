package app.common.widget.list.callback;

import app.ui.ViewHolder;

/**
 * Each delegate decides through accept whether it handles an element at a position, and dispatch
 * then binds that element to the holder.
 */
public interface ItemDelegate<T> {
    /**
     * @param holder  The current viewHolder for the given position;
     * @param element The data for the given position;
     * @param index   The position corresponds to the given data;
     */
    void dispatch(ViewHolder holder, T element, int index);

    /**
     * @param element - The data for the given position;
     * @param index   - The position corresponds to the given data;
     */
    boolean accept(T element, int index);

    /**
     * The callback count;
     */
    int size();
}
