package app.core.base.widget.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

import app.core.common.ui.share.ShareDialog;
import app.core.common.ui.share.ShareParams;
import app.core.shared.ui.share.ShareContent;
import app.ui.base.toast.ToastUtils;

/**
 * 分享直播：用系统分享面板分享直播标题、简介和封面地址。
 */
public class ShareHelper {

    public static void share(Activity activity, LiveDetailVo live) {
        if (activity == null || live == null) return;
        StringBuilder text = new StringBuilder();
        text.append(live.getName() == null ? "" : live.getName());
        if (!TextUtils.isEmpty(live.getDescription())) {
            text.append('\n').append(live.getDescription());
        }
        if (!TextUtils.isEmpty(live.getImageUrl())) {
            text.append('\n').append(live.getImageUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, live.getName());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_utils_001)));
    }

    /** 打开底部分享面板分享一段内容(标题、描述和链接); 没有能接收分享的应用时提示。 */
    public static void share(final Activity activity, ShareContent content) {
        ShareParams params = new ShareParams(content.url, content.title, content.description, null);
        if (content.withIcon) {
            params.iconRes = content.iconRes;
        }
        ShareDialog.show(activity, params, new ShareDialog.ShareCallback() {
            @Override
            public void onFailed(int code) {
                ToastUtils.showToast(activity.getString(R.string.share_helper_001));
            }
        });
    }
}
