/*
 * Single-method interface through which an implementer hands out an Android Context.
 */
package app.practice.callback;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
