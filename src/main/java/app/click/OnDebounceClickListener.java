/*
 * Click listener that blocks more taps on the view for 500 ms and then runs the subclass handler.
 */
package app.click;

import android.view.View;

public abstract class OnDebounceClickListener implements View.OnClickListener {

    public abstract void onClockClick(View v);

    @Override
    public void onClick(View v) {
        v.setClickable(false);
        v.postDelayed(new ClickGuard.ReenableTask(v), 500L);
        onClockClick(v);
    }
}
