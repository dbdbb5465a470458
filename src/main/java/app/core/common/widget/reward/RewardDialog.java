package app.core.common.widget.reward;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;

/**
 * 打赏对话框：显示被打赏人，填写打赏的积分数，确认后向服务器打赏（offerCoin4Object），成功后通知 RewardListener。
 */
public class RewardDialog extends BaseDialog<RewardDialog> {

    /** 打赏成功的回调；页面按需实现其中一个 */
    public interface RewardListener {
        default void onReward(int coins) {
        }

        default void onRewarded(int coins) {
        }
    }

    public String avatarUrl;
    public String userName;
    public String remark;
    public int sex;
    public int defaultCoins;
    public String objType;
    public String objId;
    public String objName;
    public RewardListener rewardListener;
    public EditText coinsView;

    public RewardDialog(Context context) {
        super(context);
    }

    public void setUserInfo(String avatarUrl, String userName, String remark, int sex) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.remark = remark;
        this.sex = sex;
    }

    public void setUser(String avatarUrl, String userName, String remark, int sex) {
        setUserInfo(avatarUrl, userName, remark, sex);
    }

    public void setTargetInfo(String avatarUrl, String userName, String remark, int sex) {
        setUserInfo(avatarUrl, userName, remark, sex);
    }

    /**
     * @param coins   默认打赏的积分数
     * @param objType 打赏对象类型（DSHT 话题、DSHD 回答、DSZL 资料、DSJS 讲师）
     */
    public void setRewardInfo(int coins, String objType, String objId, String objName) {
        this.defaultCoins = coins;
        this.objType = objType;
        this.objId = objId;
        this.objName = objName;
    }

    public void setSource(int coins, String objType, String objId, String objName) {
        setRewardInfo(coins, objType, objId, objName);
    }

    public void setTarget(int coins, String objType, String objId, String objName) {
        setRewardInfo(coins, objType, objId, objName);
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ImageView avatarView = findTypedView(R.id.mIvRewardAvatar);
        TextView nameView = findTypedView(R.id.mTvRewardName);
        TextView remarkView = findTypedView(R.id.mTvRewardRemark);
        coinsView = findTypedView(R.id.mEtRewardCoins);
        ImageLoader.loadAvatar(avatarView, avatarUrl, sex);
        nameView.setText(userName);
        remarkView.setText(remark);
        remarkView.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        if (defaultCoins > 0) {
            coinsView.setText(String.valueOf(defaultCoins));
        }
        findViewById(R.id.mTvRewardCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.mTvRewardSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 打赏：积分数须为正整数
     */
    public void submit() {
        int coins;
        try {
            coins = Integer.parseInt(coinsView.getText().toString().trim());
        } catch (NumberFormatException e) {
            coins = 0;
        }
        if (coins <= 0) {
            showToast(context.getString(R.string.reward_dialog_002));
            return;
        }
        final int rewardCoins = coins;
        ApiRequests.offerCoinForObject(objType, objId, objName, String.valueOf(coins), new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                showToast(context.getString(R.string.reward_dialog_003));
                if (rewardListener != null) {
                    rewardListener.onReward(rewardCoins);
                    rewardListener.onRewarded(rewardCoins);
                }
                dismiss();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                showToast(errorString);
            }
        });
    }
}
