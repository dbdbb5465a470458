/*
 * Draws a radar chart with two layers. The rings, spokes, peak dots and labels are drawn once into
 * an offscreen bitmap, and that bitmap is reused on later draws. On each draw, a gradient-filled,
 * stroked polygon is painted over it, built from the percents set on the view. onSizeChanged sizes
 * the geometry and creates the bitmap, and onDraw does nothing until that has happened. setTitles
 * and setPercents accept arrays only when their length equals peakCount. setPercents starts a
 * ScoreAnimHelper, whose per-peak fractions scale each vertex while it calls back to redraw.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ViewUtils;
import practice.draw.guide.ScoreAnimHelper;

import com.pingan.course.module.practicepartner.R;

/**
 * 雷达图
 */
public class RadarMapView extends View {
    /**
     * Offscreen layer holding the static grid and labels. It exists only after onSizeChanged gets
     * a positive width and height.
     */
    public Bitmap cacheBitmap;
    public Canvas bitmapCanvas;
    public Paint bitmapPaint;
    /**
     * Radius of the outer filled circle and of the spoke ends and peak dots. It is larger than
     * radius, so dots and labels sit outside the data area.
     */
    public float pointRadius;
    /**
     * Angle in radians between neighbouring spokes, measured clockwise from straight up.
     */
    public float angleStep;
    public int centerX;
    public int centerY;
    public float dashStrokeWidth;

    /**
     * Number of rings including the solid outer one. The constructor replaces this value with the
     * styled attribute, which defaults to 6.
     */
    public int circleCount = 8;
    public float gridStrokeWidth;
    public Paint gridPaint;
    public Paint circleFillPaint;

    /**
     * Number of spokes and the length required of titles and percents. The field starts at 8, but
     * the constructor overwrites it with the attribute value, which defaults to 6.
     */
    public int peakCount = 8;
    public int dotRadius;
    public int dotRingWidth;
    public float dotStrokeWidth;
    public Paint dotStrokePaint;
    public Paint dotPaint;

    public float labelPadding;
    public Paint labelPaint;
    public float textSize;
    /**
     * False means the static layer must be redrawn into cacheBitmap on the next onDraw.
     */
    public boolean labelsDrawn;

    public Paint areaPaint;
    public int gradientStartColor;
    public int gradientEndColor;

    /**
     * Distance from the centre that a value of 100 reaches. It is also where the ring spacing
     * starts.
     */
    public float radius;

    public Paint areaStrokePaint;
    /**
     * Applied to areaStrokePaint on every draw, so it overrides the colour that paint gets in
     * initPaints.
     */
    public int areaStrokeColor;

    public String[] titles;
    /**
     * Values on a 0 to 100 scale, one for each peak in spoke order. Index 0 is the top spoke.
     */
    public Double[] percents;
    /**
     * Created lazily by setPercents with peakCount slots. While it is null, vertices are drawn at
     * full value.
     */
    public ScoreAnimHelper percentAnimator2;

    public RadarMapView(Context context) {
        this(context, null);
    }

    public RadarMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarMapView(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This uses the field default of 8, before the attributes are read. initPaints recomputes
        // it once peakCount holds its final value.
        angleStep = (float) (Math.PI * 2 / peakCount);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RaderMap);

        circleCount = array.getInt(R.styleable.RaderMap_circle_count, 6);
        peakCount = array.getInt(R.styleable.RaderMap_peak_count, 6);
        textSize = array.getDimension(R.styleable.RaderMap_text_size, ViewUtils.
                floatDpToPx(context, 12f));

        // The TypedArray is recycled once all three attributes are read. Nothing may read from it
        // after this.
        array.recycle();

        initPaints();
    }


    public final void initPaints() {
        labelPadding = ViewUtils.floatDpToPx(getContext(), 5);
        // This recomputes the spacing from the attribute-based peakCount. With the default of 6 it
        // is 60 degrees, about 1.047 radians.
        angleStep = (float) (Math.PI * 2 / peakCount);

        gridStrokeWidth = ViewUtils.floatDpToPx(getContext(), 2);
        dashStrokeWidth = ViewUtils.floatDpToPx(getContext(), 2);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(Color.parseColor("#F1F1F1"));
        gridPaint.setStyle(Style.STROKE);

        circleFillPaint = new Paint();
        circleFillPaint.setAntiAlias(true);
        circleFillPaint.setColor(Color.parseColor("#FAFAFA"));
        circleFillPaint.setStyle(Style.FILL);

        dotRadius = ViewUtils.floatDpToPx(getContext(), 1.2f);
        dotRingWidth = ViewUtils.floatDpToPx(getContext(), 1f);
        dotStrokeWidth = ViewUtils.floatDpToPx(getContext(), 1f);

        dotStrokePaint = new Paint();
        dotStrokePaint.setAntiAlias(true);
        dotStrokePaint.setStrokeWidth(dotStrokeWidth);
        dotStrokePaint.setColor(Color.parseColor("#F88E47"));
        dotStrokePaint.setStyle(Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Style.FILL);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#7F7F7F"));
        labelPaint.setTextSize(textSize);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setColor(Color.parseColor("#A1C4FD"));
        areaPaint.setStyle(Style.FILL);

        areaStrokePaint = new Paint();
        areaStrokePaint.setAntiAlias(true);
        areaStrokePaint.setColor(Color.parseColor("#9CEAB7"));
        areaStrokePaint.setStyle(Style.STROKE);
        // The stroke width is in raw pixels, unlike the other widths, which are converted from dp.
        areaStrokePaint.setStrokeWidth(5f);
        areaStrokePaint.setStrokeJoin(Join.ROUND);
        areaStrokePaint.setStrokeCap(Cap.ROUND);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // The two gradient colours below are the end points of the fill shader built in onDraw.
        areaStrokeColor = Color.parseColor("#F97846");
        gradientStartColor = Color.parseColor("#9aFF7047");
        gradientEndColor = Color.parseColor("#9aFFA355");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a running animation when the view leaves the window, so its listener stops
        // posting invalidates.
        if (percentAnimator2 != null) {
            ValueAnimator animator = percentAnimator2.animator;
            if (animator != null && animator.isRunning()) {
                percentAnimator2.animator.cancel();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early before the first onSizeChanged with a positive size, or when the view has
        // a zero dimension.
        if (cacheBitmap == null) {
            return;
        }
        // The static layer is rebuilt only when labelsDrawn is false: on the first draw, after
        // setTitles, and after onSizeChanged creates a new bitmap.
        if (!labelsDrawn) {
            // draw circles
            Canvas bitmapCanvas = this.bitmapCanvas;
            float radius = this.radius;
            // Ring spacing. For radius 105 with circleCount 6 it is 21, and the loop then draws
            // dashed rings at 84, 63, 42, 21 and 0.
            float gap = radius / (circleCount - 1);

            // Switches this view to a software layer each time the static layer is rebuilt.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // Index 0 does not use the local radius. Because it is decremented after each pass,
            // the first dashed ring is already one gap inside radius.
            for (int circleNum = 0; circleNum < circleCount; circleNum++, radius -= gap) {
                // The outer ring is filled first and then stroked solid. The path effect must be
                // cleared here, because dashed rings leave a DashPathEffect on the shared
                // gridPaint.
                if (circleNum == 0) {
                    gridPaint.setPathEffect(null);
                    gridPaint.setStrokeWidth(gridStrokeWidth);

                    // 外圈背景填充
                    bitmapCanvas.drawCircle(centerX, centerY, pointRadius,
                            circleFillPaint);
                    bitmapCanvas.drawCircle(centerX, centerY, pointRadius,
                            gridPaint);
                    continue;
                }
                // The width and dash pattern are set on every inner ring because the same
                // gridPaint is reused for the solid outer circle and the spokes.
                gridPaint.setStrokeWidth(dashStrokeWidth);
                gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5},
                        0));
                bitmapCanvas.drawCircle(centerX, centerY, radius, gridPaint);
            }

            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
            // Full line height of the label font. It is used to move labels above or below their
            // peak dot.
            int labelTop = (int) (fontMetrics.bottom - fontMetrics.top);
            // draw peaks
            bitmapCanvas = this.bitmapCanvas;
            for (int peakNum = 0; peakNum < peakCount; peakNum++) {

                // The sine gives x and the minus cosine gives y, so peak 0 is straight above the
                // centre and later peaks go clockwise. For a 60 degree step, peak 1 sits up and to
                // the right.
                Point peakPoint = new Point(
                        (int) (centerX + pointRadius * Math.sin(angleStep *
                                peakNum)),
                        (int) (centerY - pointRadius * Math.cos(angleStep *
                                peakNum)));

                //draw scale lines
                gridPaint.setPathEffect(null);
                gridPaint.setStrokeWidth(dashStrokeWidth);
                bitmapCanvas.drawLine(centerX, centerY, peakPoint.x, peakPoint
                        .y, gridPaint);

                // draw peak dot
                bitmapCanvas.drawCircle(peakPoint.x, peakPoint.y, dotRadius +
                        dotRingWidth, dotStrokePaint);
                bitmapCanvas.drawCircle(peakPoint.x, peakPoint.y, dotRadius,
                        dotPaint);

                // draw labels
                if (titles == null || titles.length == 0) {
                    continue;
                }


                // With three titles, peak 0 is centred above its dot, and the other two sit below
                // their dots, with peak 2 right-aligned and shifted left by labelPadding.
                if (titles.length == 3) {
                    if (peakNum == 0) {
                        labelPaint.setTextAlign(Align.CENTER);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x,
                                peakPoint.y - labelTop / 2,
                                labelPaint);
                    } else if (peakNum == 1) {
                        labelPaint.setTextAlign(Align.LEFT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x,
                                peakPoint.y + labelTop,
                                labelPaint);
                    } else if (peakNum == 2) {
                        labelPaint.setTextAlign(Align.RIGHT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x -
                                        labelPadding,
                                peakPoint.y + labelTop,
                                labelPaint);
                    }
                } else {
                    // For any other count, the alignment and offset are chosen by index, from 0
                    // through 7. A higher index draws no label.
                    if (peakNum == 0) {
                        labelPaint.setTextAlign(Align.CENTER);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x,
                                peakPoint.y - labelTop / 2,
                                labelPaint);
                    } else if (peakNum == 1) {
                        labelPaint.setTextAlign(Align.LEFT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x +
                                        labelPadding,
                                peakPoint.y + labelTop / 4,
                                labelPaint);
                    } else if (peakNum == 2) {
                        labelPaint.setTextAlign(Align.LEFT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x +
                                        labelPadding,
                                peakPoint.y + labelTop / 4,
                                labelPaint);
                    } else if (peakNum == 3) {
                        labelPaint.setTextAlign(Align.LEFT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x,
                                peakPoint.y + labelTop,
                                labelPaint);
                    } else if (peakNum == 4) {
                        labelPaint.setTextAlign(Align.CENTER);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x,
                                peakPoint.y + labelTop,
                                labelPaint);
                    } else if (peakNum == 5) {
                        labelPaint.setTextAlign(Align.RIGHT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x -
                                        labelPadding,
                                peakPoint.y + labelTop,
                                labelPaint);
                    } else if (peakNum == 6) {
                        labelPaint.setTextAlign(Align.RIGHT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x -
                                        labelPadding,
                                peakPoint.y + labelTop / 4,
                                labelPaint);
                    } else if (peakNum == 7) {
                        labelPaint.setTextAlign(Align.RIGHT);
                        bitmapCanvas.drawText(titles[peakNum], peakPoint.x -
                                        labelPadding,
                                peakPoint.y + labelTop / 4,
                                labelPaint);

                    }
                }

            }
        }
        // The flag is set even when no labels were drawn, so setting titles later must clear it
        // again, as setTitles does.
        labelsDrawn = true;
        // Static content is copied to the view first, so the data polygon is painted on top of it.
        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);

        // draw data region
        if (percents != null && percents.length != 0) {

            float rightX = 0;
            float rightY = 0;
            float bottomY = 0;
            float leftX = 0;
            Path path = new Path();
            for (int peakNum = 0; peakNum < peakCount; peakNum++) {
                double percent;
                // Each peak has its own animation fraction, so vertices can grow separately toward
                // their final value.
                float animPer = percentAnimator2 == null ? 1.0f :
                        percentAnimator2.getFraction(peakNum);
                // Converts the 0 to 100 value into a fraction of radius. For example, 50 with an
                // animation fraction of 0.5 gives 0.25.
                percent = percents[peakNum] / 100.0 * animPer;
                // Peak 0 lies on the vertical axis above the centre, and it becomes the start
                // point of both the path and the gradient.
                if (peakNum == 0) {
                    leftX = centerX;
                    bottomY = (float) (centerY - radius * percent);
                    path.moveTo(centerX, bottomY);
                } else {
                    // Example with radius 105, a 60 degree step and a percent of 0.5: peak 2 maps
                    // to centerX plus 45.5 and centerY plus 26.25.
                    float x = (float) (centerX + percent * radius *
                            Math.sin(angleStep * peakNum));
                    float y = (float) (centerY - percent * radius *
                            Math.cos(angleStep * peakNum));
                    path.lineTo(x, y);
                    // gradient ends at the lowest of peaks 2 and 3
                    if (peakNum == 2 || peakNum == 3) {
                        // rightY starts at 0, so the first of peaks 2 and 3 always qualifies, and
                        // whichever has the larger y, lower on screen, wins. With fewer than three
                        // peaks, the gradient ends at (0, 0).
                        if (y > rightY) {
                            rightX = x;
                            rightY = y;
                        }
                    }
                }
            }
            path.close();

            int[] colors = { gradientStartColor,
                    gradientEndColor };
            // Colours are clamped to the start colour over the first 30 percent of the gradient
            // line and to the end colour after 70 percent.
            float[] position = new float[]{0.3f, 0.7f};

            // A new shader is built on every draw because the end points move with the animated
            // vertices.
            LinearGradient linearGradient = new LinearGradient(leftX,
                    bottomY, rightX, rightY, colors, position, TileMode.CLAMP);


            areaPaint.setShader(linearGradient);
            canvas.drawPath(path, areaPaint);

            // The same path is filled and then outlined, so the stroke is drawn over the gradient
            // edge.
            areaStrokePaint.setColor(areaStrokeColor);
            canvas.drawPath(path, areaStrokePaint);

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The integer halving happens before the scaling. For a 301 by 400 view, 301 / 2 is 150,
        // times 0.7 gives 105.
        radius = Math.min(h, w) / 2 * 0.7f;
        // Adds the grid stroke and dot sizes so the outer ring and dots lie outside the maximum
        // data radius.
        pointRadius = radius + gridStrokeWidth + dotRadius + dotStrokeWidth;
        centerX = w / 2;
        centerY = h / 2;
        // A zero-sized view keeps its previous bitmap, or none at all. A new bitmap starts empty,
        // so the static layer must be redrawn.
        if (w > 0 && h > 0) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(cacheBitmap);
            labelsDrawn = false;
        }
        // postInvalidate is used rather than invalidate, so a redraw is requested even if this is
        // reached off the UI thread.
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setPercents(Double[] percnets) {
        // An array whose length differs from peakCount is ignored, and the previous values and
        // animation are kept.
        if (percnets.length != peakCount) {
            return;
        }
        this.percents = percnets;
        // The helper and its redraw listener are created only once. Later calls reuse it with the
        // peakCount it was built for.
        if (this.percentAnimator2 == null) {
            this.percentAnimator2 = new ScoreAnimHelper(peakCount);
            this.percentAnimator2.listener = new ScoreAnimHelper.ProgressListener() {
                @Override
                public void onProgressChanged() {
                    postInvalidate();
                }
            };
        }
        // Starts the helper's animation on every accepted call, so new values animate in.
        percentAnimator2.startAnimation();

    }

    public void setTitles(String[] titles) {
        // Titles are only accepted at full length, which keeps the titles[peakNum] lookups in
        // onDraw within bounds.
        if (titles.length != peakCount) {
            return;
        }
        this.titles = titles;
        // Clearing the flag makes the next onDraw draw the grid and labels into cacheBitmap again.
        this.labelsDrawn = false;
        invalidate();
    }
}
