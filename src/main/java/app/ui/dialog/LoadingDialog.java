package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

/**
 * Loading spinner with an optional message under it. The views are built in the constructor, so
 * callers may rearrange them (layout, progressView, tipView) before show().
 */
public class LoadingDialog extends Dialog {
    public Context context;
    public RelativeLayout layout;
    public View progressView;
    public View tipView;
    public TextView messageView;

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        progressView = layout.findViewById(R.id.mLoadingProgress);
        tipView = layout.findViewById(R.id.mLoadingTip);
        messageView = (TextView) layout.findViewById(R.id.mLoadingMessage);
        if (message != null) {
            messageView.setText(message);
        }
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Whether back and taps outside the dialog close it. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }
}
