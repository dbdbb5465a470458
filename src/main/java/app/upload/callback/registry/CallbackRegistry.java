package app.upload.callback.registry;

import app.common.widget.list.callback.ItemDelegate;

import e.e.h_2;

/**
 * Holds the item delegates registered for one element type.
 */
public class CallbackRegistry<T> {
    public h_2<ItemDelegate<T>> listeners = new h_2<>();
}
