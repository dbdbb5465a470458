/*
 * Gives a TextView a rounded-rectangle background built from two attributes, corner radius and
 * fill color, which are read once in the three-argument constructor. The one-argument constructor
 * reads neither and keeps the default TextView background.
 */
package com.pingan.xueyuan.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.course.widget.RoundRectDrawable;

import com.pingan.course.module.practicepartner.R;

/**
 * @ClassName: SimpleBackgroundTextView
 * @Description:圆角矩形背景TextView
 */
@SuppressLint("AppCompatCustomView")
public class SimpleBackgroundTextView extends TextView {
    public SimpleBackgroundTextView(Context context) {
        super(context);
    }

    public SimpleBackgroundTextView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SimpleBackgroundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Both attributes default to 0, so with neither set the corners are square and the fill is
        // fully transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleBackgroundTextView, defStyleAttr, 0);
        int radius = a.getDimensionPixelSize(R.styleable.SimpleBackgroundTextView_simpleBackgroundRadius, 0);
        int backgroundColor = a.getColor(R.styleable.SimpleBackgroundTextView_simpleBackgroundColor, 0);
        a.recycle();

        RoundRectDrawable drawable = new RoundRectDrawable();

        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(radius);
        // This runs after the superclass has applied the XML attributes, so it replaces any
        // android:background given there.
        setBackgroundDrawable(drawable);
    }

}
