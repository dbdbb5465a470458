package app.util;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import app.base.fragment.TitleBarFragment2;

public class ButtonBackgroundHelper {
    public static final ButtonBackgroundHelper INSTANCE = new ButtonBackgroundHelper();
    public TitleBarFragment2 config;

    public static void clearBitmapBackground(Button button) {
        if (button == null)
            return;
        if (button.getBackground() instanceof BitmapDrawable)
            button.setBackgroundDrawable(null);
    }
}
