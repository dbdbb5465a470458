package app.shared.common.module.raffle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.sylefen.manager_dp.R;

import org.json.JSONObject;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 抽奖：三张牌任选一张，选中后用抽奖凭证（ticket）向服务器抽奖并显示结果。
 * 关闭时回调 OnCloseListener / Callback。
 */
public class RaffleDialog extends AppCompatDialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClose();
    }

    public interface Callback {
        void onFinish();
    }

    public final Context context;
    public final long lotteryId;
    public final String ticket;
    public final String enterObjId;
    public final String enterObjType;
    public OnCloseListener onCloseListener;
    public Callback callback;
    public TextView[] cards;
    public TextView resultView;
    public boolean drawn = false;

    public RaffleDialog(Context context, long lotteryId, String ticket, String enterObjId, String enterObjType) {
        super(context);
        this.context = context;
        this.lotteryId = lotteryId;
        this.ticket = ticket;
        this.enterObjId = enterObjId;
        this.enterObjType = enterObjType;
    }

    public RaffleDialog setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
        return this;
    }

    public RaffleDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.raffle_dialog);
        setCanceledOnTouchOutside(false);
        cards = new TextView[]{findViewById(R.id.mTvRaffleCard1), findViewById(R.id.mTvRaffleCard2), findViewById(R.id.mTvRaffleCard3)};
        for (TextView card : cards) {
            card.setOnClickListener(this);
        }
        resultView = findViewById(R.id.mTvRaffleResult);
        findViewById(R.id.mIvRaffleClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mIvRaffleClose) {
            dismiss();
            return;
        }
        for (int i = 0; i < cards.length; i++) {
            if (v == cards[i]) {
                draw(i);
                return;
            }
        }
    }

    /** 抽奖只能抽一次 */
    public void draw(final int index) {
        if (drawn) return;
        drawn = true;
        onDrawStart();
        ApiRequests.clickLottery(ticket, lotteryId, index, enterObjType, enterObjId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                String prize = readPrize(result);
                cards[index].setSelected(true);
                cards[index].setText(TextUtils.isEmpty(prize) ? context.getString(R.string.raffle_dialog_002) : prize);
                resultView.setText(TextUtils.isEmpty(prize) ? context.getString(R.string.raffle_dialog_002)
                        : context.getString(R.string.raffle_dialog_001, prize));
                resultView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorCode, String errorString) {
                drawn = false;
                resultView.setText(errorString);
                resultView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** 开始抽奖时调用，子类可以在这里通知页面 */
    public void onDrawStart() {
    }

    /** 奖品名称：结果是对象时取 prizeName/name，否则整段文字就是奖品 */
    public static String readPrize(String result) {
        if (TextUtils.isEmpty(result)) return null;
        try {
            JSONObject json = new JSONObject(result);
            String name = json.optString("prizeName", json.optString("name", ""));
            return TextUtils.isEmpty(name) ? null : name;
        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (onCloseListener != null) onCloseListener.onClose();
        if (callback != null) callback.onFinish();
    }
}
