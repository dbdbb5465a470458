/*
 * Shows a drawable through an image matrix that the user can drag with one finger and pinch to
 * zoom. onMeasure fits the drawable centred in the view while unzoomed and records that fitted
 * size as contentWidth/contentHeight. Each touch goes first to scaleDetector, whose ScaleListener
 * multiplies currentZoom within minZoom..maxZoom, and then to the drag logic. Every translation or
 * scale is followed by fixTranslation, which pulls the matrix back so the zoomed content stays in
 * bounds. touchMode is shared by the listener and ScaleListener, so only a fresh ACTION_DOWN
 * starts a drag after a pinch.
 */
package com.pingan.xueyuan.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {

    /**
     * Single transform shared by fitting, dragging, zooming and clamping; each change is made with
     * post* calls so it composes with the fit scale.
     */
    public Matrix matrix;

    // 0: none, 1: drag, 2: zoom
    public int touchMode = 0;

    public PointF lastTouchPoint = new PointF();
    public PointF startTouchPoint = new PointF();

    /**
     * Zoom is relative to the fitted size, so 1 means the drawable exactly fits the view.
     */
    public float minZoom = 1f;
    public float maxZoom = 3f;
    public float currentZoom = 1f;

    public int viewWidth, viewHeight;
    /**
     * Reused 9-slot buffer for Matrix.getValues, so fixTranslation allocates nothing per event.
     */
    public float[] matrixValues;
    /**
     * Size of the fitted drawable in view pixels at zoom 1; times currentZoom gives the size on
     * screen now.
     */
    public float contentWidth, contentHeight;

    public ScaleGestureDetector scaleDetector;

    public int lastMeasuredHeight;

    public TouchImageView(Context context) {
        super(context);
        initView(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        super.setClickable(true);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event, including the ones the switch below ignores, so
                // pinches are tracked alongside drags.
                scaleDetector.onTouchEvent(event);
                PointF point = new PointF(event.getX(), event.getY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchPoint.set(point);
                        startTouchPoint.set(lastTouchPoint);
                        touchMode = 1;
                        break;
                    case  MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                            float deltaX = point.x - lastTouchPoint.x;
                            float deltaY = point.y - lastTouchPoint.y;
                            // no drag along an axis where the content fits in the view
                            float fixTransX = contentWidth * currentZoom <= viewWidth ? 0 : deltaX;
                            // The step is relative to the previous MOVE, not to the DOWN point,
                            // because lastTouchPoint is updated after each move.
                            float fixTransY = contentHeight * currentZoom <= viewHeight ? 0 : deltaY;
                            matrix.postTranslate(fixTransX, fixTransY);
                            fixTranslation();
                            lastTouchPoint.set(point.x, point.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        // Casting to int truncates, so 2.9 px of travel counts as 2 and still
                        // allows a click, while 3.1 px does not.
                        int xDiff = (int) Math.abs(point.x - startTouchPoint.x);
                        int yDiff = (int) Math.abs(point.y - startTouchPoint.y);
                        if (xDiff < 3 && yDiff < 3) {
                            performClick();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one finger of a pinch stops any drag until the next ACTION_DOWN
                        // sets mode 1 again.
                        touchMode = 0;
                        break;
                }
                // The matrix is reapplied after every event, because scale changes made inside the
                // detector only alter the Matrix object.
                setImageMatrix(matrix);
                invalidate();
                return true;
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if ((lastMeasuredHeight != viewWidth || lastMeasuredHeight != viewHeight) && viewWidth != 0 && viewHeight != 0) {
            lastMeasuredHeight = viewHeight;

            // Refitting happens only while unzoomed, so a re-measure during a zoom keeps the
            // user's transform and only reclamps it.
            if (currentZoom == 1) {
                Drawable drawable = getDrawable();
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                    return;
                }

                int bmWidth = drawable.getIntrinsicWidth();
                int bmHeight = drawable.getIntrinsicHeight();

                Log.d("bmSize", "bmWidth: " + bmWidth + " bmHeight : " + bmHeight);

                float scaleX = (float) viewWidth / (float) bmWidth;
                float scaleY = (float) viewHeight / (float) bmHeight;
                // The smaller ratio keeps the whole drawable visible: a 540x540 drawable in a
                // 1080x1920 view gives 2 and 3.56, so scale 2 and 1080x1080 content.
                float scale = Math.min(scaleX, scaleY);
                matrix.setScale(scale, scale);

                // Leftover space is split evenly to centre the image; in that example Y space is
                // (1920-1080)/2 = 420 and X space is 0.
                float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
                float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
                redundantYSpace /= (float) 2;
                redundantXSpace /= (float) 2;

                matrix.postTranslate(redundantXSpace, redundantYSpace);

                contentWidth = viewWidth - (2 * redundantXSpace);
                contentHeight = viewHeight - (2 * redundantYSpace);
                setImageMatrix(matrix);
            }
            fixTranslation();
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float origScale = currentZoom;
            float scaleFactor = detector.getScaleFactor();
            // Example: zoom 2.8 with factor 1.2 gives 3.36, which is clamped to 3 with factor
            // 3/2.8 ≈ 1.071, so the matrix scales only as far as the clamp allows.
            currentZoom *= scaleFactor;
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                scaleFactor = maxZoom / origScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                scaleFactor = minZoom / origScale;
            }

            // While either axis still fits inside the view, scaling pivots on the view centre to
            // keep the image centred; only when both overflow does it follow the fingers.
            if (contentWidth * currentZoom <= viewWidth || contentHeight * currentZoom <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
            } else {
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            fixTranslation();
            return true;
        }
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Reads the current translation and shifts it just enough to bring it into the range
     * getFixTranslation allows.
     */
    public void fixTranslation() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = getFixTranslation(transX, viewWidth, contentWidth * currentZoom);
        float fixTransY = getFixTranslation(transY, viewHeight, contentHeight * currentZoom);

        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Returns the shift needed to move trans into the allowed range, or 0. Content smaller than
     * the view may sit anywhere inside it: a 1080 view with 540 content gives 0..540. Larger
     * content must cover the view: 2160 content in a 1080 view gives -1080..0, so trans 50 returns
     * -50 and trans -1200 returns 120.
     */
    public float getFixTranslation(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

}
