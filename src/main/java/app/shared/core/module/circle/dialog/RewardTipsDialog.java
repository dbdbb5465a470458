package app.shared.core.module.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.BaseDialog;

/**
 * 悬赏说明：提问时设置的悬赏积分在回答被采纳后发给回答者。
 */
public class RewardTipsDialog extends BaseDialog<RewardTipsDialog> {

    public RewardTipsDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_tips_dialog);
        findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
