/*
 * Draws an on/off switch as a pill-shaped track with a round thumb, at the left when off and at
 * the right when on. Colours and the starting state come from XML attributes or built-in defaults.
 * init reads them once at construction, onLayout records the size onDraw needs, and lifting a
 * finger flips the state. A registered OnCheckChangeListener can veto a user toggle, but
 * setChecked changes the state without consulting it.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;

import app.util2.ViewUtils;

/**
 * 开关控件
 */
public class SwitchView extends View {
    public Context context;
    public boolean checked = false;
    public OnCheckChangeListener checkChangeListener;
    public int onColor;
    public int offColor;
    public int thumbColor;
    public int viewWidth;
    public int viewHeight;

    public interface OnCheckChangeListener {
        /**
         * 根据返回值判断是否改变选中状态
         *
         * @param newStatus 想要更改的状态
         * @return true则更改
         */
        boolean onCheckChanged(boolean newStatus);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Without attributes the default colours are used and checked stays false.
        if (attrs == null) {
            thumbColor = ContextCompat.getColor(context, R.color.v4_sup_ffffff);
            onColor = ContextCompat.getColor(SwitchView.this.context, R.color.v4_sup_25c97c);
            offColor = ContextCompat.getColor(SwitchView.this.context, R.color.v4_sup_bdc3d3);
        } else {
            // The indices passed to getColor and getBoolean are positions in this styleable array;
            // each default applies when that attribute is absent from the XML.
            TypedArray a = getContext().obtainStyledAttributes(attrs, com.sylefen.saas_reconfiguration.R.styleable.SwitchView);
            thumbColor = a.getColor(13, ContextCompat.getColor(SwitchView.this.context, R.color.v4_sup_ffffff));
            onColor = a.getColor(0, ContextCompat.getColor(SwitchView.this.context, R.color.v4_sup_25c97c));
            offColor = a.getColor(15, ContextCompat.getColor(SwitchView.this.context, R.color.v4_sup_bdc3d3));
            checked = a.getBoolean(1, false);
            a.recycle();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint bgPaint = new Paint();
        bgPaint.setColor(checked ? onColor : offColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        RectF oval = new RectF(0, 0, viewWidth, viewHeight);
        // A corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(oval, viewHeight / 2f, viewHeight / 2f, bgPaint);

        Paint thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        if (checked) {
            // The thumb centre sits half a height in from the right edge, with a radius of half of
            // the height minus the 2 dp value. Example: height 60 px, width 100 px and a 2 dp
            // value of 4 px give radius 28 centred at (70, 30), which leaves a 2 px track rim.
            canvas.drawCircle(viewWidth - viewHeight / 2f, viewHeight / 2f, (viewHeight - ViewUtils.dpToPx(context, 2f)) / 2f, thumbPaint);
        } else {
            canvas.drawCircle(viewHeight / 2f, viewHeight / 2f, (viewHeight - ViewUtils.dpToPx(context, 2f)) / 2f, thumbPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift toggles. Returning true below also consumes ACTION_DOWN, which is what
        // lets this view receive the ACTION_UP at all.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (checkChangeListener != null) {
                // The listener receives the proposed new state; returning false leaves checked and
                // the drawing unchanged.
                if (checkChangeListener.onCheckChanged(!checked)) {
                    checked = !checked;
                    postInvalidate();
                }
            } else {
                checked = !checked;
                postInvalidate();
            }
        }
        return true;
    }

    public void setCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setChecked(boolean checked) {
        // Returns early when nothing changes, so no redraw is scheduled; the listener is never
        // called from here.
        if (this.checked == checked)
            return;
        this.checked = checked;
        postInvalidate();
    }

}
