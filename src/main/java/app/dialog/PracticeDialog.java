/*
 * Builds a themed dialog from a Builder. The constructor copies the builder's values into public
 * fields, then picks a delegate by dialog type. The delegate inflates the layout, fills views from
 * those fields and wires the buttons. Delegates read the fields directly, so they must be set
 * before setupDelegate runs, and the constructor's call order ensures that.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import app.dialog.delegate.DialogDelegate;
import app.dialog.delegate.LoadingDelegate;
import app.dialog.delegate.OrangeDelegate;
import app.dialog.delegate.ShortVideoDelegate;
import app.dialog.delegate.StandardDelegate;

import com.pingan.course.module.practicepartner.R;

public class PracticeDialog extends Dialog {

    public DialogType type;
    public String title;
    public String subtitle;
    public CharSequence content;
    public String positiveText;
    public String negativeText;
    public ClickListener positiveListener;
    public ClickListener negativeListener;
    public String loadingText;

    public PracticeDialog(Context context, int themeStyle, Builder builder) {
        super(context, themeStyle);
        this.applyBuilder(builder);
        this.setupDelegate();
    }

    /**
     * Starts from ORANGE, overriding the Builder's own LOADING default; constructing a Builder
     * directly keeps LOADING.
     */
    public static Builder builder(Context context) {
        Builder builder = new Builder(context);
        builder.type = DialogType.ORANGE;
        return builder;
    }

    public final void setupDelegate() {
        DialogDelegate delegate;

        // type must be non-null, since switching on a null enum throws NullPointerException.
        switch (type) {
            case LOADING:
                delegate = new LoadingDelegate(this);
                break;
            case LOADING_SHORT_VIDEO:
                delegate = new ShortVideoDelegate(this);
                break;
            case STANDARD:
                delegate = new StandardDelegate(this);
                break;
            case ORANGE:
                delegate = new OrangeDelegate(this);
                break;
            default:
                delegate = new StandardDelegate(this);
        }

        // Order matters: render and bindListeners use the views that inflate2 looks up.
        delegate.inflate2();
        delegate.render();
        delegate.bindListeners();
    }

    public final void applyBuilder(Builder builder) {
        this.type = builder.type;
        this.title = builder.title;
        // Subtitle is always reset to empty, because the Builder has no field for it.
        this.subtitle = "";
        this.content = builder.content;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        this.loadingText = builder.loadingText;

        // The builder no longer holds the Context afterwards, so calling its string setters again
        // throws NullPointerException and one builder serves one build.
        builder.context = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Selects which delegate, and so which layout, setupDelegate uses.
     */
    public enum DialogType {
        LOADING,
        LOADING_SHORT_VIDEO,
        STANDARD,
        ORANGE
    }

    /**
     * Button callback with no arguments. Whether the dialog then dismisses depends on the
     * delegate: StandardDelegate dismisses, OrangeDelegate does not.
     */
    public interface ClickListener {
        void onClick();
    }

    /**
     * Collects values before the dialog exists, and its setters resolve string resource ids at
     * once with the stored Context.
     */
    public static class Builder {

        public Context context;
        public DialogType type = DialogType.LOADING;
        public String title = "";
        public CharSequence content;
        public String positiveText = "";
        public String negativeText = "";
        public ClickListener positiveListener;
        public ClickListener negativeListener;
        public String loadingText = "";

        public Builder(Context context) {
            this.context = context;
            // Defaults to the localized loading string, so LoadingDelegate shows text unless this
            // field is emptied.
            loadingText = context.getString(R.string.loading);
        }

        public Builder setTitle(int stringResId) {
            this.title = context.getString(stringResId);
            return this;
        }

        public Builder setContent(int stringResId) {
            this.content = context.getString(stringResId);
            return this;
        }

        /**
         * Always applies the DialogCommonStyle theme, and the new dialog's constructor clears this
         * builder's context.
         */
        public PracticeDialog build() {
            return new PracticeDialog(context, R.style.DialogCommonStyle, this);
        }

        public Builder setNegativeText(int stringResId) {
            this.negativeText = this.context.getString(stringResId);
            return this;
        }

        public Builder setPositiveText(int stringResId) {
            this.positiveText = this.context.getString(stringResId);
            return this;
        }
    }
}
