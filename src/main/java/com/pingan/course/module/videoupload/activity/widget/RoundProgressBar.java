/*
 * Draws a circular progress ring: a background circle, an optional centred percentage, and an arc
 * whose sweep is progress over max. Colours, sizes, max and style come from XML attributes with
 * defaults and can be changed later through setters. setProgress clamps its input and posts a
 * redraw; the other setters only store values, which show up at the next draw.
 */
package com.pingan.course.module.videoupload.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.util.log.Logger;

import com.pingan.course.module.practicepartner.R;

/**
 * 自定义的圆形进度条，可设置颜色,宽度等一系列东西，功能比进度条还更强大
 */
public class RoundProgressBar extends View {
	public Paint paint = new Paint();

	public int circleColor; // 圆环的颜色
	public int circleProgressColor; // 圆环进度条的颜色
	public int textColor; // 圆环中间的文字的大小和颜色
	public float textSize;
	public float roundWidth; // 圆环的宽度
	public int max; // 最大进度
	public int progress; // 当前进度
	public boolean textIsDisplayable; // 中间的百分比是否显示
	/**
	 * 0 draws a stroked ring with the percentage text; 1 draws a filled wedge with no text; any
	 * other value draws only the background circle.
	 */
	public int style; // 进度的样式：空心或实心

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PracticeRoundProgressBar);
		// 初始化属性值
		circleColor = mTypedArray.getColor(R.styleable.PracticeRoundProgressBar_roundColor, Color.RED);
		circleProgressColor = mTypedArray.getColor(R.styleable.PracticeRoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.PracticeRoundProgressBar_znTextColor, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.PracticeRoundProgressBar_znTextSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.PracticeRoundProgressBar_roundWidth, 5);
		// Read as given; a negative attribute value is not clamped here as it is in setMax.
		max = mTypedArray.getInteger(R.styleable.PracticeRoundProgressBar_znMax, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.PracticeRoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.PracticeRoundProgressBar_style, 0);
		mTypedArray.recycle();

		// Schedules a first redraw 250 ms after construction.
		postInvalidateDelayed(250);
	}

	public int getCricleColor() {
		return circleColor;
	}

	/**
	 * Only stores the value with no invalidate, so the new colour appears at the next draw.
	 */
	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor = cricleProgressColor;
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax(int max) {
		// Negative max is clamped to 0; onDraw draws no progress arc while max is 0.
		if (max < 0) {
			max = 0;
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
	 * 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	public synchronized void setProgress(int progress) {

		Logger.debug("RoundProgressBar", "setProgress() called : progress = [" + progress + "]");
		// Clamps into [0, max]: with max 100, -5 becomes 0 and 150 becomes 100.
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画最外层的大圆环
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The stroke is centred on the radius, so subtracting half its width keeps it inside the
		// view: width 200 and roundWidth 10 give centre 100 and radius 95, with the stroke running
		// from 90 to 100.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(circleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		Log.e("log", "" + centre);
		/**
		 * 画进度百分比
		 */
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT); // 设置字体
		// Truncated toward zero: progress 30 of max 120 gives 25, and 119 of 120 gives 99.
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		paint.measureText(percent + "%"); // 测量字体宽度

		if (textIsDisplayable && style == 0) {
			paint.setTextAlign(Align.CENTER);
			FontMetrics fontMetrics = paint.getFontMetrics();
			// Moves the baseline by half of top plus bottom so the glyphs are vertically centred
			// on the ring's centre.
			int y = (int) (centre - fontMetrics.top / 2.0f - fontMetrics.bottom / 2.0f);
			canvas.drawText(percent + "%", centre, y, paint); // 画出进度百分比
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */

		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(circleProgressColor); // 设置进度的颜色
		// Uses the same radius as the background circle, so the progress arc lies right over it.
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case 0: // 空心圆环
			paint.setStyle(Paint.Style.STROKE);
			// The sweep is in whole degrees, clockwise from the 3 o'clock position: progress 30 of
			// max 120 gives 10800 / 120 = 90.
			canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		case 1: // 实心圆环
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true closes the arc into a pie wedge; nothing is drawn at zero progress or
			// zero max.
			if (progress != 0 && max != 0)
				canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}

	}

}
