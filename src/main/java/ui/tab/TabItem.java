/*
 * Holds the views of one tab and forwards taps to a listener. Subclass constructors must inflate
 * rootView and set titleView and redPointView before any method here is used.
 */
package ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util2.ViewUtils;

/**
 * 抽象Tab标签的对象，每个TabItem可以设置选中和红点等内容
 */
public abstract class TabItem {
    /**
     * Passed to onTabClick from inside the anonymous click listener.
     */
    public TabItem self = this;
    public OnTabClickListener listener;
    public TextView titleView;
    public View redPointView;
    public View rootView;
    public String tag;

    public TabItem(Context context, String title, String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
        ((ViewGroup) rootView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's selected state doubles as the tab's, so tapping the current tab
                // reports nothing.
                if (!titleView.isSelected()) {
                    if (TabItem.this.listener != null) {
                        TabItem.this.listener.onTabClick(self);
                    }
                }
            }
        });
    }

    public void setRedPointVisible(boolean flag) {
        ViewUtils.setVisible(redPointView, flag);
    }

    public void setSelected(boolean flag) {
        titleView.setSelected(flag);
    }

    public interface OnTabClickListener {
        void onTabClick(TabItem tabItem);
    }
}
