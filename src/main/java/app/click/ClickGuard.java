/*
 * Throttles repeated taps. One check compares the time now with a single shared last-click
 * timestamp. The other makes a view unclickable and posts a task that makes it clickable again 500
 * ms later.
 */
package app.click;

import android.view.View;

import app.util.log.Logger;

import java.lang.ref.WeakReference;

public class ClickGuard {

    public static final String TAG = "ClickGuard";
    public static long lastClickTime;

    /**
     * Always stores the new time, even for a rapid tap. For example, last 1000, now 1300 and limit
     * 500 give true.
     */
    public static boolean isRapidRepeat(long limitMills) {
        long current = System.currentTimeMillis();
        boolean rapid = (current - lastClickTime) < limitMills;
        lastClickTime = current;
        return rapid;
    }

    public static void disableTemporarily(View v) {
        v.setClickable(false);
        v.postDelayed(new ReenableTask(v), 500L);
    }

    public static class ReenableTask implements Runnable {

        /**
         * Weak so the pending task does not keep the view alive.
         */
        public WeakReference<View> viewRefrence;

        public ReenableTask(View viewRefrence) {
            this.viewRefrence = new WeakReference<>(viewRefrence);
        }

        @Override
        public void run() {
            View view = viewRefrence.get();
            if (view == null) {
                Logger.debug(TAG, "run: [] viewRefrence.get() == null");
                return;
            }
            view.setClickable(true);
        }
    }
}
