package com.sylefen.saas_reconfiguration.function.tab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部选项卡: 每个字母一个选项卡(A 学习, B 圈子, C 企业, D 我, E 服务, F 名人, G 消息, H 酷显),
 * 顺序与配置串相同; 点击或 setTabSelected 选中并通知监听者, 每个选项卡带一个红点。
 */
public class TabView extends LinearLayout {

    public String tags = "";
    public final List<View> tabItems = new ArrayList<>();
    public OnTabSelectedListener listener;
    public int selectedIndex = -1;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setup(Activity activity, String tags) {
        this.tags = tags == null ? "" : tags;
        removeAllViews();
        tabItems.clear();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < this.tags.length(); i++) {
            final int index = i;
            View item = inflater.inflate(R.layout.home_tab_item, this, false);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            ((ImageView) item.findViewById(R.id.mIvTabIcon)).setImageResource(iconOf(this.tags.charAt(i)));
            ((TextView) item.findViewById(R.id.mTvTabName)).setText(nameOf(this.tags.charAt(i)));
            item.findViewById(R.id.mViewTabRedPoint).setVisibility(View.GONE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(index);
                }
            });
            addView(item, params);
            tabItems.add(item);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabSelected(int index) {
        if (index < 0 || index >= tabItems.size()) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setSelected(i == index);
        }
        selectedIndex = index;
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public String getTabTag(int index) {
        if (index < 0 || index >= tags.length()) {
            return "";
        }
        return String.valueOf(tags.charAt(index));
    }

    public void setRedPointVisible(int index, boolean visible) {
        if (index < 0 || index >= tabItems.size()) {
            return;
        }
        tabItems.get(index).findViewById(R.id.mViewTabRedPoint).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 显示或隐藏该字母所有选项卡的红点 */
    public void updateRedPoint(String tag, boolean visible) {
        for (int i = 0; i < tags.length(); i++) {
            if (getTabTag(i).equals(tag)) {
                setRedPointVisible(i, visible);
            }
        }
    }

    public int iconOf(char tag) {
        switch (tag) {
            case 'A': return R.drawable.home_tab_study;
            case 'B': return R.drawable.home_tab_circle;
            case 'C': return R.drawable.home_tab_company;
            case 'D': return R.drawable.home_tab_mine;
            case 'E': return R.drawable.home_tab_service;
            case 'F': return R.drawable.home_tab_celebrity;
            case 'G': return R.drawable.home_tab_message;
            default: return R.drawable.home_tab_cool_show;
        }
    }

    public String nameOf(char tag) {
        switch (tag) {
            case 'A': return getContext().getString(R.string.tab_view_001);
            case 'B': return getContext().getString(R.string.tab_view_002);
            case 'C': return getContext().getString(R.string.tab_view_003);
            case 'D': return getContext().getString(R.string.tab_view_004);
            case 'E': return getContext().getString(R.string.tab_view_005);
            case 'F': return getContext().getString(R.string.tab_view_006);
            case 'G': return getContext().getString(R.string.tab_view_007);
            default: return getContext().getString(R.string.tab_view_008);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
