package app.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.util2.ViewUtils;

import java.security.SecureRandom;

/**
 * Helpers shared by the screens. context is the application context, set when the application
 * starts.
 */
public class ActivityUtils {

    public static Context context;

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static Context getContext() {
        return context;
    }

    /**
     * @return length random letters and digits
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** Hides the soft keyboard of the activity, if it is up. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Brings the running home screen back to the front, above everything opened from it; the
     * caller then finishes its own screen.
     */
    public static void backToHome(Activity activity) {
        if (activity == null) {
            return;
        }
        hideSoftInput(activity);
        if (SaasApplication.isHomeActivityAlive) {
            activity.startActivity(ViewUtils.getResumeIntent(activity));
        }
    }

    /** Called by a back button before it finishes the screen: the keyboard must not stay up over the previous one. */
    public static void beforeFinish(Activity activity) {
        hideSoftInput(activity);
    }

    /** Closes the screen, keyboard first (see beforeFinish). */
    public static void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        beforeFinish(activity);
        activity.finish();
    }
}
