package app.core.common.module.pk.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserSeasonVo;

import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.io.File;

/**
 * 炫技赛海报: 赛季名称、我的头像和战绩(段位、胜场、胜率、排名)和二维码, 可保存到相册或分享图片。
 */
public class PkPosterDialog extends BaseDialog<PkPosterDialog> implements View.OnClickListener {

    public final Activity activity;
    public final PkUserSeasonVo seasonVo;
    public final String qrCodeUrl;

    public PkPosterDialog(Activity activity, PkUserSeasonVo seasonVo, String qrCodeUrl) {
        super(activity);
        this.activity = activity;
        this.seasonVo = seasonVo;
        this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_poster_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (seasonVo != null && seasonVo.getSeasonInfo() != null) {
            ((TextView) findTypedView(R.id.mTvTitle)).setText(seasonVo.getSeasonInfo().getTitle());
        }
        PkUserInfoVo user = seasonVo == null ? null : seasonVo.getUserInfo();
        if (user != null) {
            ImageLoader.loadAvatar((ImageView) findTypedView(R.id.mIvAvatar), user.getAvatar(), user.getSex());
            ((TextView) findTypedView(R.id.mTvName)).setText(user.getRealName());
            ((TextView) findTypedView(R.id.mTvLevel)).setText("Lv." + user.getLv()
                    + (user.getLvInfo() == null ? "" : " " + user.getLvInfo().getName()));
            ((TextView) findTypedView(R.id.mTvRecord)).setText(context.getString(R.string.pk_poster_dialog_001,
                    user.getWinNum(), ViewUtils.getPercent(user.getWinNum(), user.getTotalNum()), user.getRank()));
        }
        ImageLoader.load((ImageView) findTypedView(R.id.mIvQrCode), qrCodeUrl);
        findTypedView(R.id.mTvSave).setOnClickListener(this);
        findTypedView(R.id.mTvShare).setOnClickListener(this);
        findTypedView(R.id.mIvClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mIvClose) {
            dismiss();
            return;
        }
        View poster = findTypedView(R.id.mLayoutPoster);
        File file = ViewUtils.captureRect(poster, new int[]{0, 0, poster.getWidth(), poster.getHeight()});
        if (file == null) {
            ToastUtils.showToast(context.getString(R.string.pk_poster_dialog_002));
            return;
        }
        if (v.getId() == R.id.mTvSave) {
            ViewUtils.saveToGallery(context, file);
            ToastUtils.showToast(context.getString(R.string.pk_poster_dialog_003));
        } else if (v.getId() == R.id.mTvShare) {
            shareImage(activity, file);
        }
    }

    /** Shares a picture through the system share sheet, handed out by the app's file provider. */
    public static void shareImage(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_dialog_001)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context.getString(R.string.share_helper_001));
        }
    }
}
