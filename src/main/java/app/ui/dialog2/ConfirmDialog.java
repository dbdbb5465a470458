/*
 * Builds a titled message dialog with cancel and confirm buttons and an optional check box, and
 * reports the pressed button and the box's state to a ConfirmListener. The chained setters only
 * store fields, and onCreate reads them once when the dialog is first shown, so they must be
 * called before show(). Each button closes the dialog when canBeCancelled() allows it and then
 * calls the listener if one is set.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.ui.style.color.text.TextStyler;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

    public String title;
    public String content;
    public Spannable message;
    public String positiveText;
    public String negativeText;
    public String checkBoxText;
    public CheckBox checkBox;

    public ConfirmListener listener;
    public boolean sureButtonRed = false;
    public boolean singleButton = false;
    public int gravity = Gravity.CENTER;
    public boolean checkBoxChecked = false;

    /**
     * message = content
     */
    public ConfirmDialog(Context context, String message, ConfirmListener listener) {
        // Passes a null title, so onCreate falls back to the scho_tips string for the title.
        this(context, null, message, listener);
    }

    public ConfirmDialog(Context context, String title, String content, ConfirmListener listener) {
        // Replaces the context that the base constructor took from getContext() with the one
        // passed in; onCreate uses it to load the fallback strings.
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public ConfirmDialog listener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog sureButtonRed() {
        this.sureButtonRed = true;
        return this;
    }

    public ConfirmDialog singleButton() {
        this.singleButton = true;
        return this;
    }

    public ConfirmDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ConfirmDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public ConfirmDialog checkBoxText(String checkBoxText) {
        this.checkBoxText = checkBoxText;
        return this;
    }

    public ConfirmDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ConfirmDialog message(Spannable message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog checkBoxChecked(boolean checked) {
        this.checkBoxChecked = checked;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);

        TextView mTvTitle = findTypedView(R.id.mTvTitle);
        TextView mTvContent = findTypedView(R.id.mTvContent);
        ColorTextView mTvCancel = findTypedView(R.id.mTvCancel);
        ColorTextView mTvSureSmall = findTypedView(R.id.mTvSureSmall);
        ColorTextView mTvSureBig = findTypedView(R.id.mTvSureBig);
        View mLayoutButtons = findTypedView(R.id.mLayoutButtons);
        checkBox = this.findTypedView(R.id.mCbCheck);

        // A null or empty title falls back to scho_tips, and the cancel and sure labels below fall
        // back to their string resources in the same way.
        mTvTitle.setText(TextUtils.isEmpty(title) ? context.getString(R.string.scho_tips) : title);
        // A Spannable set through message() takes precedence over content, and
        // ViewUtils.initSpannableText runs only on that path.
        if (message != null) {
            mTvContent.setText(message);
            ViewUtils.initSpannableText(mTvContent);
        } else {
            mTvContent.setText(content);
        }
        mTvContent.setGravity(gravity);

        if (TextUtils.isEmpty(checkBoxText)) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(checkBoxText);
        }

        // The checked state is applied even when the box is hidden, and the listener always
        // receives checkBox.isChecked(), so a hidden box reports the checkBoxChecked value.
        checkBox.setChecked(checkBoxChecked);
        mTvCancel.setText(TextUtils.isEmpty(negativeText) ? context.getString(R.string.scho_btn_cancel) : negativeText);
        mTvSureSmall.setText(TextUtils.isEmpty(positiveText) ? context.getString(R.string.scho_btn_sure) : positiveText);
        mTvSureBig.setText(TextUtils.isEmpty(positiveText) ? context.getString(R.string.scho_btn_sure) : positiveText);
        // singleButton hides mLayoutButtons and shows mTvSureBig. Both sure views get the same
        // label, color and click handler, so either arrangement reports onSure the same way.
        if (singleButton) {
            mLayoutButtons.setVisibility(View.GONE);
            mTvSureBig.setVisibility(View.VISIBLE);
        }
        if (sureButtonRed) {
            TextStyler.setTextColor(mTvSureSmall, Color.parseColor("#ED6363"), true);
            TextStyler.setTextColor(mTvSureBig, Color.parseColor("#ED6363"), true);
        }

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first when that is allowed, and the listener runs afterwards
                // in either case, so a dialog that stays open still reports the tap.
                if (canBeCancelled()) {
                    cancel();
                }
                if (listener != null)
                    listener.onCancel(checkBox.isChecked());
            }
        });

        View.OnClickListener sureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canBeCancelled()) {
                    cancel();
                }
                if (listener != null)
                    listener.onSure(checkBox.isChecked());
            }
        };
        mTvSureSmall.setOnClickListener(sureClickListener);
        mTvSureBig.setOnClickListener(sureClickListener);
    }

    public interface ConfirmListener {

        void onCancel(boolean checked);

        void onSure(boolean checked);

    }
}
