/*
 * Freehand drawing surface that paints each finger stroke onto an offscreen bitmap and keeps
 * finished strokes as replayable paths. During a gesture the path so far is drawn straight to the
 * bitmap. At release the path is copied, together with a copy of the paint, into strokes; the redo
 * list is cleared, the listener is told and a step is recorded with the host. redrawBitmap
 * rebuilds the image from strokes, and getDrawJson samples points along each stored path.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ViewUtils;
import practice.draw.step.StepHost;
import practice.draw.step.StepManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/*
 * 手写画板，笔迹变化时通知回调
 * */
public class PaletteView extends View {

    public boolean hasMoved = false;
    /**
     * Becomes true once a stroke is recorded; until then eraser gestures neither draw nor record.
     */
    public boolean dirty;

    /**
     * Spacing in pixels between the points sampled for getDrawJson.
     */
    public int sampleStep;

    public PaletteMode mode = PaletteMode.DRAW;
    public float lastX;
    public float lastY;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    /**
     * Finished strokes in drawing order, capped at 100 by dropping the oldest; order matters
     * because eraser strokes clear what was painted before them.
     */
    public List<Stroke> strokes;
    public List<Stroke> redoStrokes;
    public float penSize;
    public float eraserSize;
    public Paint paint;
    public Path path;//绘制而未记录的那一笔
    public Xfermode eraserXfermode;
    public PaletteView.StrokeListener callback;

    public StepHost layoutController;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        initPaint();
        sampleStep = ViewUtils.dpToPx(getContext(), 3);

    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        penSize = ViewUtils.dpToPx(getContext(), 2);
        eraserSize = ViewUtils.dpToPx(getContext(), 40);
        paint.setStrokeWidth(penSize);
        paint.setColor(Color.BLACK);

        eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        if (redoStrokes == null) {
            redoStrokes = new ArrayList<>(100);
        }
        if (strokes == null) {
            strokes = new ArrayList<>(100);
        }
    }

    /**
     * Writes an array of strokes, each an array of integer [x, y] points taken along the path
     * every sampleStep pixels from its start. A path no longer than sampleStep is sampled every
     * pixel instead: with sampleStep 6, length 10 gives points at 0 and 6, and length 5 gives 0
     * through 5. Only geometry is written, so eraser strokes look like pen strokes.
     */
    public String getDrawJson() {
        if (strokes == null) {
            return "";
        } else {
            //直接转换为Path数组

            JSONArray jsonPathList = new JSONArray();
            for (Stroke stroke : strokes) {
                Path path = stroke.getPath();
                PathMeasure pathMeasure = new PathMeasure(path, false);
                JSONArray jsonPointsList = new JSONArray();

                float step = 1;
                if (pathMeasure.getLength() > sampleStep) {
                    step = sampleStep;
                }
                for (int i = 0; i <= pathMeasure.getLength(); i = (int) (i + step)) {
                    float pointX;
                    float pointY;
                    float[] positions = new float[2];
                    pathMeasure.getPosTan(i, positions, null);
                    pointX = positions[0];
                    pointY = positions[1];

                    JSONArray jsonPointArray = new JSONArray();
                    try {
                        jsonPointArray.put((int) pointX);
                        jsonPointArray.put((int) pointY);
                        jsonPointsList.put(jsonPointArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jsonPathList.put(jsonPointsList);
            }
            return jsonPathList.toString();
        }

    }

    public void setCallback(PaletteView.StrokeListener callback) {
        this.callback = callback;
    }

    public PaletteMode getMode() {
        return mode;
    }

    /**
     * Pen and eraser share one paint, so switching swaps its transfer mode and width; sizes set
     * through setEraserSize or setPenRawSize reach the paint only at the next switch.
     */
    public void setMode(PaletteMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            if (mode == PaletteMode.DRAW) {
                paint.setXfermode(null);
                paint.setStrokeWidth(penSize);
            } else {
                paint.setXfermode(eraserXfermode);
                paint.setStrokeWidth(eraserSize);
            }
        }
    }

    public void setLayoutController(StepHost controller) {
        layoutController = controller;
    }

    public void setEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
    }

    public void setPenRawSize(float penSize) {
        this.penSize = penSize;
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setPenAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the offscreen bitmap is shown, so nothing appears until the first move creates it.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true); // 整笔归画板，不让滚动的页面抢走
                hasMoved = false;
                lastX = x;
                lastY = y;
                // One path object is reused across gestures; it is reset at each release.
                if (path == null) {
                    path = new Path();
                }
                path.moveTo(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // Moves under a pixel on both axes are dropped without updating lastX and lastY,
                // so slow motion still counts once it adds up to a pixel.
                if (Math.abs(x - lastX) < 1 && Math.abs(y - lastY) < 1) {
                    break;
                }
                hasMoved = true;
                path.lineTo(x, y);
                // Created lazily, at the view's current size, on the first real move.
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    bitmapCanvas = new Canvas(bitmap);
                }
                // The path still grows so that the gesture stays continuous, but nothing is drawn.
                if (mode == PaletteMode.ERASER && !dirty) {
                    //未绘制而直接使用橡皮，不理他
                    break;
                }
                // Draws the whole path so far each time, not just the new segment.
                bitmapCanvas.drawPath(path, paint);
                invalidate();
                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A stroke is stored only if the finger moved and it can change the image: pen
                // strokes always, eraser strokes once something has been drawn.
                if (hasMoved && (mode == PaletteMode.DRAW || dirty)) {
                    if (redoStrokes != null && !redoStrokes.isEmpty()) {
                        redoStrokes.clear();
                    }
                    if (strokes == null) {
                        strokes = new ArrayList<>(100);
                    } else if (strokes.size() == 100) {
                        strokes.remove(0);
                    }
                    // The path and paint are copied because path is reset below and paint keeps
                    // changing with mode, colour and size.
                    Path copyPath = new Path(path);
                    Paint copyPaint = new Paint(paint);
                    PaletteView.PathStroke stroke = new PaletteView.PathStroke();
                    stroke.path = copyPath;
                    stroke.paint = copyPaint;
                    strokes.add(stroke);
                    dirty = true;
                    if (callback != null) {
                        callback.onStrokesChanged();
                    }
                    if (layoutController != null) {
                        layoutController.getStepManager().recordStep(StepManager.StepType.TYPE_PALETTE, null);
                    }
                }
                path.reset();
                break;
            }
            default:
                break;
        }
        return true;
    }


    /**
     * Does nothing until the view has a size; otherwise clears the bitmap and replays every stored
     * stroke in order, each with its own paint.
     */
    public final void redrawBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        if (strokes != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            for (PaletteView.Stroke stroke : strokes) {
                stroke.draw(bitmapCanvas);
            }
            invalidate();
        }
    }

    /**
     * Drops the redo history and blanks the canvas, before a saved sketch is loaded into it.
     */
    public void reset() {
        // Stored strokes are kept, so a later redrawBitmap paints them again.
        if (redoStrokes != null) {
            redoStrokes.clear();
        }
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    public enum PaletteMode {
        DRAW, ERASER
    }

    public interface StrokeListener {
        void onStrokesChanged();
    }

    public abstract static class Stroke {
        public Paint paint;

        public abstract void draw(Canvas canvas);

        public abstract Path getPath();
    }

    /**
     * Stroke backed by a path and drawn with the paint copied when it was recorded.
     */
    public static class PathStroke extends PaletteView.Stroke {
        public Path path;

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);

        }

        @Override
        public Path getPath() {
            return path;
        }
    }
}
