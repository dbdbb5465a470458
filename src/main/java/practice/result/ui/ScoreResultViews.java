/*
 * Holds the views of the score summary section; findViews looks them up from the root view and
 * initData sets the total to 0.00, both called from the base constructor. The total score text is
 * the view that the two score animator listeners write to during and after an animation.
 */
package practice.result.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 练习结果统计
 */

public class ScoreResultViews extends ResultPageBase {

    /**
     * Groups thousands and keeps two decimals, so 12345.6 formats as 12,345.60.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
    /**
     * The pattern keeps minutes and seconds only; hours are not shown.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    public TextView resultTitle;
    public LinearLayout timeTextLayout;
    public TextView timeText;
    public LinearLayout scoreTextLayout;
    public ImageView scoreIcon;
    public TextView scoreText;
    public TextView totalScoreText;
    public ValueAnimator animator;

    public ScoreResultViews(View root, Context context) {
        super(root, context);
    }

    @Override
    public void initData() {
        // Starts the total at 0.00, the same two-decimal form the animator listeners write.
        totalScoreText.setText("0.00");
    }

    @Override
    public void findViews() {
        resultTitle = (TextView)rootView.findViewById(R.id.result_header_title);
        timeTextLayout = (LinearLayout)rootView.findViewById(R.id.time_text_layout);
        timeText = (TextView)rootView.findViewById(R.id.time_text);
        scoreTextLayout = (LinearLayout)rootView.findViewById(R.id.score_text_layout);
        scoreIcon = (ImageView)rootView.findViewById(R.id.iv_score);
        scoreText = (TextView)rootView.findViewById(R.id.score_text);
        totalScoreText = (TextView)rootView.findViewById(R.id.total_score_tv);
    }

}
