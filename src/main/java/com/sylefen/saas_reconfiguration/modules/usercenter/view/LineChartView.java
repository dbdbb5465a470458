/*
 * Draws a line chart of LineChartDataVo entries. setData stores the entries and title and requests
 * a redraw, onLayout records the view size, and onDraw uses that size to place the title at the
 * top right, a label per entry along the bottom, and a dot, value and connecting path per entry.
 * Values are scaled against the largest one, at least 1, and the size is 0 before the first
 * layout.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.LineChartDataVo;

import app.util2.ViewUtils;

import java.util.List;

/**
 * 折线图控件
 */

public class LineChartView extends View {
    public int viewHeight,viewWidth;
    public Context context;
    public int padding;//边距5dp
    public List<LineChartDataVo> data;
    public String title="";

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.context=context;
        padding= ViewUtils.dpToPx(context,5.0F);
    }

    /**
     * title must not be null, because onDraw calls title.length().
     */
    public void setData(List<LineChartDataVo> data,String title){
        this.data=data;
        this.title=title;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data==null||data.size()==0){
            return;
        }
        //保存原始数据的最大值
        int maxValue=1;

        //划分空间比例
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#6682BD"));
        paint.setTextSize(ViewUtils.dpToPx(context,10.0F));

        Rect rect=new Rect();
        paint.getTextBounds(title,0,title.length(),rect);

        int titleWidth=rect.width();
        int titleHeight=rect.height();
        canvas.drawText(title,viewWidth-titleWidth-padding,titleHeight+padding,paint);

        // Splits the width into equal integer columns, e.g. 300px and 7 entries give 42px each,
        // leaving 6px unused on the right; labels and points are centred in their column.
        int diff=viewWidth/data.size();
        for (int i = 0; i <data.size(); i++) {
            LineChartDataVo vo=data.get(i);

            paint.getTextBounds(vo.getTypeName(),0,vo.getTypeName().length(),rect);
            int textWidth=rect.width();
            int textHeight=rect.height();
            int x=diff*i+diff/2-textWidth/2;
            canvas.drawText(vo.getTypeName(),x,viewHeight-textHeight,paint);

            // maxValue starts at 1, so the division below never divides by zero; if every value is
            // 0, all points sit at the bottom of the plot area.
            maxValue=Math.max(maxValue,vo.getValue());
        }

        // E.g. titleHeight 20 and padding 10 give a top margin of 70 and a bottom of 50, leaving
        // 280px of plot in a 400px view.
        int lineTopMargin=titleHeight*2+3*padding;
        int bottomMargin=titleHeight+3*padding;
        int lineViewHeight=viewHeight-lineTopMargin-bottomMargin;
        paint.setStyle(Paint.Style.FILL);

        //定义一条折线
        Path path=new Path();
        for (int i = 0; i < data.size(); i++) {
            LineChartDataVo vo = data.get(i);
            int x=diff*i+diff/2;
            // Largest value maps to the top margin; value 10 of max 40 over 280px gives
            // 280-70+70=280. Multiplying before dividing keeps integer precision.
            int y=lineViewHeight- vo.getValue() * lineViewHeight /maxValue+lineTopMargin;
            paint.setColor(Color.parseColor("#6682BD"));
            canvas.drawCircle(x,y,ViewUtils.dpToPx(context,2.0F),paint);
            String valueStr=String.valueOf(vo.getValue());
            paint.getTextBounds(valueStr,0,valueStr.length(),rect);
            canvas.drawText(valueStr,x-rect.width()/2,y-ViewUtils.dpToPx(context,8.0F),paint);

            // Translucent halo over the dot; the colour is reset at the loop top so the next dot
            // and value text are opaque.
            paint.setColor(Color.parseColor("#336682BD"));
            canvas.drawCircle(x,y,ViewUtils.dpToPx(context,4.0F),paint);

            if (i==0){
                path.moveTo(x,y);
            }else {
                path.lineTo(x,y);
            }

        }
        paint.setColor(Color.parseColor("#6682BD"));
        paint.setStrokeWidth(ViewUtils.dpToPx(context,2.0F));
        // Must follow the loop, since the circles need FILL; with FILL the path would be filled as
        // a shape instead of stroked.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path,paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight=getHeight();
        viewWidth=getWidth();
    }
}
