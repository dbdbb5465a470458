package app.shared.core.module.raffle.dialog;

import android.content.Context;

import app.shared.common.module.raffle.dialog.RaffleDialog;

/**
 * 活动抽奖：与课程抽奖相同的翻牌抽奖，开始抽奖时通知页面（页面借此收起抽奖入口）。
 */
public class LotteryDialog extends RaffleDialog {

    public interface OnStartListener {
        void onStart();
    }

    public OnStartListener onStartListener;

    public LotteryDialog(Context context, long lotteryId, String ticket, String enterObjId, String enterObjType) {
        super(context, lotteryId, ticket, enterObjId, enterObjType);
    }

    public LotteryDialog setOnStartListener(OnStartListener listener) {
        this.onStartListener = listener;
        return this;
    }

    @Override
    public void onDrawStart() {
        if (onStartListener != null) onStartListener.onStart();
    }
}
