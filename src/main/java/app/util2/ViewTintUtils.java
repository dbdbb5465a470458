/*
 * Recolors a view whose background is a StateListDrawable by editing its second child, which must
 * be a GradientDrawable. The background setters change its fill, and the stroke setter gives it a
 * one-pixel border. Theme variants fetch the color from ThemeUtils.getThemeColor, and the Tint and
 * Res variants forward to the same core methods.
 */
package app.util2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

@Deprecated
public class ViewTintUtils {

    public static void setThemeBackground(TextView view) {
        setBackgroundTint(view, ThemeUtils.getThemeColor());
    }

    public static void setBackgroundColor(TextView view, @ColorInt int color) {
        try {
            // Any other background type makes the casts throw ClassCastException, and a null
            // background throws NullPointerException on getConstantState. Both are caught and
            // printed, so the view keeps its old look.
            DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) ((StateListDrawable) view.getBackground()).getConstantState();
            if (state != null) {
                Drawable[] children = state.getChildren();
                // With fewer than two children nothing changes; only index 1 is touched, whatever
                // the other states hold.
                if (children != null && children.length > 1) {
                    ((GradientDrawable) children[1]).setColor(color);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setBackgroundColorRes(TextView view, @ColorRes int resId) {
        // Resolves the color resource through the view's own context before applying it.
        setBackgroundColor(view, ContextCompat.getColor(view.getContext(), resId));
    }

    public static void setBackgroundTint(TextView view, @ColorInt int color) {
        setBackgroundColor(view, color);
    }

    public static void setThemeStroke(TextView view) {
        setStrokeColorTint(view, ThemeUtils.getThemeColor());
    }

    /**
     * setStroke takes its width in pixels, so this border stays one pixel wide on every screen
     * density.
     */
    public static void setStrokeColor(TextView view, @ColorInt int color) {
        try {
            DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) ((StateListDrawable) view.getBackground()).getConstantState();
            if (state != null) {
                Drawable[] children = state.getChildren();
                if (children != null && children.length > 1) {
                    ((GradientDrawable) children[1]).setStroke(1, color);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setStrokeColorTint(TextView view, @ColorInt int color) {
        setStrokeColor(view, color);
    }

    public static void setThemeBackgroundGroup(ViewGroup viewGroup) {
        setGroupBackgroundColor(viewGroup, ThemeUtils.getThemeColor());
    }

    /**
     * Same steps as setBackgroundColor, but accepts any ViewGroup instead of a TextView.
     */
    public static void setGroupBackgroundColor(ViewGroup viewGroup, @ColorInt int color) {
        try {
            DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) ((StateListDrawable) viewGroup.getBackground()).getConstantState();
            if (state != null) {
                Drawable[] children = state.getChildren();
                if (children != null && children.length > 1) {
                    ((GradientDrawable) children[1]).setColor(color);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
