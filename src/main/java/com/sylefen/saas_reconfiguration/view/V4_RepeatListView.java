package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Vertical list of a few rows without recycling: refresh() inflates one row per item with the
 * helper's layout and lets the helper bind it and handle its taps.
 */
public class V4_RepeatListView extends LinearLayout {
    public List dataList;
    public ViewHelper viewHelper;

    public V4_RepeatListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public V4_RepeatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public void setViewHelper(ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    @SuppressWarnings("unchecked")
    public void refresh() {
        removeAllViews();
        if (dataList == null || viewHelper == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < dataList.size(); i++) {
            final int position = i;
            final Object item = dataList.get(i);
            final View row = inflater.inflate(viewHelper.getLayoutId(), this, false);
            viewHelper.bindView(position, item, row);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHelper.onItemClick(position, item, row);
                }
            });
            addView(row);
        }
    }

    public interface ViewHelper<T> {
        int getLayoutId();

        void bindView(int position, T item, View view);

        void onItemClick(int position, T item, View view);
    }
}
