/*
 * Builds a header bar as a FrameLayout holding three horizontal LinearLayouts: a full-size centre
 * layout, with left and right layouts that wrap their content and sit against either edge.
 * setWhiteDefault fills them with TitleItem cells: a visible back button, a hidden second left
 * item, a hidden title, and two hidden right items, plus a one-pixel bottom divider. updateItem
 * later finds a cell by id, sets its text and makes it visible. Every cell click passes through
 * onClick, which locks the tapped view for 500 ms and then forwards the click to the listener
 * given to setWhiteDefault. createTitleItem reads defaultTextColor when each cell is made, so
 * setDefaultTextColor must be called before setWhiteDefault.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

import app.click.ClickGuard;
import app.util.ViewUtils;
import app.util.log.Logger;

import com.pingan.course.module.practicepartner.R;

/**
 * 标题栏封装,默认布局以及点击事件
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    public static final String TAG = TitleBar.class.getSimpleName();
    /**
     * Height from the base_title_height dimension, in pixels; setWhiteDefault uses it to size the
     * side margins around the title.
     */
    public int titleHeight;
    public View.OnClickListener clickListener;
    public int screenWidth;
    public LinearLayout rightLayout;
    public LinearLayout leftLayout;
    public LinearLayout titleLayout;
    @ColorInt
    public int defaultTextColor = 0xff333333;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The centre layout is added first, so the side layouts added after it are drawn over it and
     * get touches first where they overlap.
     */
    public final void initViews(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        titleHeight = context.getResources().getDimensionPixelSize(R.dimen.base_title_height);

        setId(R.id.header_layout);
        //中间布局
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER);
        // The centre layout fills the whole bar, so its Gravity.CENTER centres the title on the
        // full bar width, whatever the side widths are.
        FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerParams.gravity = Gravity.CENTER;
        addView(titleLayout, centerParams);

        //左边布局
        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.gravity = Gravity.LEFT;
        addView(leftLayout, leftParams);

        //右边布局
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.RIGHT packs this layout's children against the right edge of the bar.
        rightLayout.setGravity(Gravity.RIGHT);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.gravity = Gravity.RIGHT;
        addView(rightLayout, rightParams);
    }

    /**
     * 获取左边布局
     */
    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    /**
     * 获取右边布局
     */
    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * 获取中间布局
     */
    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    @Override
    public void onClick(View v) {
        // 暂时禁用点击，500ms 后恢复
        v.setClickable(false);
        v.postDelayed(new ClickGuard.ReenableTask(v), 500L);
        // With no listener set, a tap still locks the view for 500 ms but does nothing else.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }


    /**
     * Affects only cells made afterwards by createTitleItem; cells that already exist keep their
     * colour.
     */
    public void setDefaultTextColor(@ColorInt int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    /**
     * 设置默认TitleBar 白底
     */
    public void setWhiteDefault(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        //左一图标
        final TitleItem backItem = createTitleItem();
        backItem.setmDefaultTextPadding(15);
        backItem.setId(R.id.header_back);
        // The back arrow is 24 dp wide; its height follows the drawable's aspect ratio because
        // TitleItem images adjust their bounds.
        backItem.updateImage(R.drawable.common_left_button_black, ViewUtils.floatDpToPx(getContext(), 24f));
        backItem.setOnClickListener(this);
        leftLayout.addView(backItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //左二图标
        RelativeLayout backItem2 = createTitleItem();
        backItem2.setId(R.id.header_back_2);
        backItem2.setOnClickListener(this);
        backItem2.setVisibility(GONE);
        leftLayout.addView(backItem2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //中间
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TitleItem titleItem = createTitleItem();
        titleItem.setDefaultTextSizeDb(18);
        titleItem.setId(R.id.header_title);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(GONE);
        // Side margins of twice the bar height keep the title clear of the side items; with
        // titleHeight 44 px that leaves 88 px on each side, and longer text is ellipsized.
        titleParam.setMargins(titleHeight * 2, 0, titleHeight * 2, 0);
        titleLayout.addView(titleItem, titleParam);

        //右二图标
        RelativeLayout rightItem2 = createTitleItem();
        rightItem2.setId(R.id.header_right_2);
        rightItem2.setOnClickListener(this);
        rightItem2.setVisibility(GONE);
        rightLayout.addView(rightItem2, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //右1图标
        TitleItem rightItem1 = createTitleItem();
        rightItem1.setmDefaultTextPadding(15);
        rightItem1.setId(R.id.header_right_1);
        rightItem1.setOnClickListener(this);
        rightItem1.setVisibility(GONE);
        rightLayout.addView(rightItem1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //底部分割线
        ImageView line = new ImageView(getContext());
        line.setId(R.id.header_line);
        line.setImageResource(R.drawable.main_menu_cutline);
        line.setScaleType(ImageView.ScaleType.FIT_XY);
        line.setMinimumWidth(screenWidth);
        // The divider is 1 px high and pinned to the bottom; its width is then set to the screen
        // width instead of MATCH_PARENT.
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        param.gravity = Gravity.BOTTOM;
        param.width = screenWidth;
        addView(line, param);
        requestLayout();
    }

    /**
     * Each cell gets the bar's current text colour and 14 dp text; TitleItem uses these values
     * only when its TextView is first created.
     */
    public final TitleItem createTitleItem() {
        TitleItem titleItem = new TitleItem(getContext());
        titleItem.setDefaulgTextColor(defaultTextColor);
        titleItem.setDefaultTextSizeDb(14);
        return titleItem;
    }


    /**
     * 更新标题，如果id对应的元素为空，则返回null，否则直接更新
     *
     * @param textColor ,-1 不改变
     * @param textSize  ,-1 不改变
     */
    public TitleItem updateItem(@IdRes int id, String title, @ColorInt int textColor, int textSize) {
        // The generic findViewById casts to TitleItem here, so an id that belongs to a different
        // view type throws ClassCastException; an unknown id returns null.
        TitleItem item = findViewById(id);
        if (item == null) {
            return item;
        }
        TextView textView = item.updateText(title);
        // Only -1 leaves the colour unchanged; opaque ARGB colours are negative ints too.
        if (textColor != -1) {
            textView.setTextColor(textColor);
        }
        // The size is in dp; any negative value, including -1, keeps the current size, and 0 is
        // applied.
        if (textSize > -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        // setWhiteDefault creates most cells as GONE, so updating one also shows it.
        item.setVisibility(VISIBLE);
        return item;
    }

    /**
     * Returns null for an unknown id; if the id belongs to a view that is not a TitleItem, the
     * failed cast is caught, logged, and replaced with a new TitleItem that is not attached to the
     * bar.
     */
    public TitleItem getTitleItem2(@IdRes int id) {
        try {
            return findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "getTitleItem() called \u6ca1\u6709\u5bf9\u5e94\u7684id\u5143\u7d20 id = [" + id + "]");
            return new TitleItem(getContext());
        }
    }
}
