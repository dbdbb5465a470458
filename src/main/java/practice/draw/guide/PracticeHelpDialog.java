/*
 * Top-anchored help dialog for one practice question. It shows the reference answer in a
 * scrollable text view, an analysis line only when one exists, and, when the question has
 * keywords, a label list behind a switch. Every view is looked up and filled in the constructor,
 * so the question must be supplied when the dialog is built. Taps on the outer layout dismiss the
 * dialog, while taps on the content area do not.
 */
package practice.draw.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.LabelsView;
import com.pingan.xueyuan.res.SwitchView;

import app.util.ViewUtils;
import app.activity.ActivityUtils;

/**
 练习提示帮助Dialog
 */
 public  class  PracticeHelpDialog extends Dialog {

    /**
     * The help switch's listener: SwitchView reads the dialog from it to show the answer (left,
     * unchecked) or the keywords (right, checked).
     */
    public static class SwitchCheckedListener implements SwitchView.OnClickCheckedListener {
        public final PracticeHelpDialog dialog;

        public SwitchCheckedListener(PracticeHelpDialog dialog) {
            this.dialog = dialog;
        }
    }

    public RelativeLayout helpLayout;
    public LinearLayout helpContent;
    public SwitchView tipSwitch;
    public RelativeLayout helpDetail;
    public TextView helpAnswer;
    public TextView helpAnswerAnalyse;
    public RelativeLayout helpSimple;
    /**
     * Stays null when the question has no keywords, because it is looked up only in that branch.
     */
    public LabelsView labels;

    public PracticeHelpDialog(@NonNull Context context, GetQuestionList.Entity.Question question) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.zn_dialog_practice_help_layout);
        // The window is 28dp narrower than the screen, pinned to the top 65dp down, with a light
        // 0.3 dim behind it.
        getWindow().setDimAmount(0.3f);
        getWindow().setGravity(Gravity.TOP);
        int width = ViewUtils.getScreenWidth(context) - ActivityUtils.dip2px(context, 28);
        getWindow().getAttributes().width = width;
        getWindow().getAttributes().y = ActivityUtils.dip2px(context, 65);
        helpLayout = findViewById(R.id.help_layout);
        helpContent = findViewById(R.id.help_content);
        tipSwitch = findViewById(R.id.tip_switch);
        helpDetail = findViewById(R.id.help_detail);
        helpAnswer = findViewById(R.id.help_answer);
        // The scrolling movement method lets a long answer scroll inside the text view's bounds.
        helpAnswer.setMovementMethod(ScrollingMovementMethod.getInstance());
        helpAnswer.setText(question.questionAnswer);
        helpAnswerAnalyse = findViewById(R.id.help_answer_analyse);
        // With an empty or null analysis the line is hidden and blanked; otherwise the analysis is
        // inserted into a formatted string resource.
        helpAnswerAnalyse.setVisibility(TextUtils.isEmpty(question.answerAnalyse) ? View.GONE : View.VISIBLE);
        helpAnswerAnalyse.setText(TextUtils.isEmpty(question.answerAnalyse) ? "" : getContext().getString(R.string.dialogue_practice_help_analyse, question.answerAnalyse));
        helpSimple = findViewById(R.id.help_simple);
        // Tapping the outer layout dismisses the dialog, window and dim with it.
        helpLayout.setOnClickListener(v -> dismiss());
        // The empty click handler consumes taps on the content so they never reach helpLayout's
        // dismiss handler.
        helpContent.setOnClickListener(v -> {});
        tipSwitch.setOnClickCheckedListener(new SwitchCheckedListener(this));
        // Without keywords the switch is hidden, since there is nothing to switch to. Otherwise
        // the labels are filled from getKeywords, converted by ViewUtils.toList.
        if (!TextUtils.isEmpty(question.answerKeywords)) {
            labels = (LabelsView) findViewById(R.id.labels);
            labels.setLabelTextColor(Color.parseColor("#666666"));
            labels.setLabels(ViewUtils.toList(question.getKeywords()));
        } else {
            tipSwitch.setVisibility(View.GONE);
        }
    }
}
