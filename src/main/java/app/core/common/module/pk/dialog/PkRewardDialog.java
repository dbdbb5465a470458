package app.core.common.module.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.BaseDialog;

/**
 * 赛季奖池: 本赛季可瓜分的奖励总数和单位(积分或金币)。
 */
public class PkRewardDialog extends BaseDialog<PkRewardDialog> {

    public final int rewards;
    public final String awardType;

    public PkRewardDialog(Context context, int rewards, String awardType) {
        super(context);
        this.rewards = rewards;
        this.awardType = awardType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_reward_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findTypedView(R.id.mTvReward)).setText(context.getString(R.string.pk_reward_dialog_001, rewards, awardType));
        findTypedView(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
