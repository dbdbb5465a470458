package app.core.common.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.ConfirmDialog;

/**
 * 倒计时提示：显示提示语和剩余秒数，倒数到 0 时自动关闭并回调 onFinish；点取消则回调 onCancel。
 */
public class CountdownDialog extends ConfirmDialog {

    public interface CountdownListener {
        void onFinish();

        void onCancel();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final String tip;
    public long remaining;
    public CountdownListener countdownListener;
    public boolean finished = false;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                finishCountdown();
            } else {
                updateText();
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public CountdownDialog(Context context, String tip, long seconds, final CountdownListener listener) {
        super(context, tip, null);
        this.tip = tip;
        this.remaining = seconds;
        this.countdownListener = listener;
        listener(new ConfirmListener() {
            @Override
            public void onCancel(boolean checked) {
                handler.removeCallbacks(tick);
                if (!finished && countdownListener != null) countdownListener.onCancel();
            }

            @Override
            public void onSure(boolean checked) {
                finishCountdown();
            }
        });
        positiveText(context.getString(R.string.countdown_dialog_001, seconds));
    }

    public void updateText() {
        positiveText(context.getString(R.string.countdown_dialog_001, remaining));
        android.widget.TextView sure = findViewById(R.id.mTvSureSmall);
        if (sure != null) sure.setText(positiveText);
    }

    public void finishCountdown() {
        if (finished) return;
        finished = true;
        handler.removeCallbacks(tick);
        if (isShowing()) dismiss();
        if (countdownListener != null) countdownListener.onFinish();
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }
}
