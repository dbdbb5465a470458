/*
 * A tab menu item that builds its own layout in initView. It fills the inherited textView,
 * lineView, countView and themeColor fields from that layout and sends clicks on the bottom area
 * to one listener set through setMyTabItemOnCLick.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.ui.widget.tab.MyTabItem;
import com.pingan.course.module.practicepartner.R;

/**
 * tab菜单项
 */
public class MyTabItemEx extends MyTabItem {

    public MyTabItemEx(Context context) {
        super(context);
    }

    public RelativeLayout bottomLayout;
    public OnTabItemClickListener itemClickListener;

    @Override
    public void initView(Context context) {
        this.context = context;
        // Inflated with a null parent, so the XML root's layout params are dropped; explicit
        // MATCH_PARENT params are given when adding.
        View view = LayoutInflater.from(context).inflate(R.layout.super_tab_item_ex, null);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView = (TextView) view.findViewById(R.id.super_tab_text);
        lineView = view.findViewById(R.id.super_tab_line);
        countView = (TextView) view.findViewById(R.id.super_tab_count);
        themeColor = getResources().getColor(R.color.common_skin_green);

        ImageView ivTips = (ImageView) findViewById(R.id.iv_tips);
        ImageView ivIco = (ImageView) findViewById(R.id.iv_ico);

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        // The listener field is read at click time, so it can be set after initView; while it is
        // null, clicks are ignored.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onTabItemClick(MyTabItemEx.this);
                }
            }
        });
    }

    public void setMyTabItemOnCLick(OnTabItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onTabItemClick receives the tab item itself, not the clicked bottom layout.
     */
    public interface OnTabItemClickListener {
        public void onTabItemClick(View view);
    }

}
