package com.sylefen.saas_reconfiguration.modules.live.bean;

import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import app.util2.ImageLoader;

/**
 * 直播课件的一页：图片地址和缓存的页面视图（act_live_play_ppt_item，根视图为图片）
 */
public class PPTItem {

    private String url;
    private SoftReference<View> viewSoftReference;

    public PPTItem(String url) {
        this.url = url;
    }

    public SoftReference<View> getViewSoftReference() {
        return viewSoftReference;
    }

    public void setViewSoftReference(SoftReference<View> viewSoftReference) {
        this.viewSoftReference = viewSoftReference;
    }

    public void loadImage() {
        View view = viewSoftReference == null ? null : viewSoftReference.get();
        if (view instanceof ImageView) {
            ImageLoader.loadImage((ImageView) view, url);
        }
    }
}
