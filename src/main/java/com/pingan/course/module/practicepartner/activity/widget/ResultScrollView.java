package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll view of the result page. While it scrolls over the first animOffset pixels the title bar
 * fades from transparent to white and the title text fades in; past half of that distance each
 * title button swaps its light icon for the dark one.
 */
public class ResultScrollView extends ScrollView {

    /** A title-bar button and its icons over the header image and over the white title bar. */
    public static class ScrollButton {
        public final View view;
        public final int lightRes;
        public final int darkRes;

        public ScrollButton(View view, int lightRes, int darkRes) {
            this.view = view;
            this.lightRes = lightRes;
            this.darkRes = darkRes;
        }
    }

    public interface ScrollViewListener {
        /** Whether the list below holds a full page, so that another page may follow. */
        boolean canLoadMore();
    }

    public RelativeLayout titleBar;
    public TextView titleView;
    public int animOffset;
    public final List<ScrollButton> buttons = new ArrayList<>();
    public ScrollViewListener scrollViewListener;

    public ResultScrollView(Context context) {
        super(context);
    }

    public ResultScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float fraction = animOffset <= 0 ? 1f : Math.min(1f, Math.max(0f, t / (float) animOffset));
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.argb((int) (fraction * 255), 255, 255, 255));
        }
        if (titleView != null) {
            titleView.setAlpha(fraction);
        }
        for (ScrollButton button : buttons) {
            if (button.view instanceof ImageView) {
                ((ImageView) button.view).setImageResource(fraction > 0.5f ? button.darkRes : button.lightRes);
            } else if (button.view != null) {
                button.view.setBackgroundResource(fraction > 0.5f ? button.darkRes : button.lightRes);
            }
        }
    }
}
