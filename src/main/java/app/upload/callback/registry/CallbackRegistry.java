/*
 * Holds item delegates for one element type in a sparse array keyed by int.
 */
package app.upload.callback.registry;

import app.common.widget.list.callback.ItemDelegate;

import androidx.collection.SparseArrayCompat;

public class CallbackRegistry<T> {
    public SparseArrayCompat<ItemDelegate<T>> delegates = new SparseArrayCompat<>();
}
