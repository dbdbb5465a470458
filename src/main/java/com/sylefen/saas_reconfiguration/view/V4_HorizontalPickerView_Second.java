/*
 * The same tab row as the underline picker, except the selected tab is marked by setting its label
 * selected and drawing it in fake bold, with no indicator view. Items and labels share indexes
 * across two lists. Clicks and selectItem go through updateSelection, which restyles the labels
 * and then posts a centring scroll, a ViewPager move and the listener call. viewPager is a public
 * field with no setter in this class.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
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
 * 选择框（文字加粗）
 */

public class V4_HorizontalPickerView_Second extends OptionPicker {

    public OnClickListener itemClickListener;
    /**
     * itemViews and labelViews must grow together, because updateSelection uses one index for
     * both.
     */
    public List<View> itemViews;
    public List<TextView> labelViews;
    public ViewPager viewPager;

    public V4_HorizontalPickerView_Second(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();

        itemViews = new ArrayList<>();
        labelViews = new ArrayList<>();

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.v4_horizontalpickerview_second, this);

        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.mHsvRoot_);
        container = (LinearLayout) rootView.findViewById(R.id.mLayoutContainer_);

        itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemClick(V4_HorizontalPickerView_Second.this, view, true);
            }
        };

        if (isInEditMode()) {
            addTab("选中");
            addTab("字体");
            addTab("变黑");

            selectItem(0, false);
        }
    }

    public static List getItemViews(V4_HorizontalPickerView_Second view) {
        return view.itemViews;
    }

    public static ViewPager getViewPager(V4_HorizontalPickerView_Second view) {
        return view.viewPager;
    }

    public void addTab(String title) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.v4_horizontalpickerview_second_item, null);
        container.addView(itemView);
        itemViews.add(itemView);

        TextView label = (TextView) itemView.findViewById(R.id.mTvLabel1);
        labelViews.add(label);

        itemView.setOnClickListener(itemClickListener);

        // Only the text is set here; selection is shown later through setSelected and fake bold.
        label.setText(title);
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

        // If item is not in itemViews, indexOf returns -1, every label is reset, and the get calls
        // below throw IndexOutOfBoundsException.
        for (int i = 0; i < itemViews.size(); i++) {
            if (i != selectedIndex) {
                // 取消选中样式
                labelViews.get(i).setSelected(false);
                // Fake bold changes the label's own Paint, so it stays on until this loop turns it
                // off.
                labelViews.get(i).getPaint().setFakeBoldText(false);
            }
        }

        // 设置选中样式
        labelViews.get(selectedIndex).setSelected(true);
        labelViews.get(selectedIndex).getPaint().setFakeBoldText(true);

        post(new Runnable() {
            @Override
            public void run() {
                // 使子项居中显示
                int scrollDistance = ((View) getItemViews(V4_HorizontalPickerView_Second.this).get(selectedIndex)).getLeft() + ((View) getItemViews(V4_HorizontalPickerView_Second.this).get(selectedIndex)).getWidth() / 2 - getMeasuredWidth() / 2;
                // For example, a tab with left 0 and width 80 in a 300-wide picker gives 0 + 40 -
                // 150 = -110, which the scroll view clamps to 0, leaving the first tabs at the
                // start.
                scrollView.smoothScrollTo(scrollDistance, 0);

                // 通知ViewPager变化
                if (getViewPager(V4_HorizontalPickerView_Second.this) != null) {
                    getViewPager(V4_HorizontalPickerView_Second.this).setCurrentItem(selectedIndex);
                }

                // 发送监听
                if (isInvokeCallback && listener != null) {
                    // isInvokeCallback is true only for clicks, which come through
                    // handleItemClick, so the preview default and other selectItem(…, false) calls
                    // stay silent.
                    listener.onItemClick(selectedIndex);
                }
            }
        });
    }

    /**
     * 处理item点击事件
     */
    public static void handleItemClick(V4_HorizontalPickerView_Second view, View item, boolean isInvokeCallback) {
        view.updateSelection(item, isInvokeCallback);
    }
}
