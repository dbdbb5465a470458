/*
 * Standard dialog content with a title, a message and positive and negative buttons. Title and
 * content are shown only when non-empty, and each button only when it has text. Both buttons are
 * narrowed to a fixed width unless both texts exist. Each button click calls its listener, if any,
 * and then always dismisses the dialog.
 */
package app.dialog.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.PracticeDialog;

import com.pingan.course.module.practicepartner.R;

import app.util.ViewUtils;

public class StandardDelegate extends DialogDelegate {

    public TextView titleView;
    public TextView contentView;
    public TextView positiveView;
    public TextView negativeView;
    public View spaceView;

    public StandardDelegate(PracticeDialog dialog) {
        super(dialog);
    }

    @Override
    public void bindListeners() {
        // Guards cover ids the layout lacks. The listener runs before dismiss, so it runs while
        // the dialog is still showing.
        if (this.positiveView != null) {
            this.positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.positiveListener != null) {
                        dialog.positiveListener.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }
        if (this.negativeView != null) {
            this.negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.negativeListener != null) {
                        dialog.negativeListener.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zn_common_dialog_standard;
    }

    /**
     * All lookups come after super.inflate2, which sets rootView. An id missing from the layout
     * leaves its field null, which render and bindListeners check.
     */
    @Override
    public void inflate2() {
        super.inflate2();
        this.titleView = this.rootView.findViewById(R.id.tv_title);
        this.contentView = this.rootView.findViewById(R.id.tv_content);
        this.positiveView = this.rootView.findViewById(R.id.tv_positive);
        this.negativeView = this.rootView.findViewById(R.id.tv_negative);
        this.spaceView = this.rootView.findViewById(R.id.space);
        ViewGroup buttonLayout = this.rootView.findViewById(R.id.layout_btn);
    }

    @Override
    public void render() {
        // Title and content are only ever made VISIBLE here, never hidden, so an empty title keeps
        // the visibility the layout gives it.
        if (!TextUtils.isEmpty(this.dialog.title) && this.titleView != null) {
            this.titleView.setText(this.dialog.title);
            this.titleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.dialog.subtitle) && this.contentView != null) {
            this.contentView.setText(this.dialog.subtitle);
            this.contentView.setVisibility(View.VISIBLE);
        }

        // Runs after the subtitle step, so when both are non-empty the content replaces the
        // subtitle in the same view.
        if (!TextUtils.isEmpty(this.dialog.content) && this.contentView != null) {
            this.contentView.setText(this.dialog.content);
            this.contentView.setVisibility(View.VISIBLE);
        }

        // Visibility follows whether the text is non-empty, and the text is set either way.
        if (this.positiveView != null) {
            if (!TextUtils.isEmpty(this.dialog.positiveText)) {
                this.positiveView.setVisibility(View.VISIBLE);
            } else {
                this.positiveView.setVisibility(View.GONE);
            }

            this.positiveView.setText(this.dialog.positiveText);
        }

        if (this.spaceView != null) {
            spaceView.setVisibility(!TextUtils.isEmpty(this.dialog.positiveText) ? View.VISIBLE : View.GONE);
        }

        if (this.negativeView != null) {
            if (!TextUtils.isEmpty(this.dialog.negativeText)) {
                this.negativeView.setVisibility(View.VISIBLE);
            } else {
                this.negativeView.setVisibility(View.GONE);
            }

            this.negativeView.setText(this.dialog.negativeText);
        }

        if (this.spaceView != null) {
            this.spaceView.setVisibility(!TextUtils.isEmpty(this.dialog.negativeText) ? View.VISIBLE : View.GONE);
        }

        // With one or both texts empty, both buttons get a 200 dp width in place of their layout
        // width. For example, positive "OK" with an empty negative gives one 200 dp button. The
        // cast requires the buttons' parent to be a LinearLayout, or it throws ClassCastException.
        if (TextUtils.isEmpty(this.dialog.positiveText) || TextUtils.isEmpty(this.dialog.negativeText)) {
            if (this.positiveView != null) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) this.positiveView.getLayoutParams();
                layoutParams.width = ViewUtils.dp2px(200F);
                this.positiveView.setLayoutParams(layoutParams);
            }

            if (this.negativeView != null) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) this.negativeView.getLayoutParams();
                layoutParams.width = ViewUtils.dp2px(200F);
                this.negativeView.setLayoutParams(layoutParams);
            }
        }
    }
}
