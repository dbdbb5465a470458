/*
 * Base for per-type dialog content. inflate2 inflates the subclass layout and sets it as the
 * dialog's content, keeping the root so subclasses can find child views before render and
 * bindListeners run.
 */
package app.dialog.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.dialog.PracticeDialog;

public abstract class DialogDelegate {

    public PracticeDialog dialog;
    public ViewGroup rootView;

    public DialogDelegate(PracticeDialog dialog) {
        this.dialog = dialog;
    }

    public abstract int getLayoutId();

    public abstract void render();

    public abstract void bindListeners();

    public void inflate2() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(this.dialog.getContext()).inflate(
                this.getLayoutId(), null);
        this.rootView = root;
        this.dialog.setContentView(root);
    }
}
