/*
 * Two-button dialog content. After inflating, it widens the window to screen width minus 76 dp. It
 * fills the title, content and both buttons from the dialog's fields, hiding any whose text is
 * empty. Button clicks go to the dialog's listeners, but nothing here dismisses the dialog, so a
 * listener has to do that.
 */
package app.dialog.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.PracticeDialog;

import com.pingan.course.module.practicepartner.R;

import app.util.ViewUtils;

public class OrangeDelegate extends DialogDelegate {

    public TextView titleView;
    public TextView contentView;
    public TextView leftView;
    public TextView rightView;

    public OrangeDelegate(PracticeDialog dialog) {
        super(dialog);
    }

    @Override
    public void bindListeners() {
        // The left button maps to the negative listener and the right to the positive; a missing
        // listener makes the tap do nothing.
        if (this.leftView != null) {
            this.leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OrangeDelegate.this.dialog.negativeListener != null) {
                        OrangeDelegate.this.dialog.negativeListener.onClick();
                    }
                }
            });
        }

        if (this.rightView != null) {
            this.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OrangeDelegate.this.dialog.positiveListener != null) {
                        OrangeDelegate.this.dialog.positiveListener.onClick();
                    }

                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_orange_standard;
    }

    @Override
    public void inflate2() {
        super.inflate2();
        // getWindow can return null for a dialog. If dp2px(76) yields 228 px, a 1080 px wide
        // screen gives a width of 852 px.
        Window window = this.dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewUtils.getScreenWidth() - ViewUtils.dp2px(76.0F);
            window.setAttributes(attributes);
        }

        this.titleView = this.rootView.findViewById(R.id.title_tv);
        this.contentView = this.rootView.findViewById(R.id.content_tv);
        this.leftView = this.rootView.findViewById(R.id.left_btn);
        this.rightView = this.rootView.findViewById(R.id.right_btn);
    }

    @Override
    public void render() {
        this.setTextOrHide(this.titleView, this.dialog.title);
        this.setTextOrHide(this.contentView, this.dialog.content);
        this.setTextOrHide(this.leftView, this.dialog.negativeText);
        this.setTextOrHide(this.rightView, this.dialog.positiveText);
    }

    /**
     * Null or empty text gives GONE, so the view takes no space. Because the buttons use this too,
     * a dialog with only positiveText shows a single right button.
     */
    public final void setTextOrHide(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
