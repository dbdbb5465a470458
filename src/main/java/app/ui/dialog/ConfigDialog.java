/*
 * Shows a dialog whose content is inflated from a given layout. Its size and position come from
 * fields read when it is created. onCreate inflates the layout and passes the root view to the
 * listener's two-argument callback for setup. It then sizes the window in dp and applies gravity.
 * Clicks on views wired to onClick and the dialog's dismissal both go to the three-argument
 * callback.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;

public class ConfigDialog extends Dialog implements View.OnClickListener {

    /**
     * 对话框的宽度
     */
    public int width;
    /**
     * 对话框的高度
     */

    public int height;

    /**
     * 对话框的位置
     */
    public int gravity = Gravity.CENTER;


    /**
     * 对话框的点击监听器
     */

    public DialogClickListener listener;

    /**
     * 对话框布局
     */
    public View contentView;

    /**
     * Dismissal arrives through the three-argument method with clickView equal to the root view.
     */
    public interface DialogClickListener {

        /*
         * 对话框初始化时回调的方法。
         *
         * @param dialog  dialog对象
         * @param view     root view对象
         */
        public void onDialogClick(final ConfigDialog dialog, final View view);

        /*
         * 点击事件监听器。需要绑定监听的子view，继承View.Onclick接口即可
         *
         * @param dialog  dialog对象
         * @param view     root view对象
         * @param clickView view view对象  点击的View
         */
        public void onDialogClick(final ConfigDialog dialog, final View view, final View clickView);
    }


    /**
     * Applied in onCreate. setCanceledOnTouchOutside keeps it current.
     */
    public boolean cancelOnTouchOutside;
    @LayoutRes
    public int layoutId;
    /**
     * Used to inflate the layout and to convert dp sizes to pixels.
     */
    public Context context;


    /**
     * 构造函数
     *
     * @param context
     *            context对象
     * @param width
     *            对话框宽度，单位为dp
     * @param height
     *            对话框高度，单位为dp
     * @param listener
     *            对话框操作监听器
     * @param layoutId
     *            对话框的布局，以便开发者通过该布局进行子view的findViewById操作
     */
    public ConfigDialog(final Context context, final int width, final int height,
                        final DialogClickListener listener, @LayoutRes final int layoutId) {
        super(context, R.style.loading_dialog_msg);
        // 0 means no size was given and becomes WRAP_CONTENT, which onCreate leaves alone because
        // it applies only positive sizes. For example, width 280 is later converted as 280 dp to
        // pixels.
        if (width != 0) {
            this.width = width;
        } else {
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (height != 0) {
            this.height = height;
        } else {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.listener = listener;
        this.layoutId = layoutId;
        this.context = context;
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reaches the listener only for views that were given this dialog as their click listener, for
     * instance during the setup callback.
     */
    public void onClick(final View v) {
        if (null != listener) {
            listener.onDialogClick(this, contentView, v);
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Gravity and this flag must be set before the dialog is first created, since onCreate
        // reads them there.
        super.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        this.cancelOnTouchOutside = this.cancelOnTouchOutside;
        // With a null parent, inflate does not apply the root's own layout_* attributes. The
        // window size set below controls the dialog's size instead.
        contentView = LayoutInflater.from(context).inflate(
                layoutId, null);
        setContentView(contentView);
        if (null != listener) {
            // The listener sees the inflated root before the window is sized, so it can find
            // children and attach click handlers.
            listener.onDialogClick(this, contentView);
        }
        final Window dialogWindow = getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only positive sizes are converted. WRAP_CONTENT and MATCH_PARENT are negative and keep
        // the window's defaults.
        if (height > 0) {
            int heightPx = ViewUtils.floatDpToPx(context, height);
            lp.height = heightPx;
        }
        if (width > 0) {
            int widthPx = ViewUtils.floatDpToPx(context, width);
            lp.width = widthPx;
            dialogWindow.setAttributes(lp);
        }
        dialogWindow.setAttributes(lp);
        // A centered dialog keeps the theme's gravity. A bottom dialog also gets the push
        // animation.
        if (gravity != Gravity.CENTER) {
            dialogWindow.setGravity(gravity);
            // 设置动画
            if (gravity == Gravity.BOTTOM) {
                dialogWindow.setWindowAnimations(R.style.bottom_push_anim);
            }
        }
    }

    /**
     * Overridden so the field matches the dialog state if onCreate runs later.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.cancelOnTouchOutside = cancel;
    }

    public void show() {
        super.show();
        // Attached after each super.show, so it replaces any dismiss listener set earlier through
        // setOnDismissListener.
        setOnDismissListener(dismissListener);
    }

    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(final DialogInterface arg0) {
            // The listener removes itself on dismissal, and show attaches it again.
            setOnDismissListener(null);
            if (null != listener) {
                listener.onDialogClick(ConfigDialog.this, contentView, contentView);
            }

        }
    };

}
