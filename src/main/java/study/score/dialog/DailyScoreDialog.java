/*
 * Shows a points summary from the record given to the constructor: the latest day's change, split
 * into a sign and a number, the overall and monthly totals, the class rank and how the rank moved.
 * All views are filled once in onCreate.
 */
package study.score.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.MyIntegralVo;

import app.ui.dialog2.BaseDialog;

import org.joda.time.DateTime;

public class DailyScoreDialog extends BaseDialog<DailyScoreDialog> {
    public final MyIntegralVo integralVo;

    public DailyScoreDialog(@NonNull Context context, MyIntegralVo integralVo) {
        super(context);
        this.integralVo = integralVo;
        // Touches outside the dialog do not dismiss it, which leaves the close icon as the
        // on-screen way out.
        canceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_score);

        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        TextView mTvScoreMark = findViewById(R.id.mTvScoreMark);
        TextView mTvScore = findViewById(R.id.mTvScore);

        TextView mTvTotalScore = findViewById(R.id.mTvTotalScore);

        TextView mTvThisMonthIntegralsLabel = findViewById(R.id.mTvThisMonthIntegralsLabel);
        TextView mTvThisMonthIntegrals = findViewById(R.id.mTvThisMonthIntegrals);

        TextView mTvClassLevel = findViewById(R.id.mTvClassLevel);

        ImageView mIvRise = findViewById(R.id.mIvRise);
        TextView mTvRiseLevel = findViewById(R.id.mTvRiseLevel);


        // Splits the day's change into a sign view and a number. "+12" shows the mark "+" and the
        // number "12", and "-5" shows "-" and "5". An unsigned "7" hides the mark, and a null or
        // empty value shows "0" with no mark.
        String dailyScore = integralVo.getTotalForLastDate();
        if (dailyScore == null || dailyScore.isEmpty()) {
            mTvScoreMark.setVisibility(View.GONE);
            mTvScore.setText("0");
        } else if (dailyScore.startsWith("+")) {
            mTvScoreMark.setVisibility(View.VISIBLE);
            mTvScoreMark.setText("+");
            mTvScore.setText(dailyScore.substring(1, dailyScore.length()));
        } else if (dailyScore.startsWith("-")) {
            mTvScoreMark.setVisibility(View.VISIBLE);
            mTvScoreMark.setText("-");
            mTvScore.setText(dailyScore.substring(1, dailyScore.length()));
        } else {
            mTvScoreMark.setVisibility(View.GONE);
            mTvScore.setText(dailyScore);
        }

        mTvTotalScore.setText(integralVo.getTotalForAll());

        // Concatenation turns the rank into text; passing a bare int to setText would be treated
        // as a string resource id instead.
        mTvClassLevel.setText(integralVo.getRankNo() + "");

        // Uses the device's current date in the default time zone; on the first day of a month a
        // different label is chosen for the monthly total.
        boolean isFirstDayOfMonth = (new DateTime().getDayOfMonth() == 1);
        if (isFirstDayOfMonth) {
            mTvThisMonthIntegralsLabel.setText(context.getString(R.string.daily_score_dialog_005));
        } else {
            mTvThisMonthIntegralsLabel.setText(context.getString(R.string.daily_score_dialog_004));
        }

        mTvThisMonthIntegrals.setText(integralVo.getTotalForMonth());

        // A rank change of 0 hides both the arrow and the number. Any other value shows its
        // absolute size: -3 shows "3" with the decline icon and its color, and 3 shows "3" with
        // the rise icon and its color.
        int rankChange = integralVo.getRankChange();
        if (rankChange == 0) {
            mIvRise.setVisibility(View.GONE);
            mTvRiseLevel.setVisibility(View.GONE);
        } else {
            mIvRise.setVisibility(View.VISIBLE);
            mTvRiseLevel.setVisibility(View.VISIBLE);

            mTvRiseLevel.setText(Math.abs(rankChange) + "");
            if (rankChange > 0) {
                mIvRise.setImageResource(R.drawable.v4_pic_integral_icon_rise);
                mTvRiseLevel.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
            } else {
                mIvRise.setImageResource(R.drawable.v4_pic_integral_icon_decline);
                mTvRiseLevel.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            }
        }
    }
}
