/*
 * Abstract base for form field elements. It holds the context, field description, id and the
 * editable and valid flags that subclasses read. Subclasses supply the view, the required-value
 * check and the submit value, and they call notifyClicked and notifyChanged to reach the single
 * listener, which may be unset. The lifecycle, result and permission hooks are empty, so
 * subclasses override only those they need.
 */
package app.workstation.element;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.span.AlignImageSpan;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.util2.ViewUtils;

public abstract class FieldElement {
    /**
     * Only one listener is kept. setListener replaces any earlier one, and null silences
     * notifications.
     */
    private ElementListener listener;
    protected Context context;
    protected AppsFieldVo fieldVo;
    protected long id;
    /**
     * Starts true, so subclasses behave as editable until setEditable(false) is called.
     */
    protected boolean editable = true;
    protected boolean valid = true;
    protected String errorMessage;

    public FieldElement(Context context, long id, AppsFieldVo fieldVo) {
        this.context = context;
        this.id = id;
        this.fieldVo = fieldVo;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDetach() {
    }

    public long getId() {
        return id;
    }

    public abstract boolean hasValue();

    public abstract AppsSubmitFieldVo toSubmitField();

    public abstract View getView();

    public void setListener(ElementListener listener) {
        this.listener = listener;
    }

    protected void notifyClicked() {
        if (listener != null)
            listener.onElementClicked(this);
    }

    protected void notifyChanged() {
        if (listener != null)
            listener.onElementUpdated(this);
    }

    /**
     * 设置控件是否可编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Ignores its arguments here, so valid stays true unless a subclass stores it.
     */
    public void setValid(boolean valid, String errorMessage) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * 追加提示按钮
     */
    public void appendTipIcon(final TextView view, final View.OnClickListener tipClickListener) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.v4_pic_workbench_icon_prompt);
        // Without a drawable, nothing is appended and the title stays unchanged.
        if (drawable == null)
            return;

        // the "0" is only a placeholder that the icon span covers
        SpannableString tip = new SpannableString(" 0");
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Both spans cover index 1 only, so the leading space stays as a gap and the icon is the
        // only tappable spot.
        tip.setSpan(new AlignImageSpan(drawable), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tip.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                tipClickListener.onClick(view);
            }
        }, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(tip);
        ViewUtils.enableLinkClick(view);
    }
}
