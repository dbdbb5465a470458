/*
 * Draws a radar chart: a cached background of rings, spokes to pointCount vertices with small dots
 * and per-vertex titles, then on every frame a gradient-filled polygon whose vertex distances come
 * from percents. onSizeChanged must run first to set the centre, the radii and the cache bitmap;
 * until then onDraw returns without drawing. The background is rendered into cacheBitmap and
 * reused while cacheDrawn stays true, and setTitles or a new non-zero size clears that flag.
 * setPercents starts a ScoreAnimHelper whose progress callback posts redraws, and the per-index
 * fraction it reports scales each vertex, so the polygon grows as the animation runs.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ViewUtils;
import practice.draw.guide.ScoreAnimHelper;

import com.pingan.course.module.practicepartner.R;

/**
 * 雷达图
 */
public class ExpressionRadarMapView extends View {

    public int circleCount = 8; // 圆的个数
    public String[] titles; // 标题列表

    public int pointCount = 8; // 顶点的个数
    /**
     * Radians between neighbouring spokes, 2π divided by pointCount.
     */
    public float angleStep; // 每个点之间的弧度

    public float gridLineWidth; // 网格线的宽度
    public float ringStrokeWidth; // 外圈的描边宽度

    public int dataStrokeColor;
    public int gradientStartColor;
    public int gradientEndColor;
    public Double[] percents; // 百分比集合, 只能介于[0, 100] 之间, 长度等于顶点的个数

    public float labelOffset; // marginLeft/ marginRight 5dp 的偏移
    public float radius; // 半径长度
    public float textSize; // 文字的大小

    /**
     * Centre of the view in pixels, set in onSizeChanged to half the width and half the height.
     */
    public int centerX;
    public int centerY;
    /**
     * Radius of the solid outer ring and of the spoke ends: radius plus the ring stroke, the dot
     * radius and the dot border, so the dots sit outside the area the data polygon can reach.
     */
    public float maxRadius;
    /**
     * Dot radius in pixels; pointHaloWidth is added to it for the orange outline circle drawn
     * around each dot.
     */
    public int pointRadius;
    public int pointHaloWidth;
    public float pointBorderWidth;
    /**
     * Off-screen bitmap holding rings, spokes, dots and titles; it stays null until onSizeChanged
     * sees a positive size.
     */
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    public boolean cacheDrawn; // 保存 bitmap 是否已经绘制过
    public Paint bitmapPaint;

    public Paint gridPaint; // 画网格线的 Paint
    public Paint textPaint; // 画 text
    public Paint dataFillPaint; // 数据区域的填充
    public Paint dataStrokePaint; // 数据区域的边
    public Paint circleFillPaint; // 圆的填充颜色
    public Paint pointBorderPaint;
    public Paint pointFillPaint;

    public ScoreAnimHelper percentAnimator;

    public ExpressionRadarMapView(Context context){
        this(context, null);
    }

    public ExpressionRadarMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionRadarMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        angleStep = (float)(Math.PI * 2 / 8);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RaderMap);
        // Attribute defaults are 6 rings and 6 vertices, which replace the field initialisers of
        // 8.
        circleCount = array.getInt(R.styleable.RaderMap_circle_count, 6);
        pointCount = array.getInt(R.styleable.RaderMap_peak_count, 6);
        textSize = array.getDimension(R.styleable.RaderMap_text_size, ViewUtils.floatDpToPx(context, 12f));
        array.recycle();
        // initPaints reads pointCount, so it has to run after the attributes are read.
        initPaints();
    }

    public final void initPaints() {
        labelOffset = ViewUtils.floatDpToPx(getContext(), 5f);
        // With the default 6 vertices this is 2π / 6 ≈ 1.047 rad, i.e. 60° between spokes.
        angleStep = (float)(Math.PI * 2 / pointCount);
        ringStrokeWidth = ViewUtils.floatDpToPx(getContext(), 2f);
        gridLineWidth = ViewUtils.floatDpToPx(getContext(), 2f);
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(ringStrokeWidth);
        gridPaint.setColor(Color.parseColor("#F1F1F1"));
        gridPaint.setStyle(Paint.Style.STROKE);

        circleFillPaint = new Paint();
        circleFillPaint.setAntiAlias(true);
        circleFillPaint.setColor(Color.parseColor("#FAFAFA"));
        circleFillPaint.setStyle(Paint.Style.FILL);

        pointRadius = ViewUtils.floatDpToPx(getContext(), 1.2f);
        pointHaloWidth = ViewUtils.floatDpToPx(getContext(), 1f);
        pointBorderWidth = ViewUtils.floatDpToPx(getContext(), 1f);

        pointBorderPaint = new Paint();
        pointBorderPaint.setAntiAlias(true);
        pointBorderPaint.setStrokeWidth(pointBorderWidth);
        pointBorderPaint.setColor(Color.parseColor("#F88E47"));
        pointBorderPaint.setStyle(Paint.Style.STROKE);


        pointFillPaint = new Paint();
        pointFillPaint.setAntiAlias(true);
        pointFillPaint.setColor(Color.WHITE);
        pointFillPaint.setStyle(Paint.Style.FILL);



        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#7F7F7F"));
        textPaint.setTextSize(textSize);


        dataFillPaint = new Paint();
        dataFillPaint.setAntiAlias(true);
        dataFillPaint.setColor(Color.parseColor("#A1C4FD"));
        dataFillPaint.setStyle(Paint.Style.FILL);

        dataStrokePaint = new Paint();
        dataStrokePaint.setAntiAlias(true);
        dataStrokePaint.setColor(Color.parseColor("#9CEAB7"));
        dataStrokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width 5 is in raw pixels, unlike the dp-converted widths above.
        dataStrokePaint.setStrokeWidth(5);
        dataStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        dataStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        // onDraw applies this colour to dataStrokePaint before stroking, replacing the colour set
        // on that paint above.
        dataStrokeColor = Color.parseColor("#F97846");
        // The leading 9a is the alpha byte of #AARRGGBB, so both gradient ends are partly
        // transparent.
        gradientStartColor = Color.parseColor("#9aFF7047");
        gradientEndColor = Color.parseColor("#9aFFA355");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the helper's animator only if it is still running when the view leaves the
        // window.
        if (percentAnimator != null && percentAnimator.animator != null && percentAnimator.animator.isRunning()) {
            percentAnimator.animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap == null) {
            return;
        }

        // The grid pass runs only when the cache is stale; otherwise the stored bitmap is reused
        // as is.
        if (!cacheDrawn) {
            Canvas cacheCanvas = this.cacheCanvas;
            float radius = this.radius;
            // Example: radius 140 px and 6 rings give a 28 px gap; the loop draws the solid ring
            // at maxRadius, then dashed rings at 112, 84, 56, 28 and 0 px.
            float circleGap = radius / (circleCount - 1);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            for(int index = 0; index < circleCount; index++) {
                // The first pass clears any dash effect and paints the filled background disc plus
                // its solid outline at maxRadius.
                if (index == 0) {
                    gridPaint.setPathEffect(null);
                    gridPaint.setStrokeWidth(ringStrokeWidth);
                    cacheCanvas.drawCircle(centerX, centerY, maxRadius, circleFillPaint);
                    cacheCanvas.drawCircle(centerX, centerY, maxRadius, gridPaint);
                } else {
                    gridPaint.setStrokeWidth(gridLineWidth);
                    // Inner rings are dashed 5 px on, 5 px off.
                    PathEffect pathEffect = new DashPathEffect(new float[] {5, 5}, 0);
                    gridPaint.setPathEffect(pathEffect);
                    cacheCanvas.drawCircle(centerX, centerY, radius, gridPaint);
                }
                radius -= circleGap;
            }

            Point point ;
            int textHeight ;


            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Full line height from the font metrics, used to shift titles above or below their
            // dots.
            textHeight = (int) (fontMetrics.bottom - fontMetrics.top);

            // 画交点
            Canvas canvas1 = cacheCanvas;
            for (int index = 0; index < pointCount; index++) {
                // Angles run clockwise from the top: index 0 lies straight above the centre, x
                // grows with sin and y shrinks with cos because screen y points down; with 8
                // points, index 2 at π/2 lies directly right of centre.
                point = new Point((int) (centerX + this.maxRadius * Math.sin(angleStep * index)),
                        (int) (centerY - this.maxRadius * Math.cos(angleStep * index)));

                // Resets dash and width because the ring loop leaves the paint dashed.
                gridPaint.setPathEffect(null);
                gridPaint.setStrokeWidth(gridLineWidth);
                canvas1.drawLine(centerX, centerY, point.x, point.y, gridPaint);
                canvas1.drawCircle(point.x, point.y, pointRadius + pointHaloWidth, pointBorderPaint);
                canvas1.drawCircle(point.x, point.y, pointRadius, pointFillPaint);
                // Without titles only spokes and dots are drawn; setTitles only accepts arrays
                // with one title per vertex.
                if (titles == null || titles.length == 0) {
                    continue;
                }
                // Placement is hard-coded per index: 0 centred above its dot, 1 and 2 left-aligned
                // to its right, 3 to 5 one line below (left, centred, right-aligned), 6 and 7
                // right-aligned to its left; indices past 7 get no title.
                if (index == 0) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas1.drawText(titles[index], point.x, point.y - textHeight / 2, textPaint);

                } else if (index == 1) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    // Dropping the baseline a quarter line lines the text up with the dot
                    // vertically.
                    canvas1.drawText(titles[index], point.x + labelOffset, point.y + textHeight / 4, textPaint);
                } else if (index == 2) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas1.drawText(titles[index], point.x + labelOffset, point.y + textHeight / 4, textPaint);
                } else if (index == 3) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas1.drawText(titles[index], point.x, point.y + textHeight, textPaint);
                } else if (index == 4) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas1.drawText(titles[index], point.x, point.y + textHeight, textPaint);
                } else if (index == 5) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas1.drawText(titles[index], point.x  - labelOffset, point.y + textHeight, textPaint);
                } else if (index == 6) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas1.drawText(titles[index], point.x  - labelOffset, point.y + textHeight / 4, textPaint);
                } else if (index == 7) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas1.drawText(titles[index], point.x  - labelOffset, point.y + textHeight / 4, textPaint);
                }
            }
        }
        // Set after drawing so that only setTitles or a size change, by clearing it, repaints the cached grid.
        cacheDrawn = true;
        // The bitmap is blitted on every frame, whether or not it was just rebuilt.
        canvas.drawBitmap(cacheBitmap, 0f, 0f, bitmapPaint);

        // Without data the view shows only the cached grid.
        if (percents == null || percents.length == 0) {
            return;
        }

        // 画映射区域
        float startX = 0;
        float startY = 0;
        Path path = new Path();
        // Vertices scale by radius, not maxRadius, so 100 percent lands at radius, inside the
        // outer ring and dots.
        float mathR = radius;
        float gradientEndX = 0;
        float gradientEndY = 0;
        for (int index = 0; index < pointCount; index++) {
            // Without an animator every vertex is at its full value; otherwise each vertex uses
            // its own fraction from the helper.
            float fraction = percentAnimator == null ? 1 : percentAnimator.getFraction(index);
            // Example: percent 80 with fraction 0.5 gives 0.4, placing the vertex at 40% of radius
            // along its spoke.
            Double percent = (percents[index] / 100 ) * fraction;
            // Index 0 lies on the upward spoke, so only y varies; its point is also kept as the
            // gradient start.
            if (index == 0) {
                path.moveTo((float)(centerX), (float) (centerY - mathR * percent));
                startX = (float)(centerX);
                startY = (float) (centerY - mathR * percent);
                continue;
            }
            float x = (float)(centerX + mathR  * percent * Math.sin(angleStep * index));
            float y = (float)(centerY - mathR  * percent * Math.cos(angleStep * index));
            path.lineTo(x, y);

            // The gradient end is whichever of vertices 2 and 3 is lower on screen (larger y); if
            // neither has y above 0 it stays at (0, 0).
            if ((index == 2 || index == 3) && y > gradientEndY) {
                gradientEndX = x;
                gradientEndY = y;
            }

        }
        path.close();
        int colors[] = {gradientStartColor, gradientEndColor};
        // The start colour holds up to 30% of the start-to-end line and the end colour from 70%,
        // and CLAMP extends both past the ends.
        float positions[] = {0.3f, 0.7f};
        LinearGradient linearGradient = new LinearGradient(startX, startY, gradientEndX,
                gradientEndY, colors, positions, Shader.TileMode.CLAMP);
        // A new gradient is built on each frame because the vertices move while animating.
        dataFillPaint.setShader(linearGradient);
        canvas.drawPath(path, dataFillPaint);

        dataStrokePaint.setColor(dataStrokeColor);
        canvas.drawPath(path, dataStrokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int minWidth = Math.min(h, w) / 2;
        // Example: a 400×600 view gives 400 / 2 = 200 and a chart radius of 140 px.
        radius = (float)minWidth * 0.7f;
        maxRadius = radius + ringStrokeWidth + pointRadius + pointBorderWidth;
        centerX = w / 2;
        centerY = h / 2;

        // A zero size keeps any earlier bitmap; a real size builds a new cache and marks it stale.
        if (w > 0 && h > 0) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheDrawn = false;
        }

        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }


    public void setPercents(Double[] percents) {
        // Arrays of any other length are ignored, so percents always has one entry for each index
        // onDraw reads.
        if (percents.length  != pointCount) return;
        this.percents = percents;
        // The helper is created once and reused; each call restarts its animation.
        if (this.percentAnimator == null) {
            this.percentAnimator = new ScoreAnimHelper(pointCount);
            this.percentAnimator.listener = new ScoreAnimHelper.ProgressListener() {
                @Override
                public void onProgressChanged() {
                    postInvalidate();
                }
            };
        }
        this.percentAnimator.startAnimation();
    }

    public void setTitles(String []titles) {
        // Same length rule as setPercents; clearing cacheDrawn makes the next onDraw repaint the
        // grid with the new labels.
        if (titles.length != pointCount) return;
        this.titles = titles;
        cacheDrawn = false;
        invalidate();
    }
}
