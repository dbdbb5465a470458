/*
 * Loading dialog content: a progress bar with optional text taken from the dialog's loadingText,
 * and no buttons.
 */
package app.dialog.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.PracticeDialog;

import com.pingan.course.module.practicepartner.R;

import app.util.ViewUtils;

public class LoadingDelegate extends DialogDelegate {

    public ProgressBar progressBar;
    public TextView loadingText;

    public LoadingDelegate(PracticeDialog dialog) {
        super(dialog);
    }

    @Override
    public void bindListeners() {
        // no listener to bind
    }

    @Override
    public int getLayoutId() {
        return R.layout.zn_common_dialog_loading;
    }

    @Override
    public void inflate2() {
        super.inflate2();
        // Child lookups come after super.inflate2 because rootView is only set there.
        this.progressBar = this.rootView.findViewById(R.id.progress_bar_loading);
        this.loadingText = this.rootView.findViewById(R.id.tv_loading);
    }

    @Override
    public void render() {
        // Null or empty text hides the label and gives the bar a fixed 40 dp square centered in
        // its parent, so the spinner stands alone in the middle.
        if (TextUtils.isEmpty(this.dialog.loadingText)) {
            this.loadingText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dp2px(40.0F), ViewUtils.dp2px(40.0F));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.progressBar.setLayoutParams(layoutParams);
        } else {
            // Non-empty text is shown, and the bar keeps its size from the layout.
            this.loadingText.setText(this.dialog.loadingText);
            this.loadingText.setVisibility(View.VISIBLE);
        }
    }
}
