package app.core.common.module.pk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;

import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;

import java.io.File;

/**
 * 分享对战结果: 预览对战结果截图(可选隐藏双方姓名的那张), 附赛季名称和二维码, 分享所选的截图。
 */
public class PkResultShareDialog extends BaseDialog<PkResultShareDialog> {

    public final Activity activity;
    public final PkSeasonVo season;
    public final String qrCodeUrl;
    /** [0] with the names, [1] with the names masked */
    public final File[] files;
    public boolean masked;

    public PkResultShareDialog(Activity activity, PkSeasonVo season, String qrCodeUrl, File[] files) {
        super(activity);
        this.activity = activity;
        this.season = season;
        this.qrCodeUrl = qrCodeUrl;
        this.files = files;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_result_share_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (season != null) {
            ((TextView) findTypedView(R.id.mTvTitle)).setText(season.getTitle());
        }
        ImageLoader.load((ImageView) findTypedView(R.id.mIvQrCode), qrCodeUrl);
        showPreview();
        ((CheckBox) findTypedView(R.id.mCbMaskName)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                masked = isChecked;
                showPreview();
            }
        });
        findTypedView(R.id.mTvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = currentFile();
                if (file == null) {
                    ToastUtils.showToast(context.getString(R.string.pk_poster_dialog_002));
                    return;
                }
                PkPosterDialog.shareImage(activity, file);
                dismiss();
            }
        });
        findTypedView(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final File currentFile() {
        if (files == null || files.length == 0) {
            return null;
        }
        return masked && files.length > 1 ? files[1] : files[0];
    }

    public final void showPreview() {
        File file = currentFile();
        ImageLoader.load((ImageView) findTypedView(R.id.mIvPreview), file == null ? null : file.getAbsolutePath());
    }
}
