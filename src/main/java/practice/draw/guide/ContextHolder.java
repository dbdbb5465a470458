/*
 * Plain mutable holder that keeps one Context reference for passing around.
 */
package practice.draw.guide;

import android.content.Context;

/** 持有Context的对象 */
 public class  ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
