package com.pingan.common.ui.imgload.sdk;

import android.widget.ImageView;

/**
 * The SDK's image loading front: hands each call on to the ISDKImgLoader the host app set
 * (ZnPracticeManager.setImageloader), with the view's own context. Without one nothing is loaded.
 */
public class ZnSDKImageLoader {

    private static final ZnSDKImageLoader INSTANCE = new ZnSDKImageLoader();

    private ISDKImgLoader imgLoader;

    public static ZnSDKImageLoader getInstance() {
        return INSTANCE;
    }

    public void setImgLoader(ISDKImgLoader imgLoader) {
        this.imgLoader = imgLoader;
    }

    public void load(ImageView view, LoaderOptions options) {
        if (imgLoader != null && view != null) {
            imgLoader.load(view.getContext(), view, options);
        }
    }

    public void loadCircleImg(ImageView view, LoaderOptions options) {
        if (imgLoader != null && view != null) {
            imgLoader.loadCircleImg(view.getContext(), view, options);
        }
    }

    public void loadGif(ImageView view, LoaderOptions options) {
        if (imgLoader != null && view != null) {
            imgLoader.loadGif(view.getContext(), view, options);
        }
    }

    public void loadRoundImg(ImageView view, LoaderOptions options) {
        if (imgLoader != null && view != null) {
            imgLoader.loadRoundImg(view.getContext(), view, options);
        }
    }
}
