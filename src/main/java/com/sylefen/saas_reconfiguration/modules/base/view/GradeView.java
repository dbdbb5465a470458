/*
 * Shows a row of maxScore star images, each followed by a blank spacer half a star wide, and lets
 * the user pick a whole-number score by touching or dragging across them. The view intercepts all
 * touches and maps the touch x to a star index. It then updates gradeScore and the star images and
 * notifies the listener. setNormalStars separately paints a fractional display score with half
 * stars and leaves gradeScore alone.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;

import app.util2.ViewUtils;

/**
 * 星级评价控件
 */
public class GradeView extends LinearLayout {

    public int maxScore = 5;

    public boolean canSelect = true;

    // 常规(不可自定义)评分
    public double normalScore = 0.0;

    // 星星的图片
    public int selectedStarRes = R.drawable.course_details_btn_mark_big_selected;

    public int halfStarRes = R.drawable.course_details_btn_mark_small_half;

    public int unselectedStarRes = R.drawable.course_details_btn_mark_big_unselected;

    // 高度,宽度
    public int starSize = 0;

    public Context context;

    public int gradeScore = 0;

    public ImageView[] stars;

    public OnScoreChangeListener scoreListener;

    public GradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        createStars();
    }

    /**
     * 解析XML中的参数
     */
    public final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, com.sylefen.saas_reconfiguration.R.styleable.GradeView);
        // Values are read by index into the GradeView styleable, so the attribute order there
        // decides which value lands where; halfStarRes cannot be set from XML.
        maxScore = array.getInt(2, maxScore);
        canSelect = array.getBoolean(1, canSelect);
        normalScore = array.getFloat(3, 0);

        selectedStarRes = array.getResourceId(4, R.drawable.course_details_btn_mark_big_selected);
        unselectedStarRes = array.getResourceId(5, R.drawable.course_details_btn_mark_big_unselected);

        // getLayoutDimension also returns negative values for match_parent or wrap_content;
        // createStars replaces any starSize <= 0 with 24 dp.
        starSize = array.getLayoutDimension(0, starSize);
    }

    public final void createStars() {
        // Builds the stars only once, from maxScore and normalScore as read at construction. Stars
        // whose index is below normalScore are selected, so 2.5 selects three stars and shows no
        // half star.
        if (stars == null) {
            if (starSize <= 0)
                starSize = ViewUtils.dpToPx(context, 24);
            stars = new ImageView[maxScore];
            setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < maxScore; i++) {
                ImageView star = new ImageView(context);
                if (i < normalScore) {
                    star.setImageResource(selectedStarRes);
                } else {
                    star.setImageResource(unselectedStarRes);
                }
                star.setLayoutParams(new LayoutParams(starSize, starSize));
                stars[i] = star;
                addView(star);
                View spacing = new View(context);
                spacing.setLayoutParams(new LayoutParams(starSize / 2, starSize));
                addView(spacing);
            }
        }
    }

    public int getGradeScore() {
        return gradeScore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                // Each star cell is starSize wide plus a starSize/2 spacer, so with starSize 48
                // the divisor is 72, and x = 150 gives index 2, a score of 3.
                int index = (int) (event.getX() / (starSize * 3 / 2));
                if (canSelect) {
                    // The listener fires only when the score actually changes, and before the star
                    // images are updated.
                    if (gradeScore != index + 1) {
                        // must start with number one
                        gradeScore = index + 1;
                        if (gradeScore < 0) {
                            gradeScore = 0;
                        }
                        if (gradeScore > maxScore) {
                            gradeScore = maxScore;
                        }
                        if (scoreListener != null) {
                            scoreListener.onScoreChanged(gradeScore);
                        }
                        // ui effect
                        for (int i = 0; i < stars.length; i++) {
                            if (i < gradeScore) {
                                stars[i].setImageResource(selectedStarRes);
                            } else {
                                stars[i].setImageResource(unselectedStarRes);
                            }
                        }
                    }
                    // Stops the parent from intercepting while a selectable row is being dragged;
                    // ACTION_UP releases it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return true;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setNormalStars(double score) {
        for (int i = 0; i < stars.length; i++) {
            // A star gets the half image when the score falls strictly inside it: 3.5 gives three
            // full, one half and one empty star out of five, while 3.0 gives three full and two
            // empty.
            if (i < score) {
                if (score < i + 1) {
                    stars[i].setImageResource(halfStarRes);
                } else {
                    stars[i].setImageResource(selectedStarRes);
                }
            } else {
                stars[i].setImageResource(unselectedStarRes);
            }
        }
        normalScore = score;
    }

    public void setOnScoreChangeListener(OnScoreChangeListener listener) {
        scoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true keeps every touch from the child star views and routes it to
        // onTouchEvent.
        return true;
    }

    public interface OnScoreChangeListener {
        void onScoreChanged(int score);
    }
}
