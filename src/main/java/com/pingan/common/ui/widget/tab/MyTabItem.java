package com.pingan.common.ui.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of a tab bar: a title, an underline shown while selected and a count badge. The bar
 * knows the tab by its position. Subclasses may build other views in initView, filling the same
 * fields.
 */
public class MyTabItem extends FrameLayout {

    public Context context;
    public TextView textView;
    public View lineView;
    public TextView countView;
    public int themeColor;
    public int normalColor = Color.parseColor("#666666");
    public int position;

    public MyTabItem(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        themeColor = Color.parseColor("#00B38A");
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lineView = new View(context);
        lineView.setBackgroundColor(themeColor);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
        countView = new TextView(context);
        countView.setVisibility(GONE);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setSelected(false);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A selected tab shows its title in the theme colour with the underline.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (textView != null) {
            textView.setTextColor(selected ? themeColor : normalColor);
        }
        if (lineView != null) {
            lineView.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }
}
