/*
 * Shows one arbitrary view as the only row of a paged list, so that the view gets the inherited
 * pull handling. setView stores the view and installs a single-item adapter whose getView always
 * returns it.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 可上拉、下拉刷新的页面
 * 
 */
public class XPullView extends XPageListView {
    /**
     * 构造函数
     * 
     * @param context
     */
    public XPullView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     */
    public XPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public XPullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 将视图作为内容，上拉、下拉有效
     * 
     * @param view
     */
    public void setView(View view) {
        this.view = view;
        // A new adapter is installed on every call; its getView reads the view field, so the field
        // is assigned first.
        this.setAdapter(new PullAdapter());
    }

    /**
     * 视图
     */
    public View view = null;

    /**
     * 仅包含一项，内容为视图
     * 
     */
    public class PullAdapter extends BaseAdapter {
        public int getCount() {
            // With the inherited hasMore(), a count of 1 leaves at most one data row when
            // extraCount is not negative, which is never a multiple of a page size above 1.
            return 1;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The same instance is returned whatever convertView holds.
            return view;
        }
    }

}
