package com.pingan.common.ui.imgload.sdk;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image engine the host app hands to ZnSDKImageLoader (the app's is app.media.GlideImageLoader).
 */
public interface ISDKImgLoader {

    void load(Context context, ImageView view, LoaderOptions options);

    void loadCircleImg(Context context, ImageView view, LoaderOptions options);

    void loadGif(Context context, ImageView view, LoaderOptions options);

    void loadRoundImg(Context context, ImageView view, LoaderOptions options);
}
