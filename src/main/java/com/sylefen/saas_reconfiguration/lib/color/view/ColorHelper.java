package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Colours of a Color* view, for its normal and its selected state: text, fill and border colour,
 * border width, corner radius, a gradient fill, the icon left of the text and the text stroke.
 * Every setter repaints the view at once.
 */
public class ColorHelper {
    public static final int NONE = 0;

    public final View view;
    public int textColor = NONE;
    public int selectedTextColor = NONE;
    public int fillColor = NONE;
    public int selectedFillColor = NONE;
    public int strokeColor = NONE;
    public int selectedStrokeColor = NONE;
    public int strokeWidth = 1;
    public float cornerRadius;
    public int gradientStartColor = NONE;
    public int gradientEndColor = NONE;
    public float textStrokeWidth;

    public ColorHelper(View view) {
        this.view = view;
    }

    public void setTextColor(int color, boolean selected) {
        if (selected) {
            selectedTextColor = color;
        } else {
            textColor = color;
        }
        apply();
    }

    public void setFillColor(int color, boolean selected) {
        if (selected) {
            selectedFillColor = color;
        } else {
            fillColor = color;
        }
        apply();
    }

    public void setStrokeColor(int color, boolean selected) {
        if (selected) {
            selectedStrokeColor = color;
        } else {
            strokeColor = color;
        }
        apply();
    }

    public void setStrokeWidth(int px) {
        strokeWidth = px;
        apply();
    }

    public void setCornerRadius(float px) {
        cornerRadius = px;
        apply();
    }

    public void setGradientStartColor(int color) {
        gradientStartColor = color;
        apply();
    }

    public void setGradientEndColor(int color) {
        gradientEndColor = color;
        apply();
    }

    /** Icon left of the text (TextView hosts only); null removes it. */
    public void setLeftDrawable(Drawable drawable) {
        if (view instanceof TextView) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            TextView textView = (TextView) view;
            Drawable[] current = textView.getCompoundDrawables();
            textView.setCompoundDrawables(drawable, current[1], current[2], current[3]);
        }
    }

    public void setIconDrawable(Drawable drawable) {
        setLeftDrawable(drawable);
    }

    public void setDrawable(Drawable drawable) {
        setLeftDrawable(drawable);
    }

    /** Stroke drawn around the glyphs (TextView hosts only); 0 draws plain text, 0.5 a medium weight. */
    public void W(float width) {
        textStrokeWidth = width;
        if (view instanceof TextView) {
            Paint paint = ((TextView) view).getPaint();
            paint.setStyle(width > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(width);
            view.invalidate();
        }
    }

    public void apply() {
        if (view instanceof TextView && (textColor != NONE || selectedTextColor != NONE)) {
            TextView textView = (TextView) view;
            int normal = textColor != NONE ? textColor : textView.getCurrentTextColor();
            int selected = selectedTextColor != NONE ? selectedTextColor : normal;
            textView.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal}));
        }
        boolean gradient = gradientStartColor != NONE || gradientEndColor != NONE;
        if (!gradient && fillColor == NONE && selectedFillColor == NONE
                && strokeColor == NONE && selectedStrokeColor == NONE) {
            return;
        }
        GradientDrawable normal = shape(fillColor, strokeColor);
        if (gradient) {
            normal.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            normal.setColors(new int[]{gradientStartColor, gradientEndColor});
        }
        if (selectedFillColor == NONE && selectedStrokeColor == NONE) {
            view.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, shape(
                selectedFillColor != NONE ? selectedFillColor : fillColor,
                selectedStrokeColor != NONE ? selectedStrokeColor : strokeColor));
        states.addState(new int[]{}, normal);
        view.setBackground(states);
    }

    public GradientDrawable shape(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(fill);
        if (stroke != NONE) {
            drawable.setStroke(strokeWidth, stroke);
        }
        return drawable;
    }
}
