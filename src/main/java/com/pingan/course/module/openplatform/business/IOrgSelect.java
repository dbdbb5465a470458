/*
 * Declares the same image methods as IImage, but its nested CallBack, which shadows the
 * package-level one, reports an org id with either a grade or a name.
 */
package com.pingan.course.module.openplatform.business;

import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

/**
 * 机构选择
 */
public interface IOrgSelect extends IWebAdapter {

    /**
     * 图片，跳转到选择图片
     */
    void gotoSelectPic(int picMax, String url,boolean isMultiChoice,String typeJsCallbackId,CallBack callBack);

    /**
     * 图片，上传图片（base64）
     */
    void uploadImg(CallBack callBack);

    interface CallBack {
        void onFinish(String orgId,String grade);
        void onLifeFinish(String orgId, String orgName);
    }
}
