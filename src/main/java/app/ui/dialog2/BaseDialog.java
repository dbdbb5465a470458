/*
 * Base for the app's dialogs. Cancel behaviour lives in public flags that chainable setters
 * change, and each setter returns the subclass type T. onCreate applies the flags to the window,
 * because the overridden setCancelable and setCanceledOnTouchOutside ignore calls from outside.
 * Flags therefore have to be set before the first show(), which is what triggers onCreate. show,
 * cancel and dismiss catch and print exceptions, and show also posts a toast. cancel unregisters
 * from the default EventBus only after registerEventBus has been called.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.base.toast.ToastUtils;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the concrete subclass, as in BottomMenuDialog extends BaseDialog<BottomMenuDialog>, so the
 * (T) this casts in the setters hold and a chain keeps the subclass type.
 */
public abstract class BaseDialog<T> extends AppCompatDialog {

    public boolean cancelable = true;// dialog初始化为可取消状态
    public boolean autoDismiss = true;// 点击按钮后自动关闭
    public boolean canceledOnTouchOutside = true;// 触摸dialog外部是否为可取消状态
    public boolean forceNonCancelable = false;// 为true时强制dialog不可取消
    public boolean eventBusRegistered = false;
    public Context context;

    public BaseDialog(Context context) {
        this(context, R.style.Scho_Dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = getContext();
    }

    /**
     * The cast is unchecked, so the view type comes from the assignment target, as in TextView t =
     * findTypedView(id).
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E findTypedView(int id) {
        try {
            return (E) super.findViewById(id);
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public boolean canBeCancelled() {
        return forceNonCancelable || (cancelable && autoDismiss);
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
        eventBusRegistered = true;
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressWarnings("unchecked")
    public T cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public T autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T nonCancelable(boolean forceNonCancelable) {
        this.forceNonCancelable = forceNonCancelable;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    public void showToast(String tip) {
        ToastUtils.show(tip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // forceNonCancelable takes precedence over cancelable. The super calls are needed because
        // this class's own setCancelable and setCanceledOnTouchOutside discard every call.
        if (forceNonCancelable) {
            super.setCancelable(false);
        } else if (cancelable) {
            super.setCancelable(true);
            super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        } else {
            super.setCancelable(false);
            super.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Fields of the concrete dialog marked with BindView are filled from the layout just set
     * (and get this dialog as click listener where the annotation asks for it).
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView so the layout's views exist when the binding looks them
        // up.
        ViewUtils.bindViews(this, getWindow().getDecorView());
    }

    @Override
    public void setCancelable(boolean flag) {
        // 该方法被重写为空实现，仅通过cancelable()来修改
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // 该方法被重写为空实现，仅通过canceledOnTouchOutside()来修改
    }

    @Override
    public void show() {
        // Any Throwable from super.show() is printed and shown as a toast carrying its message, so
        // the caller carries on as if show had returned normally.
        try {
            super.show();
        } catch (Throwable e) {
            e.printStackTrace();
            showToast("Dialog: " + e.getMessage());
        }
    }
}
