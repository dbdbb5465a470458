package com.pingan.course.module.share.activity.fragment.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.core.common.module.pk.dialog.PkPosterDialog;
import app.core.common.ui.share.ShareDialog;
import app.core.common.ui.share.ShareParams;
import app.login.ShareService;
import app.ui.base.toast.ToastUtils;
import app.upload.model.UploadStub;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;

import java.io.File;

/**
 * The host's ShareService, bound by class name in ZnPracticeManager. The practice cards' share
 * buttons (MissionCardClockListener, RobotCardShareClickListener) call create once with their
 * activity and then setCallback on this same instance, so create keeps the activity here and
 * returns this. setCallback opens the app's bottom share sheet (ShareDialog): the link share sends
 * the screen's title, the poster button shares a picture of the card as the PK poster does.
 */
public class ShareBridgeImpl implements ShareService {

    private Activity activity;

    @Override
    public ShareService create(Context context, ServiceOptions serviceOptions, String accessToken) {
        activity = context instanceof Activity ? (Activity) context : null;
        return this;
    }

    /** The type the cards pass is their poster share layout; the sheet is the app's own. */
    @Override
    public void setCallback(UploadStub uploadStub, int type) {
        final Activity host = activity;
        if (host == null) {
            return;
        }
        ShareParams params = new ShareParams(null, String.valueOf(host.getTitle()), null, null);
        params.iconRes = R.drawable.share_icon_poster;
        params.buttonText = host.getString(R.string.pk_grade_share_dialog_014);
        ShareDialog.show(host, params, new ShareDialog.ShareCallback() {
            @Override
            public void onShared() {
                View card = host.findViewById(android.R.id.content);
                File file = ViewUtils.captureRect(card, new int[]{0, 0, card.getWidth(), card.getHeight()});
                if (file == null) {
                    ToastUtils.showToast(host.getString(R.string.pk_poster_dialog_002));
                    return;
                }
                PkPosterDialog.shareImage(host, file);
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showToast(host.getString(R.string.share_helper_001));
            }
        });
    }
}
