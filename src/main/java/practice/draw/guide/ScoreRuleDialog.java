/*
 * Dialog explaining one scoring rule: a title and body taken from a rule entity chosen by score
 * type, plus a button that closes it. When an entity is passed in, the text is shown at once.
 * Otherwise the entity is fetched through GetScoreRuleDescApi with the activity, stored, and shown
 * when a successful response arrives. onCreate then sizes the window to the screen width minus
 * 60dp and allows outside touches to cancel.
 */
package practice.draw.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;

import app.util.ViewUtils;

/**
 评分规则弹框
 */
 public  class  ScoreRuleDialog extends Dialog {
    public View contentView;
    public TextView titleText;
    public TextView contentText;
    /**
     * Null until it is passed in or loaded; showRule reads it, so it must be set before that call.
     */
    public GetScoreRuleDescApi.Entity entity;
    public TextView knowButton;

    public ScoreRuleDialog(Activity activity, int scoreType, GetScoreRuleDescApi.Entity entity) {
        super(activity, R.style.DialogCommonStyle);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.zn_dialog_score_rule_explain, null);
        setContentView(contentView);
        titleText = findViewById(R.id.tv_score_rule_title);
        contentText = findViewById(R.id.tv_score_rule_content);
        knowButton = findViewById(R.id.btn_know);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The view lookups above come first because showRule writes into the title and content
        // views.
        if (entity != null) {
            this.entity = entity;
            showRule(scoreType);
        } else {
            ZNApiSubscriber<GenericResp<GetScoreRuleDescApi.Entity>> subscriber = new ZNApiSubscriber<GenericResp<GetScoreRuleDescApi.Entity>>() {
                // Errors are ignored, leaving the text views untouched.
                @Override
                public void onError(Throwable e) {
                }
                @Override
                public void onNext(GenericResp<GetScoreRuleDescApi.Entity> respData) {
                    // An unsuccessful response is also ignored, so showRule runs only once a body
                    // has been stored.
                    if (respData.isSuccess()) {
                        ScoreRuleDialog.this.entity = respData.getBody();
                        showRule(scoreType);
                    }
                }
            };
            // The request runs through ZNApiExecutor with the activity passed along, and its
            // result comes back to the subscriber above.
            ZNApiExecutor.execute(new GetScoreRuleDescApi().build(), subscriber, activity);
        }
    }

    /**
     * Type 0 shows the emotion rule, 1 the max rule and 2 the total rule. Any other type blanks
     * the title and leaves the content empty, and a null rule text is also shown as empty.
     */
    public final void showRule(int scoreType) {
        String tips = "";
        switch (scoreType) {
            case 0:
                tips = entity.getScoreEmotionRule();
                titleText.setText(entity.getScoreEmotionRuleTitle());
                break;
            case 1:
                tips = entity.getScoreMaxRule();
                titleText.setText(entity.getScoreMaxRuleTitle());
                break;
            case 2:
                tips = entity.getScoreTotalRule();
                titleText.setText(entity.getScoreTotalRuleTitle());
                break;
            default:
                titleText.setText("");
                break;
        }
        contentText.setText(tips == null ? "" : tips);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewUtils.getScreenWidth(getContext()) - ViewUtils
                    .floatDpToPx(getContext(), 60);
            dialogWindow.setAttributes(lp);
        }
        // Besides the button, a touch outside the window also dismisses the dialog.
        setCanceledOnTouchOutside(true);
    }
}
