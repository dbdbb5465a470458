package app.home;

import android.view.View;

public abstract class BaseHeader {

    private View view;

    /**
     * Requires setView to have run first; the runnable executes on the view's UI thread after
     * current layout work.
     */
    public void postToView(Runnable runnable) {
        view.post(runnable);
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Hooks the header to the list that shows it; later updates are posted through that list.
     */
    public void attachTo(View listView) {
        setView(listView);
    }
}
