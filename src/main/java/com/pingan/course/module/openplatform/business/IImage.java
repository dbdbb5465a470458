/*
 * Image adapter; its methods take the nested CallBack, which shadows the package-level one and
 * reports the selected path.
 */
package com.pingan.course.module.openplatform.business;

import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

/**
 * 图片
 */
public interface IImage extends IWebAdapter {

    /**
     * 图片，跳转到选择图片
     */
    void gotoSelectPic(int picMax, String url,boolean isMultiChoice,String typeJsCallbackId,CallBack callBack);

    /**
     * 图片，上传图片（base64）
     */
    void uploadImg(CallBack callBack);

    interface CallBack {
        void onFinish(String selectPath);
    }
}
