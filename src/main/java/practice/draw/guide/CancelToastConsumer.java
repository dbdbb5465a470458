/*
 * Rx consumer that, for each emitted item, cancels the toast ViewUtils tracks as current, and does
 * nothing when there is none.
 */
package practice.draw.guide;

import android.widget.Toast;

import app.util.ViewUtils;
import io.reactivex.functions.Consumer;

/**
 取消当前显示的Toast
 */
 public final  class  CancelToastConsumer implements Consumer<Object> {

    @Override
    public void accept(Object o) throws Exception {
        Long time = (Long)o;
        Toast toast = ViewUtils.currentToast;
        if (toast != null) {
            toast.cancel();
        }
    }
}
