/*
 * A horizontally scrolling row of tabs in which the selected tab shows larger, darker text and a
 * visible underline. addTab inflates one item and appends it to three lists that share indexes,
 * while the current choice is kept in the inherited selectedIndex. Both clicks and selectItem go
 * through updateSelection, which restyles every tab and then, in a posted runnable, centres the
 * chosen tab, moves the bound ViewPager and calls the listener. setTabs rebuilds all the tabs and
 * links a ViewPager so that swiping pages selects the matching tab.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;

import app.common.base.widget.OptionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择框（下划线指示器）
 */

public class V4_HorizontalPickerView_First extends OptionPicker {

    public OnClickListener itemClickListener;
    /**
     * itemViews, indicatorViews and labelViews must keep the same length and order, because
     * updateSelection reads all three with one index.
     */
    public List<View> itemViews;
    public List<View> indicatorViews;
    public List<TextView> labelViews;
    public ViewPager viewPager;
    /**
     * The listener is kept so a later setTabs can detach it from the old pager before attaching to
     * a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public V4_HorizontalPickerView_First(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // The base setup runs first, and then the inherited text size and colour fields are
        // overwritten with this style's values.
        super.initView();

        // 未选中文字大小
        normalTextSize = 14;
        // 选中文字大小
        selectedTextSize = 15;
        // 未选中文字颜色
        normalTextColor = Color.parseColor("#999999");
        // 选中文字颜色
        selectedTextColor = Color.parseColor("#333333");

        itemViews = new ArrayList<>();
        labelViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();

        // The layout is inflated with this view as its parent, so its children become children of
        // the picker.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.v4_horizontalpickerview_first, this);

        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.mHsvRoot_);
        container = (LinearLayout) rootView.findViewById(R.id.mLayoutContainer_);

        itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemClick(V4_HorizontalPickerView_First.this, view, true);
            }
        };

        // These sample tabs appear only in the layout editor preview.
        if (isInEditMode()) {
            addTab("选中");
            addTab("下面");
            addTab("会有");
            addTab("指示器");

            selectItem(0, false);
        }
    }

    /**
     * These static accessors return the live list and pager fields, which the posted runnable
     * reads when it runs.
     */
    public static List getItemViews(V4_HorizontalPickerView_First view) {
        return view.itemViews;
    }

    public static ViewPager getViewPager(V4_HorizontalPickerView_First view) {
        return view.viewPager;
    }

    public void addTab(String title) {
        // The item is inflated without a parent, so layout_ attributes on the item's root are not
        // applied before addView.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.v4_horizontalpickerview_first_item, null);
        container.addView(itemView);
        itemViews.add(itemView);

        TextView label = (TextView) itemView.findViewById(R.id.mTvLabel1);
        View indicator = itemView.findViewById(R.id.mViewIndicator);
        labelViews.add(label);
        indicatorViews.add(indicator);

        itemView.setOnClickListener(itemClickListener);

        label.setText(title);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        label.setTextColor(normalTextColor);
        // A new tab starts in the unselected style, and only updateSelection applies the selected
        // style.
        indicator.setVisibility(View.GONE);
    }

    /**
     * 选择指定选项卡项
     */
    public void selectItem(int position, boolean isInvokeCallback) {
        // An out-of-range position leaves the selection unchanged, and so does any position when
        // there are no tabs.
        if (position < 0 || position >= itemViews.size()) {
            return;
        }

        selectedIndex = position;

        View item = itemViews.get(selectedIndex);
        updateSelection(item, isInvokeCallback);
    }

    public final void updateSelection(View item, boolean isInvokeCallback) {
        // 设置当前选中的条目
        selectedIndex = itemViews.indexOf(item);

        // item must be an entry of itemViews. Otherwise indexOf returns -1, every tab is reset,
        // and the get calls below throw IndexOutOfBoundsException.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i != selectedIndex) {
                // 取消选中样式
                labelViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                labelViews.get(i).setTextColor(normalTextColor);
                indicatorViews.get(i).setVisibility(View.GONE);
            }
        }

        // 设置选中样式
        labelViews.get(selectedIndex).setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        labelViews.get(selectedIndex).setTextColor(selectedTextColor);
        indicatorViews.get(selectedIndex).setVisibility(View.VISIBLE);

        // This work is posted to the UI thread's queue and runs later, reading selectedIndex at
        // that moment, so if two selections happen quickly, the later one is the one scrolled to
        // and reported.
        post(new Runnable() {
            @Override
            public void run() {
                // 使子项居中显示
                int scrollDistance = ((View) getItemViews(V4_HorizontalPickerView_First.this).get(selectedIndex)).getLeft() + ((View) getItemViews(V4_HorizontalPickerView_First.this).get(selectedIndex)).getWidth() / 2 - getMeasuredWidth() / 2;
                // The scroll target puts the tab's centre at the picker's centre. For example, a
                // tab with left 300 and width 100 in a 400-wide picker gives 300 + 50 - 200 = 150,
                // and a negative result is clamped to the start by the scroll view.
                scrollView.smoothScrollTo(scrollDistance, 0);

                // 通知ViewPager变化
                if (getViewPager(V4_HorizontalPickerView_First.this) != null) {
                    // Setting the current page calls onPageSelected, which skips the index that
                    // is already selected.
                    getViewPager(V4_HorizontalPickerView_First.this).setCurrentItem(selectedIndex);
                }

                // 发送监听
                if (isInvokeCallback && listener != null) {
                    // Programmatic selections such as the default in setTabs pass false here, so
                    // the listener hears only clicks and page swipes.
                    listener.onItemClick(selectedIndex);
                }
            }
        });
    }

    /**
     * 处理item点击事件
     */
    public static void handleItemClick(V4_HorizontalPickerView_First view, View item, boolean isInvokeCallback) {
        // The clicked view is the inflated item root that addTab registered, so it is found in
        // itemViews.
        view.updateSelection(item, isInvokeCallback);
    }

    public void setTabs(List<String> tabs, ViewPager viewPager, OnItemClickListener listener) {
        // Null or empty input returns at once and keeps the current tabs, pager and listener.
        if (tabs == null || tabs.isEmpty()) {
            return;
        }

        // The three lists and the container are cleared together so their indexes stay aligned.
        itemViews.clear();
        labelViews.clear();
        indicatorViews.clear();
        container.removeAllViews();

        for (String tab : tabs) {
            addTab(tab);
        }

        this.listener = listener;
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (this.viewPager != null) {
            // The listener from an earlier call is removed above, so only one is attached.
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position != selectedIndex) {
                        // This passes true, so a swipe to a new page reports that position to the
                        // listener once, after the posted runnable runs.
                        selectItem(position, true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            this.viewPager.addOnPageChangeListener(pageChangeListener);
        }

        // 默认选中第一项
        selectItem(0, false);
    }
}
