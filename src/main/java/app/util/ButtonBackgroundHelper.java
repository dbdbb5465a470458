/*
 * Holds a shared instance with a settable config field, plus a static helper. The helper removes a
 * button's background only when it is a BitmapDrawable and ignores a null button.
 */
package app.util;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import app.base.fragment.BaseTitleBarFragment;

public class ButtonBackgroundHelper {
    public static final ButtonBackgroundHelper INSTANCE = new ButtonBackgroundHelper();
    public BaseTitleBarFragment config;

    public static void clearBitmapBackground(Button button) {
        if (button == null)
            return;
        if (button.getBackground() instanceof BitmapDrawable)
            button.setBackgroundDrawable(null);
    }
}
