/*
 * Draws a two-sided toggle: a rounded background, a rounded thumb over one half, and a label on
 * each half, and flips its state on each click. Colors are read from attributes and stored as
 * decimal strings of their int values, then parsed back with Integer.parseInt wherever a paint or
 * animation needs them. onMeasure takes its size only from exact specs and rebuilds both paths and
 * the label positions. setChecked runs the thumb slide and three color animations together; the
 * ObjectAnimators reach setTextLeftColor, setTextRightColor and setClickColor by property name,
 * passing #RRGGBB strings from toHexColor. The same call also switches two sections of a
 * PracticeHelpDialog.
 */
package com.pingan.xueyuan.res;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import practice.draw.guide.PracticeHelpDialog;
import app.animation.ObjectEvaluator;
import app.animation.SwitchUpdateListener;

import com.pingan.course.module.practicepartner.R;

/**
 * @ClassName: SwitchView
 * @Description: 用View画的一个开关按钮
 */
public class SwitchView extends View implements View.OnClickListener {
    //视图的宽高
    public float viewHeight;
    /**
     * Width and height stay at their previous values, starting at 0, unless the matching measure
     * spec is EXACTLY.
     */
    public float viewWidth;
    public Path bgPath;//背景的路径
    public Path thumbPath;//滑动按钮的路径
    public int switchBgColor;
    public int whiteColor = Color.rgb(0xff, 0xff, 0xff);
    //按钮背景颜色，左半部分颜色，右半部分颜色。
    public String leftColor, rightColor, textLeftColor, textRightColor, textLeftClickColor, textRightClickColor;
    /**
     * Given in milliseconds through AnimatorSet.setDuration; 300 by default.
     */
    public int animDuration;//动画执行的时间
    public boolean checked;//选中状态
    public float padding; //内边距
    public RectF rect; //绘制过程中的临时矩形，实例化一个放这里面可以防止过多的对象创建
    public float thumbWidth; //滑动按钮的宽度，为去掉内边距后宽度的一半
    public float leftTextX, rightTextX; //两边文字的x坐标
    public float leftTextY, rightTextY;//y坐标
    public String textLeft, textRight; //两边的文字内容
    /**
     * onMeasure sets these to 0 and thumbWidth, the two thumb positions setChecked animates
     * between.
     */
    public float thumbStartX, thumbEndX;//滑动按钮的起始、结束时的x坐标

    public Paint thumbPaint;//滑动按钮的画笔
    public Paint bgPaint;//背景部分的画笔
    public Paint textLeftPaint, textRightPaint;//文本画笔
    //动画
    public AnimatorSet animatorSet;
    /**
     * Reused on every toggle; only the AnimatorSet is rebuilt.
     */
    public ValueAnimator positionAnimator;//滑动动画
    /**
     * These target this view by property name, so their names must match setTextLeftColor,
     * setTextRightColor and the String overload of setClickColor.
     */
    public ObjectAnimator textLeftColorAnimator, textRightColorAnimator, clickColorAnimator;
    /**
     * Only its presence and its concrete type are used, since the interface declares no methods.
     */
    public OnClickCheckedListener clickListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);//读取自定义属性
        initDrawing();//初始化要绘制的内容(画笔，动画等)
        // The view is its own click listener, so each tap goes through onClick to setChecked.
        setOnClickListener(this);
    }

    /**
     * Must run before initDrawing, which reads checked and the color strings. Each color is stored
     * as String.valueOf of its ARGB int; e.g. opaque white becomes "-1".
     */
    public final void readAttributes(@Nullable AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchView);
        //背景颜色
        switchBgColor = a.getColor(R.styleable.SwitchView_switchBgColor, whiteColor);
        //默认左颜色和右颜色
        leftColor = String.valueOf(a.getColor(R.styleable.SwitchView_leftColor, Color.rgb(0x22, 0x8b, 0x22)));
        rightColor = String.valueOf(a.getColor(R.styleable.SwitchView_rightColor, Color.rgb(0x22, 0x8b, 0x22)));
        //默认文字颜色
        textLeftColor = String.valueOf(a.getColor(R.styleable.SwitchView_textLeftColor, Color.rgb(0, 0, 0)));
        textRightColor = String.valueOf(a.getColor(R.styleable.SwitchView_textRightColor, Color.rgb(0, 0, 0)));
        //单击时选中的文字颜色
        textLeftClickColor = String.valueOf(a.getColor(R.styleable.SwitchView_textLeftClickColor, whiteColor));
        textRightClickColor = String.valueOf(a.getColor(R.styleable.SwitchView_textRightClickColor, whiteColor));
        //是否默认勾选并且设置，默认为false
        checked = (a.getBoolean(R.styleable.SwitchView_setChecked, false));
        //Text_left与Text_right属性
        textLeft = a.getString(R.styleable.SwitchView_textLeft);
        textRight = a.getString(R.styleable.SwitchView_textRight);
        //内边距 (dp * 像素密度 + 0.5) = padding
        padding = a.getDimension(R.styleable.SwitchView_padding, (int) (1 * getContext().getResources().getDisplayMetrics().density + 0.5f));
        animDuration = a.getInteger(R.styleable.SwitchView_time, 300);
        a.recycle();
    }

    /**
     * Creates the paints, paths and reusable animators. The thumb and label colors are chosen from
     * the initial checked state, so the first draw matches that state without animating.
     */
    public final void initDrawing() {
        animatorSet = new AnimatorSet();
        positionAnimator = new ValueAnimator(); //滑块移动动画
        textLeftColorAnimator = new ObjectAnimator();//文字颜色变化动画
        // Only the target and property name are set here; setChecked supplies the start and end
        // values on each toggle.
        textLeftColorAnimator.setTarget(this);
        textLeftColorAnimator.setPropertyName("textLeftColor"); //文字变色
        textRightColorAnimator = new ObjectAnimator();
        textRightColorAnimator.setTarget(this);
        textRightColorAnimator.setPropertyName("textRightColor");
        clickColorAnimator = new ObjectAnimator();//滑块颜色变化动画
        clickColorAnimator.setTarget(this);
        clickColorAnimator.setPropertyName("clickColor");//滑块变色


        rect = new RectF();

        //滑块的Path
        thumbPath = new Path();
        //开关的Path
        bgPath = new Path();
        //开关画笔
        bgPaint = new Paint();
        //设置画笔颜色
        bgPaint.setColor(switchBgColor);
        //开启抗锯齿
        bgPaint.setAntiAlias(true);

        // thumbPaint must exist before setClickColor writes its color.
        thumbPaint = new Paint();
        //根据是否选择设置滑块颜色（leftColor or rightColor）
        if (!checked) {
            setClickColor(Integer.parseInt(leftColor));
        } else {
            setClickColor(Integer.parseInt(rightColor));
        }
        thumbPaint.setAntiAlias(true);//开启抗锯齿

        //默认左右字体样式
        int defaultTextSize = (int) (12 * this.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
        textLeftPaint = new Paint();
        textLeftPaint.setTextSize(defaultTextSize);
        textLeftPaint.setAntiAlias(true);

        textRightPaint = new Paint();
        textRightPaint.setTextSize(defaultTextSize);
        textRightPaint.setAntiAlias(true);

        //根据是否选择，设置两个文字颜色
        if (!checked) {
            // The label under the thumb takes its click color and the other label its normal
            // color.
            textLeftPaint.setColor(Integer.parseInt(textLeftClickColor));
            textRightPaint.setColor(Integer.parseInt(textRightColor));
        } else {
            textRightPaint.setColor(Integer.parseInt(textRightClickColor));
            textLeftPaint.setColor(Integer.parseInt(textLeftColor));
        }
    }

    /**
     * Besides reporting the size, each pass rebuilds the thumb path, the background path and the
     * label positions, so they follow the latest size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //读取测量模式
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        //把控件大小放进去，特别注意这里是px
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        //计算滑块
        thumbWidth = (viewWidth - padding * 2) / 2;

        // The thumb covers the left half, or is shifted right by one thumb width when checked.
        if (!checked) {
            moveThumb(0);//移动部分的path
        } else {
            moveThumb(thumbWidth);//移动部分的path
        }
        //背景的path
        buildRoundRectPath(bgPath, 0, viewWidth, 0);
        //文字坐标
        leftTextX = (thumbWidth - textLeftPaint.measureText(textLeft)) / 2 + padding;
        // Each label is centered in its half. E.g. width 200 and padding 3 give thumbWidth 97, so
        // a 40 px left label starts at (97 - 40) / 2 + 3 = 31.5.
        rightTextX = padding + thumbWidth + (thumbWidth - textRightPaint.measureText(textRight)) / 2;

        Paint.FontMetrics fontMetrics = textLeftPaint.getFontMetrics();
        // The baseline sits below the middle by half of (ascent magnitude minus descent), which
        // centers the glyph box vertically.
        leftTextY = viewHeight / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;

        fontMetrics = textRightPaint.getFontMetrics();
        rightTextY = viewHeight / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;

        //滑块初始坐标
        thumbStartX = 0;
        //滑块结束坐标
        thumbEndX = thumbWidth;
    }

    /**
     * Background first, then the thumb, then both labels, so the label over the thumb stays
     * visible.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //清除画布
        canvas.drawColor(Color.TRANSPARENT);

        //画开关
        canvas.drawPath(bgPath, bgPaint);
        //画滑动显示按钮
        canvas.drawPath(thumbPath, thumbPaint);
        //画左右文字
        canvas.drawText(textLeft, leftTextX, leftTextY, textLeftPaint);
        canvas.drawText(textRight, rightTextX, rightTextY, textRightPaint);
    }

    /**
     * A call that does not change the state returns at once, with no animation and no dialog
     * update.
     */
    public void setChecked(boolean check) {
        //判断是否相同，不变直接返回
        if (check == checked) return;

        checked = (check);
        //重开一次动画
        if (null != animatorSet && animatorSet.isRunning()) {
            // Cancelling stops the running animators before they are given new values below.
            animatorSet.cancel();
        }
        //实例化资源
        animatorSet = new AnimatorSet();

        //根据check值，执行动画
        if (checked) {
            // Both directions start from a fixed end (0 or thumbWidth), not from the thumb's
            // current position.
            positionAnimator.setFloatValues(thumbStartX, thumbWidth);

            // 左文本颜色过渡
            textLeftColorAnimator.setObjectValues(toHexColor(Integer.parseInt(textLeftClickColor)), toHexColor(Integer.parseInt(textLeftColor)));
            // ObjectEvaluator interpolates between the two #RRGGBB strings handed to
            // setTextLeftColor. toHexColor drops alpha, so the animated colors are opaque.
            textLeftColorAnimator.setEvaluator(new ObjectEvaluator());
            //右文本变为选中颜色
            textRightColorAnimator.setObjectValues(toHexColor(Integer.parseInt(textRightColor)), toHexColor(Integer.parseInt(textRightClickColor)));
            textRightColorAnimator.setEvaluator(new ObjectEvaluator());
            //设置滑块由左往右变色
            clickColorAnimator.setObjectValues(toHexColor(Integer.parseInt(leftColor)), toHexColor(Integer.parseInt(rightColor)));
            clickColorAnimator.setEvaluator(new ObjectEvaluator());

        } else {

            positionAnimator.setFloatValues(thumbEndX, 0);
            //变回原来颜色
            textLeftColorAnimator.setObjectValues(toHexColor(Integer.parseInt(textLeftColor)), toHexColor(Integer.parseInt(textLeftClickColor)));
            textLeftColorAnimator.setEvaluator(new ObjectEvaluator());
            //右文本变回默认颜色
            textRightColorAnimator.setObjectValues(toHexColor(Integer.parseInt(textRightClickColor)), toHexColor(Integer.parseInt(textRightColor)));
            textRightColorAnimator.setEvaluator(new ObjectEvaluator());
            //设置滑块由右往左变色
            clickColorAnimator.setObjectValues(toHexColor(Integer.parseInt(rightColor)), toHexColor(Integer.parseInt(leftColor)));
            clickColorAnimator.setEvaluator(new ObjectEvaluator());
        }
        //监听器更新
        positionAnimator.addUpdateListener(new SwitchUpdateListener(this));
        // All four animators start together and share the duration set on the set.
        animatorSet.play(positionAnimator).with(textLeftColorAnimator).with(textRightColorAnimator).with(clickColorAnimator);
        animatorSet.setDuration(animDuration); //设置动画时长
        animatorSet.start();//开启动画

        //根据选中状态切换页面上两块内容的显示
        if (null != clickListener) {
            // The cast requires PracticeHelpDialog.SwitchCheckedListener; any other implementation
            // throws ClassCastException.
            PracticeHelpDialog.SwitchCheckedListener listener = (PracticeHelpDialog.SwitchCheckedListener) clickListener;
            PracticeHelpDialog dialog = listener.dialog;
            // When the dialog's tipSwitch is checked, the simple help is shown and the detail
            // hidden; otherwise the reverse.
            if (dialog.tipSwitch.checked) {
                dialog.helpDetail.setVisibility(View.GONE);
                listener.dialog.helpSimple.setVisibility(View.VISIBLE);
            } else {
                dialog.helpDetail.setVisibility(View.VISIBLE);
                listener.dialog.helpSimple.setVisibility(View.GONE);
            }
        }
    }

    //默认的点击事件
    @Override
    public void onClick(View v) {
        // Flips the state; setChecked then animates and updates the dialog.
        this.setChecked(!this.checked);
    }

    /**
     * setChecked always supplies both start and end values to the animator, so no starting value
     * is read through this getter.
     */
    public String getClickColor() {
        return null;
    }

    /**
     * Used at setup with the parsed int; the animator calls the String overload below.
     */
    public void setClickColor(int color) {
        thumbPaint.setColor(color);
    }

    public void setClickColor(String color) {
        // Takes strings in the #RRGGBB form that toHexColor produces.
        thumbPaint.setColor(Color.parseColor(color));
    }

    public String getTextLeftColor() {
        // Returns the configured normal color as a decimal string, not the paint's current color.
        return textLeftColor;
    }

    public void setTextLeftColor(String color) {
        // Changes only the paint, so the field keeps the configured color for later animations.
        textLeftPaint.setColor(Color.parseColor(color));
    }

    public String getTextRightColor() {
        return textRightColor;
    }

    public void setTextRightColor(String color) {
        textRightPaint.setColor(Color.parseColor(color));
    }

    //根据偏移量移动滑动按钮
    public final void moveThumb(float offset) {
        // The thumb sits inside the padding, thumbWidth wide and shifted right by offset; an
        // offset of thumbWidth puts it over the right half.
        buildRoundRectPath(thumbPath, padding, thumbWidth, offset);
    }

    //根据偏移量绘制一个圆角矩形的path
    public final void buildRoundRectPath(Path path, float padding, float width, float offset) {
        //设置临时矩形 offset是横向平移量
        rect.set(0 + padding + offset, 0 + padding, width + padding + offset, viewHeight - padding);
        // Rewinding clears the previous shape, so each call replaces the rectangle instead of
        // adding another.
        path.rewind();//重置当前路径
        // A corner radius of half the view height gives semicircular ends.
        path.addRoundRect(rect, viewHeight / 2, viewHeight / 2, Path.Direction.CW);//绘制圆角矩形，图形为顺时针
    }

    //设置一个开关设置接口，这是单击结束后的回调
    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        // Setting a listener turns on the dialog update at the end of setChecked.
        this.clickListener = listener;
    }

    /**
     * 封装（RGB）转（Hex十六进制）颜色函数,例如：（255,255,255）--->> （#FFFFFF）
     */
    public String toHexColor(int nColor) {
        // Example: Color.rgb(5, 139, 255) gives "5", "8b" and "ff", which are padded and
        // upper-cased into #058BFF.
        StringBuffer sb = new StringBuffer();

        //Color 里面三个方法，red(nColor)，green(nColor)，blue(nColor)
        String sColor_r = Integer.toHexString(Color.red(nColor));
        String sColor_g = Integer.toHexString(Color.green(nColor));
        String sColor_b = Integer.toHexString(Color.blue(nColor));

        // Pads one-digit components so each one takes two hex digits.
        if (sColor_r.length() == 1) {
            sColor_r = "0" + sColor_r;
        }
        if (sColor_g.length() == 1) {
            sColor_g = "0" + sColor_g;
        }
        if (sColor_b.length() == 1) {
            sColor_b = "0" + sColor_b;
        }
        //拼接成 #RRGGBB
        sb.append("#");
        sb.append(sColor_r.toUpperCase());
        sb.append(sColor_g.toUpperCase());
        sb.append(sColor_b.toUpperCase());
        return sb.toString();
    }

    /**
     * Has no methods; setChecked casts the listener to the dialog's listener type to reach the
     * dialog.
     */
    public interface OnClickCheckedListener {
    }
}
