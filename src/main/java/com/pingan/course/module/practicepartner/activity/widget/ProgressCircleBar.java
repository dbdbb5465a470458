package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.pingan.course.module.practicepartner.R;

/**
 * 环形進度條
 */
public class ProgressCircleBar extends View {
    /**
     * the bounds of the rectangle that is used to render the circle
     */
    public RectF oval = new RectF();
    /**
     * the default color for the text in the center of the circle
     */
    public int textColor = getResources().getColor(R.color.white);
    /**
     * the default color for the progress bar/wheel on this circle
     */
    public int progressColor = getResources().getColor(R.color.circle_bar_process);
    /**
     * the width of the progress bar/wheel on this circle
     */
    public float strokeWidth;
    /**
     * The extra padding around the circle
     */
    public float inset;
    /**
     * The size of the text in the center
     */
    public int textSize;
    /**
     * The desc text size
     */
    public int descTextSize;
    /**
     * the duration for 0 to 100 (progress wheel animation)
     */
    public int animationDuration = 1000;
    /**
     * target sweep angle of the animation
     */
    public float sweepAngle;
    /**
     * currentSweep angle to measure the animation
     */
    public float currentSweep;
    /**
     * desc Text
     */
    public String descText;
    /**
     *  target Text
     */
    public String valueText;
    /**
     * the text to be displayed in center of the circle
     */
    public String displayText;
    /**
     * the number of offset between Desc text and Value text.
     */
    public int textOffset;
    /**
     * The animation after the triggered value updates
     */
    public SweepAnimation sweepAnimation;
    /**
     * The paint for the wheel/progress bar
     */
    public Paint wheelPaint, backgroundPaint;
    /**
     * The paint for the text
     */
    public Paint valuePaint, descPaint;

    public ProgressCircleBar(Context context) {
        super(context);
        initPaints();
    }

    public ProgressCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Sizes are converted from dp once per construction, so the stroke width, inset and text sizes
     * scale with screen density. The paints below read strokeWidth, textColor and progressColor,
     * so these fields must be set before the paints are built.
     */
    public final void initPaints(){
        strokeWidth = dpToPx(getContext(), 13);
        inset = dpToPx(getContext(), 2);
        textSize = dpToPx(getContext(), 30);
        descTextSize = dpToPx(getContext(), 10);
        textOffset = dpToPx(getContext(), 33);
        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelPaint.setColor(progressColor);
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeWidth(strokeWidth);
        wheelPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.circle_bar_background));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        valuePaint.setColor(textColor);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTextSize(textSize);

        descPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        descPaint.setColor(getResources().getColor(R.color.white));
        descPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        descPaint.setTextSize(descTextSize);
        descPaint.setTextAlign(Paint.Align.LEFT);

        // The value text starts as "0.00" because the animation parses valueText as a number. An
        // empty or non-numeric value would throw there.
        valueText = "0.00";
        descText = "";
        displayText = "0.00";
        sweepAngle = 0;
        // One animation instance is reused for every run. Its duration is fixed here, so a later
        // change to animationDuration has no effect unless setDuration is called again.
        sweepAnimation = new SweepAnimation();
        sweepAnimation.setDuration(animationDuration);
    }

    /**
     * Overridden as a no-op so the view never enters the pressed state, even when its parent is
     * pressed.
     */
    @Override
    public void setPressed(boolean pressed) {}

    /**
     * Drives the arc and the counting number together from 0 to the target. At the final frame it
     * snaps to the exact sweepAngle and valueText, so the last shown value is never truncated.
     */
    public class SweepAnimation extends Animation{

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            if (interpolatedTime < 1.0f) {
                currentSweep = sweepAngle * interpolatedTime;
                // The intermediate value is truncated to an integer and given a fixed ".00"
                // suffix. For example, valueText "80.5" at time 0.5 shows "40.00" and ends as
                // "80.5".
                displayText = Integer.toString((int)(interpolatedTime * Double.parseDouble(valueText)))+".00";
            } else {
                currentSweep = sweepAngle;
                displayText = valueText;
            }
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The track spans 200 degrees starting at -190, which is 10 degrees above the left
        // horizontal. The progress arc shares the same start, so a sweepAngle of 200 fills it
        // completely.
        canvas.drawArc(oval, -190, 200, false, backgroundPaint);
        canvas.drawArc(oval, -190, currentSweep, false, wheelPaint);
        Rect valueTextRect = new Rect();
        valuePaint.getTextBounds(displayText, 0, displayText.length(), valueTextRect);
        // The same Rect is reused, so its height comes from the desc text bounds, not the value
        // text. An empty descText gives a height of 0.
        descPaint.getTextBounds(descText, 0, descText.length(), valueTextRect);
        int yOffset = dpToPx(getContext(), 50);
        canvas.drawText(descText, oval.centerX() - (descPaint.measureText(descText) / 2), yOffset, descPaint);
        canvas.drawText(displayText+ "", oval.centerX() - (valuePaint.measureText(displayText + "") / 2), valueTextRect.height() + textOffset + yOffset, valuePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
        // The oval's far edge is the average of the width and height. The near edge is padding, so
        // strokes are not clipped at the top and left.
        int circleDiameter = (getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec) + height) / 2;

        float padding = strokeWidth + inset;
        // The view is forced square, with a side of height plus padding. The measured width is
        // ignored.
        int viewSize = height + (int) padding;
        setMeasuredDimension(viewSize, viewSize);

        oval.set(padding, padding, circleDiameter, circleDiameter);
    }

    /**
     * Converting from dp to pixel
     * @param context it is convert the value to the current
     * context dp to pixel
     * @param dp param dp
     * @return the pixel after convert
     */
    public static int dpToPx(Context context,float dp){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 13 dp at density
        // 2.75 is 35.75, which becomes 36.
        return (int)(dp * dm.density + 0.5f);
    }

    /**
     * Set the value of the desc text
     * @param text param text
     */
    public void setDesText(String text){
        this.descText = text;
    }

    /**
     * Set the percent of the circle
     * @param angle param angle
     */
    public void setSweepAngle(float angle){
        // This only stores the target. The arc changes only when sweepAnimation runs, which also
        // re-reads valueText.
        this.sweepAngle = angle;
    }

    /**
     * Set the value of the value text
     * @param text param text
     */
    public void setText(String text) {
        // The text must parse as a double, because the animation calls Double.parseDouble on it.
        this.valueText = text;
    }

    /**
     *  Set the text color for the value text
     * @param color param color
     */
    public void setTextColor(int color){
        this.textColor = color;
        valuePaint.setColor(color);
    }

    /**
     * set the color of the bar(circle)
     * @param color param color
     */
    public void setWheelColor(int color){
        wheelPaint.setColor(color);
    }
}
