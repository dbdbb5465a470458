package app.core.common.module.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;

/**
 * 段位升级: 对战后升段时显示新段位的图标、名称和星级。
 */
public class PkUpgradeDialog extends BaseDialog<PkUpgradeDialog> {

    public final PkMatchResultVo result;

    public PkUpgradeDialog(Context context, PkMatchResultVo result) {
        super(context);
        this.result = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_upgrade_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PkUserInfoVo user = result == null ? null : result.getMyUserInfo();
        if (user != null) {
            ImageView icon = findTypedView(R.id.mIvLevelIcon);
            ImageLoader.loadIcon(icon, user.getLvInfo() == null ? null : user.getLvInfo().getIcon());
            ((TextView) findTypedView(R.id.mTvLevelName)).setText("Lv." + user.getLv() + " "
                    + (user.getLvInfo() == null ? "" : user.getLvInfo().getName()));
            PKStarView starView = findTypedView(R.id.mStarView);
            starView.setLevel(user.getLv());
            starView.setStarNumber(user.getStar());
        }
        findTypedView(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
