package practice.ui;

import android.view.View;

/**
 * Callback that receives the view a runnable has just finished updating.
 */
public interface ViewCallback {

    void onComplete(View view);
}
