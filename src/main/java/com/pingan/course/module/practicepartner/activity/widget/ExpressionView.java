/*
 * Inflates a layout holding an icon and a label and sizes it by score, so a higher score shows a
 * larger expression image. setScore scales the container and icon width linearly between minWidth
 * and maxWidth, makes the container taller than wide for scores under 100, and gives the label a
 * negative bottom margin equal to that extra height. setType picks the icon, text, text colour and
 * label background for one expression type. Both write to the child views found in initViews,
 * which the constructor runs, so they work on any constructed instance.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;

/**
 * 表情结果分析view
 */
public class ExpressionView extends RelativeLayout {
    /**
     * Pixel sizes computed once at class load by ViewUtils.dpToPx; a score of 0 maps to minWidth
     * and 100 to maxWidth.
     */
    public final static int minWidth = ViewUtils.dpToPx(40f);;

    public final static int maxWidth = ViewUtils.dpToPx(160f);

    /**
     * Negative, so scores below 100 give a negative change value in setScore.
     */
    public final static int verticalOffset = -ViewUtils.dpToPx(10f);

    public final static int spacing = ViewUtils.dpToPx(10f);

    public Context context;


    public RelativeLayout containerLayout;

    public ImageView iconView;

    public TextView labelView;

    /**
     * Position and row passed to the constructor, stored as given.
     */
    public int positionIndex;

    public int rowIndex;

    public int marginLeft;

    public int marginTop;

    public int marginRight;

    public int marginBottom;

    public int containerWidth;

    public int containerHeight;

    public int score;

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getScore() {
        return score;
    }

    /**
     * Inflates at once, so the child views exist when the constructor returns.
     */
    public ExpressionView(Context context, int index, int row) {
        super(context);
        this.context = context;
        initViews(index, row);
    }

    public final void initViews(int index, int row) {
        this.positionIndex = index;
        this.rowIndex = row;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as the parent, so the layout's views become children of this view.
        View root = inflater.inflate(R.layout.zn_view_expression, this);
        containerLayout = (RelativeLayout) root.findViewById(R.id.layout);
        iconView = (ImageView) root.findViewById(R.id.iv_expression);
        labelView = (TextView)root.findViewById(R.id.tv_expression);
    }

    public void setScore(int exressionScore) {
        this.score = exressionScore;

        // Scores above 100 are capped at 100; values below 0 are not raised.
        int minValue = Math.min(exressionScore, 100);
        double multplier = (double)minValue / 100;

        int widthGap = maxWidth - minWidth;
        // Example in dp: score 50 gives 0.5 × 120 + 40 = 100 dp wide.
        containerWidth = (int) (multplier * widthGap + minWidth);
        // For score 50: (1 − 0.5) × −10 dp = −5 dp, truncated toward zero by the int cast; it is 0
        // at score 100 and −10 dp at score 0.
        int changeValue  = (int) ((1 - (double)Math.min(exressionScore, 100) / 100) * verticalOffset);
        // Subtracting the negative value adds height: 105 dp for score 50, square at 100, and 50
        // dp tall by 40 wide at 0.
        containerHeight = containerWidth - changeValue ;

        // Writes straight into the existing layout params; the icon is kept square at
        // containerWidth.
        containerLayout.getLayoutParams().width = containerWidth;
        containerLayout.getLayoutParams().height = containerHeight;

        iconView.getLayoutParams().width = containerWidth;
        iconView.getLayoutParams().height = containerWidth;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, changeValue);
    }


    /**
     * Types outside 1 to 7 match no case and leave the icon and label as they were.
     */
    public void setType(int type) {
        /**
         * 表情类型 1:自信, 2:索然无味, 3:带有怒气,
         * 4:亲和力, 5:庄重感, 6:紧张情绪, 7:不投入（面无表情） ;
         */
        switch (type) {
            case 1:
                iconView.setImageResource(R.drawable.practice_confidence);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_yellow));
                labelView.setText(R.string.practice_result_analyze_expression_confidence);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_yellow_stroke);
                break;
            case 2:
                iconView.setImageResource(R.drawable.practice_insipid);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_pink));
                labelView.setText(R.string.practice_result_analyze_expression_insipid);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_pink_stroke);
                break;
            case 3:
                iconView.setImageResource(R.drawable.practice_angry);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_green));
                labelView.setText(R.string.practice_result_analyze_expression_angry);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_green_stroke);
                break;
            case 4:
                iconView.setImageResource(R.drawable.practice_affinity);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_orange));
                labelView.setText(R.string.practice_result_analyze_expression_affinity);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke);
                break;
            case 5:
                iconView.setImageResource(R.drawable.practice_dignified);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_light_blue));
                labelView.setText(R.string.practice_result_analyze_expression_dignified);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_light_blue_stroke);
                break;
            case 6:
                iconView.setImageResource(R.drawable.practice_tension);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_purple));
                labelView.setText(R.string.practice_result_analyze_expression_tension);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_purple_stroke);
                break;
            case 7:
                iconView.setImageResource(R.drawable.practice_indifference);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_blue));
                labelView.setText(R.string.practice_result_analyze_expression_indifference);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_blue_stroke);
        }
    }
}
