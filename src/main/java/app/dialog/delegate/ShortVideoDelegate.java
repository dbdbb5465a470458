/*
 * Short-video loading content that only inflates its fixed layout into the dialog. It shows no
 * text from the dialog's fields and binds no clicks, so nothing on it dismisses the dialog.
 */
package app.dialog.delegate;

import android.widget.ProgressBar;

import app.dialog.PracticeDialog;

import com.pingan.course.module.practicepartner.R;

public class ShortVideoDelegate extends DialogDelegate {

    public ShortVideoDelegate(PracticeDialog dialog) {
        super(dialog);
    }

    @Override
    public void bindListeners() {
        // no listener to bind
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_loading_short_video;
    }

    @Override
    public void inflate2() {
        super.inflate2();
        ProgressBar progressBar = this.rootView.findViewById(R.id.progress_bar_loading);
    }

    @Override
    public void render() {
        // no content to render
    }
}
