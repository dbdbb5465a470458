/*
 * Draws a load-more footer for a pull-to-refresh layout: a centred status line of text and, when
 * enabled, two concentric open arcs to its left. The layout drives it through onMoving,
 * onStateChanged, onFinish and setNoMoreData. These update the shared fields displayText, drawArcs
 * and the two arc angles, then request a redraw, and dispatchDraw reads those fields on each
 * frame. While loading, a reused ValueAnimator is started with listeners that receive this footer,
 * and stopAnimator or detaching from the window ends it. Once no-more-data is set, state changes,
 * initialization and finish calls are ignored until it is cleared.
 */
package com.pingan.smartrefresh.layout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import common.base.refresh.core.listener.ArcAnimatorListener;
import common.base.refresh.core.listener.ArcUpdateListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.pingan.course.module.practicepartner.R;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ZnLoadMoreFooter extends SimpleComponent implements RefreshFooter {

    public String pullText = null;
    public String releaseText = null;
    public String loadingText = null;
    public String refreshingText = null;
    public String finishText = null;
    public String failedText = null;
    public String noMoreText = null;

    /**
     * Radii and gap in pixels, read in the constructor; the gap separates the outer arc from the
     * text.
     */
    public float arcInnerRadius;
    public float arcOuterRadius;
    public float arcMargin;
    public int loadSpeedLevel;
    public int maxDuration;
    public float textSize;

    public Paint textPaint;
    public Paint arcPaint;
    /**
     * Start angles in degrees for the inner and outer arc; each arc sweeps 270 degrees from its
     * angle, and they begin at -90 and 90.
     */
    public float arcStartAngle;
    public float arcEndAngle;
    /**
     * Copies of the arc angles taken each time the loading animator is started.
     */
    public float savedArcStart;
    public float savedArcEnd;
    public boolean drawArcs;
    public String displayText;
    public float textWidth;
    public ValueAnimator rotateAnimator;
    public boolean noMoreData;

    public ZnLoadMoreFooter(Context context) {
        this(context, null);
    }

    public ZnLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZnLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (pullText == null)
            pullText = context.getString(R.string.srl_footer_pulling);
        if (releaseText == null)
            releaseText = context.getString(R.string.srl_footer_release);
        if (loadingText == null)
            loadingText = context.getString(R.string.common_footer_loading);
        if (refreshingText == null)
            refreshingText = context.getString(R.string.srl_footer_refreshing);
        if (finishText == null)
            finishText = context.getString(R.string.srl_footer_finish);
        if (failedText == null)
            failedText = context.getString(R.string.srl_footer_failed);
        if (noMoreText == null)
            noMoreText = context.getString(R.string.common_footer_nothing);
        // Defaults are dp values rounded to pixels with the system density: at density 2.0 the
        // inner radius is (int)6.5 = 6, the outer 10, the margin 16, the stroke 2 and the text
        // size 20.
        float density = Resources.getSystem().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZnFooter);
        arcInnerRadius = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_inner_radius, (int) (3 * density + 0.5f));
        arcOuterRadius = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_out_radius, (int) (5 * density + 0.5f));
        arcMargin = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_margin, (int) (8 * density + 0.5f));
        float arcWidth = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_width, (int) (1 * density + 0.5f));

        int arcColor = ta.getColor(R.styleable.ZnFooter_zn_arc_color, 0xff7f7f7f);
        int textColor = ta.getColor(R.styleable.ZnFooter_zn_text_color, 0xff7f7f7f);

        loadSpeedLevel = ta.getInt(R.styleable.ZnFooter_zn_load_speed_level, 4);
        // The default is 20000, and the loading animator runs for a tenth of this on each pass.
        maxDuration = ta.getInt(R.styleable.ZnFooter_zn_max_duration, 100 * 200);
        textSize = ta.getDimensionPixelSize(R.styleable.ZnFooter_zn_text_size, (int) (10 * density + 0.5f));
        ta.recycle();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);

        // The footer starts with the pull text and the arcs at their unrotated angles, but arcs
        // are not drawn until drawArcs is set.
        displayText = pullText;
        arcStartAngle = -90.0f;
        arcEndAngle = 90.0f;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // A wrapped inner component, when there is one, receives the same movement before this
        // footer updates itself.
        if (mWrappedInternal != null && mWrappedInternal != this) {
            mWrappedInternal.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        if (isDragging) {
            // Dragging maps percent linearly onto the angles: at 0.5 both become 0, and at 1.0 the
            // inner starts at 90 and the outer at -90, so the arcs turn in opposite directions.
            // Movement without dragging leaves the angles unchanged.
            float rotate = percent * 180.0f;
            arcStartAngle = -90.0f + rotate;
            arcEndAngle = 90.0f - rotate;
            invalidate();
        }
    }
    @Override
    public void onInitialized(@NonNull RefreshKernel refreshController, int height, int extendHeight) {
        // Initialization is forwarded only while more data may still arrive.
        if (!noMoreData && mWrappedInternal != null && mWrappedInternal != this) {
            mWrappedInternal.onInitialized(refreshController, height, extendHeight);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits textSize/2 below the centre, less textSize/8: with height 100 and size
        // 20 it is 50 + 10 - 2.5 = 57.5.
        canvas.drawText(displayText, getWidth() / 2, getHeight() / 2 + textSize / 2.0f - textSize / 8.0f, textPaint);
        // The width measured here positions the arcs later in this same call.
        textWidth = textPaint.measureText(displayText);

        if (drawArcs) {
            // arcs are centred to the left of the text
            float x = getWidth() / 2 - textWidth / 2.0f - arcMargin - arcOuterRadius;
            float y = getHeight() / 2;

            RectF rectF1 = new RectF(
                    x - arcInnerRadius,
                    y - arcInnerRadius,
                    x + arcInnerRadius,
                    y + arcInnerRadius);

            RectF rectF2 = new RectF(
                    x - arcOuterRadius,
                    y - arcOuterRadius,
                    x + arcOuterRadius,
                    y + arcOuterRadius);

            // Each arc leaves a 90-degree gap, so the openings show the rotation.
            canvas.drawArc(rectF1, arcStartAngle, 270.0f, false, arcPaint);
            canvas.drawArc(rectF2, arcEndAngle, 270.0f, false, arcPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Only the stored string changes; the screen shows it when a later state selects it.
     */
    public void setLoadingMoreStr(int id){
        loadingText = getContext().getString(id);
    }


    public void setNoMoreStr(int id){
        noMoreText = getContext().getString(id);
    }

    /**
     * Every text change goes through here so that a redraw is requested.
     */
    public void setText(String text) {
        this.displayText = text;
        invalidate();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshController, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // While no-more-data is set, transitions are ignored so the no-more text stays on screen.
        if (!noMoreData) {
            // states are matched by their position in RefreshState
            switch (newState.ordinal()) {
                // This case falls through into the next, so both states show the pull text.
                case 0:
                    drawArcs = true;
                    stopAnimator();
                    // falls through
                case 2:
                    setText(pullText);
                    stopAnimator();
                    break;
                case 6:
                    stopAnimator();
                    drawArcs = true;
                    setText(releaseText);
                    break;
                case 10:
                    drawArcs = true;
                    setText(loadingText);
                    break;
                case 11:
                    stopAnimator();
                    setText(refreshingText);
                    break;
                case 12:
                    // swing the arcs back and forth while loading
                    drawArcs = true;
                    setText(loadingText);
                    // The animator is created once and reused, and a later loading state cancels
                    // the running pass before starting again. With the default maxDuration each
                    // pass lasts 2000 ms, and 10 repeats give 11 passes that reverse between 0.5
                    // and -0.5.
                    if (rotateAnimator == null) {
                        rotateAnimator = ValueAnimator.ofFloat(0.5f, -0.5f);
                        rotateAnimator.setDuration(maxDuration / 10);
                    } else {
                        rotateAnimator.cancel();
                    }
                    // The current angles are kept before the animation starts changing them.
                    savedArcStart = arcStartAngle;
                    savedArcEnd = arcEndAngle;
                    rotateAnimator.setRepeatCount(10);
                    rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    rotateAnimator.addUpdateListener(new ArcUpdateListener(this));
                    rotateAnimator.addListener(new ArcAnimatorListener(this));
                    rotateAnimator.start();
                    break;
                default:
                    break;
            }
        }
    }

    public final void stopAnimator() {
        // end() jumps to the final value and notifies listeners; it acts only while the animator
        // runs.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshController, boolean isSuccess) {
        // With no-more-data set, finish shows no message and returns 0.
        if (noMoreData) {
            return 0;
        }
        setText(isSuccess ? finishText : failedText);
        if (mWrappedInternal != null && mWrappedInternal != this) {
            // The wrapped component's result is returned in place of 0.
            return mWrappedInternal.onFinish(refreshController, isSuccess);
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change updates the text and arcs, so repeating the same value leaves the
        // display alone; the method returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                setText(noMoreText);
                drawArcs = false;
            } else {
                setText(pullText);
                drawArcs = true;
            }
        }
        return true;
    }

}
