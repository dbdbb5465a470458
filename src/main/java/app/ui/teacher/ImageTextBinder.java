/*
 * Binds an optional image and an optional caption into the given views, hiding each view whose
 * data is empty. When the image shows, tapping it opens a ZoomImageDialog with the same title,
 * url, time and zoom flag; bindCover is the variant with zoom turned off.
 */
package app.ui.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import app.client.core.module.teacher.dialog.ZoomImageDialog;
import app.util2.ImageLoader;

/**
 * 统一图文处理
 */
public class ImageTextBinder {

    /**
     * Delegates with zoom set to false, for callers that don't need the dialog's zoom mode.
     */
    public static void bindCover(final Context context, ImageView ivImg, TextView tvText,
                                 final String title, final String imgUrl, final long time) {
        bindCoverWithZoom(context, ivImg, tvText, title, imgUrl, time, false);
    }

    /**
     * 绑定图片与文字
     */
    public static void bindCoverWithZoom(final Context context, ImageView ivImg, TextView tvText,
                                         final String title, final String imgUrl, final long time, final boolean zoom) {
        // Either view may be null and is then skipped, so callers can bind only the image or only
        // the text.
        if (ivImg != null) {
            if (TextUtils.isEmpty(imgUrl)) {
                ivImg.setVisibility(View.GONE);
            } else {
                ivImg.setVisibility(View.VISIBLE);

                ImageLoader.loadImageWithDefault(ivImg, imgUrl, R.drawable.none, R.drawable.none);

                ivImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ZoomImageDialog dialog = new ZoomImageDialog(context, title, imgUrl, time, zoom);
                        dialog.show();
                    }
                });
            }

        }

        if (tvText != null) {
            if (TextUtils.isEmpty(title)) {
                tvText.setVisibility(View.GONE);
            } else {
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(title);
            }
        }
    }
}
