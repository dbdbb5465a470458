package app.core.ui.style.color.text;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.lib.color.view.ColorHelper;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import app.util2.ThemeUtils;

/**
 * Colours the skin views (lib.color.view.Color*) through their ColorHelper: text colour, fill
 * (background) colour and border colour. The last argument {@code allStates}: true gives the colour
 * to the normal and the selected state alike; false to the normal state only, so a selected colour
 * set before stays.
 */
public class TextStyler {

    public static ColorHelper helper(View view) {
        if (view instanceof ColorTextView) {
            return ((ColorTextView) view).getColorHelper();
        } else if (view instanceof ColorView) {
            return ((ColorView) view).getColorHelper();
        } else if (view instanceof ColorRelativeLayout) {
            return ((ColorRelativeLayout) view).getColorHelper();
        } else if (view instanceof ColorLinearLayout) {
            return ((ColorLinearLayout) view).getColorHelper();
        } else if (view instanceof ColorImageView) {
            return ((ColorImageView) view).getColorHelper();
        }
        return new ColorHelper(view);
    }

    // ---- text colour ----

    public static void setTextColor(View view, int color, boolean allStates) {
        ColorHelper helper = helper(view);
        helper.setTextColor(color, false);
        if (allStates) {
            helper.setTextColor(color, true);
        }
    }

    public static void applyTextColor(View view, int color, boolean allStates) {
        setTextColor(view, color, allStates);
    }

    public static void applyTextViewColor(View view, int color, boolean allStates) {
        setTextColor(view, color, allStates);
    }

    // ---- fill colour ----

    public static void setFillColor(View view, int color, boolean allStates) {
        ColorHelper helper = helper(view);
        helper.setFillColor(color, false);
        if (allStates) {
            helper.setFillColor(color, true);
        }
    }

    public static void setBackgroundColor(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void setBackground(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyBackground(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyBackgroundColor(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyTextBackground(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyColor(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyStyle(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void apply(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyTheme(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyColorStyle(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyTextStyle(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyViewColor(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    public static void applyLayoutColor(View view, int color, boolean allStates) {
        setFillColor(view, color, allStates);
    }

    /**
     * Theme colour fill; on a dark theme colour the text (or the icon) turns white, otherwise dark
     * grey, so it stays readable.
     */
    public static void applyStyle(View view, boolean darkTheme, boolean allStates) {
        setFillColor(view, ThemeUtils.getThemeColor(), allStates);
        int foreground = darkTheme ? Color.WHITE : Color.parseColor("#333333");
        if (view instanceof TextView) {
            setTextColor(view, foreground, allStates);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(foreground);
        }
    }

    // ---- border colour ----

    public static void setBorderColor(View view, int color, boolean allStates) {
        ColorHelper helper = helper(view);
        helper.setStrokeColor(color, false);
        if (allStates) {
            helper.setStrokeColor(color, true);
        }
    }

    public static void setStrokeColor(View view, int color, boolean allStates) {
        setBorderColor(view, color, allStates);
    }

    public static void setStrokeColor(View view, int color) {
        setBorderColor(view, color, false);
    }

    public static void applyBorderColor(View view, int color, boolean allStates) {
        setBorderColor(view, color, allStates);
    }

    public static void applyStrokeColor(View view, int color, boolean allStates) {
        setBorderColor(view, color, allStates);
    }

    public static void setCornerRadius(ColorHelper helper, float radius) {
        helper.setCornerRadius(radius);
    }
}
