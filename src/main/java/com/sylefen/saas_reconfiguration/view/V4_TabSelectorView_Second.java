/*
 * Shows a row of text tabs between two weighted spacer views, optionally tied to a ViewPager, and
 * can be rebuilt with new names at any time. init inflates the layout into this view and resolves
 * the normal and selected text colours once. setItemsAt clears the container and the shared
 * per-tab lists, adds one item per name, then selects the requested tab. selectTab is the only
 * method that changes checkIndex: it recolours the labels, shows one indicator, moves the pager,
 * centres the tab and notifies the listener. The leading spacer means tab i sits at container
 * index i + 1.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;

import java.util.ArrayList;
import java.util.List;

public class V4_TabSelectorView_Second extends LinearLayout implements View.OnClickListener {

    public LayoutInflater inflater;

    public HorizontalScrollView scrollView;
    public ViewGroup container;

    public int normalColor, selectedColor;

    public OnTabSelectListener listener;
    public ViewPager pager;

    public List<View> tabViews;
    public List<View> indicatorViews;
    public List<View> redPointViews;
    public List<TextView> tabNameViews;

    public int checkIndex = -1;


    public V4_TabSelectorView_Second(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.v4_tabselectorview_second, this);
        scrollView = findViewById(R.id.mHsvRoot);
        container = findViewById(R.id.mLayoutContainer_);
        normalColor = ContextCompat.getColor(getContext(), R.color.v4_text_999999);
        selectedColor = ContextCompat.getColor(getContext(), R.color.v4_text_333333);

        if (isInEditMode())
            setItems(new String[]{"TAB1", "TAB2", "TAB3"}, null, null);
    }

    /**
     * @param items    TAB名称
     * @param pager    联动的ViewPager，传null为不需要联动
     * @param position 显示的标签 & ViewPager的页面选择
     * @param listener on tab item selected listener
     */
    public void setListItemsAt(List<String> items, ViewPager pager, int position, OnTabSelectListener listener) {
        // A null list becomes an empty array, so setItemsAt clears the tabs and selects nothing.
        String[] ns = new String[items != null ? items.size() : 0];
        for (int i = 0; i < ns.length; i++) {
            ns[i] = items.get(i);
        }
        setItemsAt(ns, pager, position, listener);
    }

    public void setListItems(List<String> items,
                             ViewPager pager,
                             final OnTabSelectListener listener) {
        String[] ns = new String[items != null ? items.size() : 0];
        for (int i = 0; i < ns.length; i++) {
            ns[i] = items.get(i);
        }
        setItems(ns, pager, listener);
    }

    /**
     * @param names    TAB名称
     * @param pager    联动的ViewPager，传null为不需要联动
     * @param position 显示的标签 & ViewPager的页面选择
     * @param listener on tab item selected listener
     */
    public void setItemsAt(final String[] names, final ViewPager pager,
                           final int position, final OnTabSelectListener listener) {
        this.pager = pager;
        this.listener = listener;

        tabNameViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        redPointViews = new ArrayList<>();
        tabViews = new ArrayList<>();

        // Reset so the requested position is not skipped just because it matches the index from
        // the previous tabs.
        checkIndex = -1;

        container.removeAllViews();
        View space = inflater.inflate(R.layout.v4_tabselectorview_second_space, null, false);
        // End spacers have weight 1 and tabs weight 2, so where spare width is shared by weight,
        // each spacer gets half a tab's share; three tabs give a total weight of 8.
        space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        container.addView(space);

        View item;
        TextView tvName;
        for (int i = 0; i < names.length; i++) {
            item = inflater.inflate(R.layout.v4_tabselectorview_second_item, null, false);
            item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 2));
            item.setOnClickListener(this);
            tvName = item.findViewById(R.id.mTvName);
            tvName.setText(names[i]);
            tabNameViews.add(tvName);
            redPointViews.add(item.findViewById(R.id.mViewRedPoint));
            indicatorViews.add(item.findViewById(R.id.mViewIndicator));
            tabViews.add(item);
            container.addView(item);
        }

        space = inflater.inflate(R.layout.v4_tabselectorview_second_space, null, false);
        space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        container.addView(space);

        // Each page change selects the matching tab and fires onTabSelected.
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position, true);
                }
            });
        }

        // An out-of-range position leaves checkIndex at -1 and the listener uncalled.
        if (names.length > 0)
            selectTab(position, true);
    }

    public int getCurrentCheckIndex() {
        return checkIndex;
    }

    /**
     * @param names    TAB名称
     * @param pager    联动的ViewPager，传null为不需要联动
     * @param listener on tab item selected listener
     */
    public void setItems(final String[] names, final ViewPager pager, final OnTabSelectListener listener) {
        setItemsAt(names, pager, 0, listener);
    }

    public void setRedPointVisible(int position, boolean visible) {
        if (redPointViews != null && position >= 0 && position <= redPointViews.size() - 1) {
            redPointViews.get(position).setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Returns at once for the current index, an out-of-range index, or before any items exist.
     */
    public void selectTab(final int position, boolean isShouldTriggerEvent) {
        int size = tabNameViews != null ? tabNameViews.size() : 0;
        if (position < 0 || position >= size || position == checkIndex)
            return;

        // A lone tab keeps its indicator hidden, although its label still gets the selected
        // colour.
        boolean isOnlySingleItem = size == 1;
        for (int i = 0; i < size; i++) {
            tabNameViews.get(i).setTextColor(i == position ? selectedColor : normalColor);
            indicatorViews.get(i).setVisibility(i == position && !isOnlySingleItem ? VISIBLE : INVISIBLE);
        }
        // Stored before the pager moves, so the onPageSelected callback that setCurrentItem can
        // trigger calls selectTab with an equal index and returns early instead of repeating the
        // work and the callback.
        checkIndex = position;
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        if (scrollView != null && container != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The index is offset by one for the leading spacer; a tab at left 900 and
                    // width 200 in a 1000 px view scrolls to 500, putting its centre mid-view.
                    View checkView = container.getChildAt(checkIndex + 1);
                    int scrollX = (checkView.getLeft() + checkView.getWidth() / 2) - getWidth() / 2;
                    scrollView.smoothScrollTo(scrollX, 0);
                }
            });
        }
        // Runs after the pager move and reports the index just stored.
        if (isShouldTriggerEvent && listener != null)
            listener.onTabSelected(checkIndex);
    }

    /**
     * Renames one label in place without rebuilding; positions at or past the end are ignored.
     */
    public void setTabName(int position, String name) {
        if (tabNameViews != null && position < tabNameViews.size()) {
            tabNameViews.get(position).setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        final int position = tabViews.indexOf(v);
        // Clicking the selected tab only reports onTabReselected, because the selection that
        // follows returns early for an unchanged index.
        if (position == checkIndex && listener != null)
            listener.onTabReselected(position);

        // With a pager, its page-change callback performs the selection.
        if (pager != null) {
            pager.setCurrentItem(position);
        } else {
            selectTab(position, true);
        }
    }

    public interface OnTabSelectListener {

        void onTabSelected(int position);

        void onTabReselected(int position);
    }
}
