package app.ui.base.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.ui.dialog.LoadingDialog;
import app.util.ViewUtils;

/**
 * Short messages and the shared loading dialog. Messages go through ViewUtils.showToast with the
 * current context; one loading dialog at most is kept, bound to the activity that asked for it.
 */
public class ToastUtils {
    public static LoadingDialog loadingDialog;

    public static void showToast(String message) {
        Context context = SaasApplication.getCurrentContext();
        if (context != null) {
            ViewUtils.showToast(context, message, Toast.LENGTH_SHORT);
        }
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void toast(String message) {
        showToast(message);
    }

    public static void showShort(String message) {
        showToast(message);
    }

    public static void showErrorToast(String message) {
        showToast(message);
    }

    /** Cancels the message on screen, if any. */
    public static void cancel() {
        if (ViewUtils.lastToast != null) {
            ViewUtils.lastToast.cancel();
        }
    }

    public static void cancelToast() {
        cancel();
    }

    public static void dismissToast() {
        cancel();
    }

    public static void clearToasts(Context context) {
        cancel();
    }

    public static void cancelToasts(Context context) {
        cancel();
    }

    /**
     * Shows the loading dialog over the given activity. A dialog still open over another activity
     * is closed first; other contexts (application, service) cannot hold a dialog and are ignored.
     */
    public static void showLoading(Context context) {
        showLoadingMessage(context, null);
    }

    public static void show(Context context) {
        showLoading(context);
    }

    public static void showProgress(Context context) {
        showLoading(context);
    }

    public static void showLoadingMessage(Context context, String message) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null || loadingDialog.context != context) {
            dismissLoading();
            loadingDialog = new LoadingDialog(context);
        }
        if (message != null && loadingDialog.messageView != null) {
            loadingDialog.messageView.setText(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Applies to the dialog of this context only; it must have been shown first. */
    public static void setLoadingCancelable(Context context, boolean cancelable) {
        if (loadingDialog != null && loadingDialog.context == context) {
            loadingDialog.setDismissible(cancelable);
        }
    }

    public static void dismissLoading() {
        LoadingDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window of the activity was already gone.
            }
        }
    }

    public static void hideLoading() {
        dismissLoading();
    }

    public static void hideProgress() {
        dismissLoading();
    }

    public static void dismissProgress() {
        dismissLoading();
    }

    public static void dismiss() {
        dismissLoading();
    }

    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
