/*
 * Bottom-anchored, full-width dialog that lets the user choose whether to post a picture, a video
 * or a document, then passes that choice to a listener and closes. onCreate sizes the window,
 * inflates the layout and routes all four clickable views to the one onClick, which branches on
 * the view id. The video option is visible only when the config key "V4M182" is true, and that key
 * defaults to true.
 */
package app.cool.show.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylefen.manager_dp.R;

import app.config.ConfigManager;
import app.ui.dialog2.BaseDialog;
import app.util2.ViewUtils;

/**
 * 功能描述: 发布时选择图片、视频或者文档的弹窗
 */
public class PostTypeDialog extends BaseDialog<PostTypeDialog> implements View.OnClickListener {

    public PostTypeListener listener;

    public PostTypeDialog(Context context, PostTypeListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button checks canBeCancelled(). The three choices always cancel after
        // they notify.
        if (v.getId() == R.id.mTvCancel) {
            if (canBeCancelled()) {
                cancel();
            }
        } else if (v.getId() == R.id.mLayoutPostPic) {
            // The listener may be null. The dialog still closes, so a tap on a choice never leaves
            // it open.
            if (null != listener) {
                listener.onPickPicture();
            }
            cancel();
        } else if (v.getId() == R.id.mLayoutPostVideo) {
            if (null != listener) {
                listener.onPickVideo();
            }
            cancel();
        } else if (v.getId() == R.id.mLayoutPostDocument) {
            if (null != listener) {
                listener.onPickDocument();
            }
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化宽度、显示位置
        Window window = getWindow();
        // Window sizing is skipped when there is no window.
        if (null != window) {
            // Clearing the decor padding lets the content reach the full screen width that
            // MATCH_PARENT asks for.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            window.setAttributes(lp);
        }

        setContentView(R.layout.cool_show_post_data_dialog);
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mLayoutPostPic).setOnClickListener(this);
        findViewById(R.id.mLayoutPostVideo).setOnClickListener(this);
        findViewById(R.id.mLayoutPostDocument).setOnClickListener(this);

        // 视频入口按配置显示
        ViewUtils.setVisible(findViewById(R.id.mLayoutPostVideo), ConfigManager.getBoolean("V4M182", true));
    }

    public interface PostTypeListener {
        void onPickPicture();

        void onPickVideo();

        void onPickDocument();
    }
}
