package app.client.core.feature.sign.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignWifiVo;

import app.ui.dialog2.BaseDialog;

import java.util.List;

/**
 * 签到位置不符: 列出需要签到的班级和应连接的 WIFI, 提示用户连上后再签到。
 */
public class LocationErrorDialog extends BaseDialog<LocationErrorDialog> {

    public final List<ClassSignWifiVo> wifiList;

    public LocationErrorDialog(Context context, List<ClassSignWifiVo> wifiList) {
        super(context);
        this.wifiList = wifiList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_error_dialog);
        StringBuilder content = new StringBuilder();
        if (wifiList != null) {
            for (ClassSignWifiVo vo : wifiList) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                if (!TextUtils.isEmpty(vo.getClassName())) {
                    content.append(vo.getClassName()).append(": ");
                }
                content.append(TextUtils.isEmpty(vo.getWifiName()) ? vo.getWifiMac() : vo.getWifiName());
            }
        }
        ((TextView) findTypedView(R.id.mTvContent)).setText(context.getString(R.string.location_error_dialog_002, content.toString()));
        findTypedView(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
