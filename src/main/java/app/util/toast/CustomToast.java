package app.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast built by ViewUtils (custom view, gravity and duration already set) together with the
 * context it was built for. It is handed out as a Toast; showing or cancelling it acts on the
 * wrapped {@link #toast}.
 */
public class CustomToast extends Toast {
    public final Context context;
    public final Toast toast;

    public CustomToast(Context context, Toast toast) {
        super(context);
        this.context = context;
        this.toast = toast;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    /** The plain system toast with the given message and duration (Toast.LENGTH_SHORT / LENGTH_LONG). */
    public static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
