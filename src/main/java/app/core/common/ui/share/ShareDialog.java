package app.core.common.ui.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog2.BaseDialog;

import com.sylefen.manager_dp.R;

/**
 * 底部分享面板: "分享给好友"用系统分享发出标题、描述和链接; 设置了 buttonText 时另有一个按钮
 * (图标 iconRes), 点它回调 ShareCallback.onShared(), 由调用方完成(如生成海报)。
 */
public class ShareDialog extends BaseDialog<ShareDialog> {

    public final ShareParams params;
    public final ShareCallback callback;

    public ShareDialog(Activity activity, ShareParams params, ShareCallback callback) {
        super(activity);
        this.params = params;
        this.callback = callback;
    }

    public static ShareDialog show(Activity activity, ShareParams params, ShareCallback callback) {
        ShareDialog dialog = new ShareDialog(activity, params, callback);
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        View layoutButton = findTypedView(R.id.mLayoutShareButton);
        ImageView ivButton = findTypedView(R.id.mIvShareButton);
        TextView tvButton = findTypedView(R.id.mTvShareButton);
        if (TextUtils.isEmpty(params.buttonText)) {
            layoutButton.setVisibility(View.GONE);
        } else {
            tvButton.setText(params.buttonText);
            if (params.iconRes != 0) {
                ivButton.setImageResource(params.iconRes);
            }
            layoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onShared();
                    }
                }
            });
        }
        findTypedView(R.id.mLayoutShareLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareLink();
            }
        });
        findTypedView(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /** 系统分享: 文本为标题、描述、链接; 没有可分享的应用时回调 onFailed(-1) */
    public final void shareLink() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.title, params.content, params.url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_dialog_001)));
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailed(-1);
            }
        }
    }

    public abstract static class ShareCallback {

        /** 点了分享面板上的按钮 */
        public void onShared() {
        }

        public abstract void onFailed(int code);
    }
}
