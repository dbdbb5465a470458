package app.util2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Builds the app's popup windows: focusable, closed by a touch outside or by back.
 */
public class PopupFactory {

    /**
     * @param width  px, or a LayoutParams constant (-1 match parent, -2 wrap content)
     * @param height px, or a LayoutParams constant
     */
    public static PopupWindow create(Context context, View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // A background is needed for outside touches to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    public static PopupWindow createPopup(Context context, View contentView, int width, int height) {
        return create(context, contentView, width, height);
    }

    /**
     * Shows the popup right below the anchor.
     */
    public static void showPopup(Context context, PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
