package app.core.base.module.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

import app.ui.dialog2.BaseDialog;

/**
 * 直播未开始时的更多操作：预约/取消预约、关注主播、查看更多直播
 */
public class MoreDialog extends BaseDialog<MoreDialog> {

    public interface Listener {
        void onReserveClick();

        void onFollowClick();

        void onMoreLiveClick();
    }

    public final LiveDetailVo liveDetail;
    public final Listener listener;
    public TextView tvReserve;
    public TextView tvFollow;

    public MoreDialog(Context context, LiveDetailVo liveDetail, Listener listener) {
        super(context);
        this.liveDetail = liveDetail;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_more_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvReserve = findTypedView(R.id.mTvMoreReserve);
        tvFollow = findTypedView(R.id.mTvMoreFollow);
        TextView tvMoreLive = findTypedView(R.id.mTvMoreLive);
        updateReserveState(liveDetail != null && liveDetail.isHadReservation());
        updateFollowState(liveDetail != null && liveDetail.isHadFollow());
        tvReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReserveClick();
            }
        });
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick();
            }
        });
        tvMoreLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onMoreLiveClick();
            }
        });
    }

    public void updateReserveState(boolean reserved) {
        if (tvReserve != null) {
            tvReserve.setText(context.getString(reserved ? R.string.live_more_dialog_002 : R.string.live_more_dialog_001));
        }
    }

    public void updateFollowState(boolean followed) {
        if (tvFollow != null) {
            tvFollow.setText(context.getString(followed ? R.string.live_more_dialog_004 : R.string.live_more_dialog_003));
            tvFollow.setEnabled(!followed);
        }
    }
}
