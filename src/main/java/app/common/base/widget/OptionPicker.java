package app.common.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Base of the horizontal option pickers: a scroll view around a row of options. Subclasses build
 * their rows in initView (called from the constructor), keep selectedIndex current and report a
 * pick to listener.
 */
public class OptionPicker extends FrameLayout {

    public HorizontalScrollView scrollView;
    public LinearLayout container;
    public int selectedIndex;
    public int normalTextColor;
    public int selectedTextColor;
    /** sp */
    public int normalTextSize;
    /** sp */
    public int selectedTextSize;
    public OnItemClickListener listener;

    public OptionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        selectedIndex = 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentCheckIndex() {
        return selectedIndex;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
