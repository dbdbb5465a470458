/*
 * Share adapter offering several ways to share: by ShareStub or explicit URLs, as generated, award
 * or course pictures, or as bank data, plus cover-image generation and third-party signing.
 * Several calls report through OnShareCallBack, which adds a start notice carrying the share id to
 * success and failure.
 */
package com.pingan.course.module.openplatform.business;

import app.common.core.support.share.ShareStub;

import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;
import com.pingan.course.module.openplatform.task.entity.ShareBean;

public interface IShare extends IWebAdapter {

    /**
     * 分享
     *
     * @param content
     * @param shareType
     * @param shareChannels
     * @param callBack
     */
    void share(String title,ShareType shareType, String[] shareChannels, String content,ShareStub shareStub, String getShareId, OnShareCallBack callBack);

    /**
     * 由实体对象构建分享封面图
     */
    void generateSharePic(ShareBean shareBean, OnShareCallBack callBack);

    /**
     * 获取分享封面图ID
     */
    void generateSharePic(int picType, String courseId);

    /**
     * 新智慧分享
     */
    void intelligentCircleShare(String description, String thumbURL, String imageURL, String webURL, String shareType, String title, String wxThumbURL, String wxImageURL, String wxWebURL);

    /**
     * 获取奖励分享id
     * @param awardType
     * @param imgUrl
     * @param callBack
     */
    void shareAwardPic(int awardType, String imgUrl, final IShare.OnShareCallBack callBack);

    /**
     * Overload that takes image, web and thumbnail URLs directly in place of a ShareStub.
     */
    void share(String title,ShareType shareType,String[] shareChannels,String content,String imageUrl,String webUrl,String thumbUrl,String getShareId,final IShare.OnShareCallBack callBack);

    /**
     * Picture share built from a picture type, course and team ids, optionally with a QR code.
     */
    void sharePic(IShare.ShareType shareType,int picType,String courseId,String teamId,boolean hasQRCode, final IShare.OnShareCallBack callBack);

    /**
     * Takes no callback, so its outcome is not reported back.
     */
    void bankDataShare(String imgurl, JsonObject param);

    enum ShareType {
        WEIXIN,
        IM,
        WEIXIN_FRIEND
    }

    interface OnShareCallBack {
        /**
         * Receives the share id when sharing starts.
         */
        void OnStartShare(String shareId);
        void OnSuccess();
        void OnFailure(int i, String msg);
    }

    /**
     * 三方分享签名接口
     */
    interface OnShareOptionCallBack{
        /**
         * Same success and failure pair as OnShareCallBack, without the start notice.
         */
        void OnSuccess();
        void OnFailure(int i, String msg);
    }

    /**
     * 三方分享签名
     * @param appKey
     * @param sign
     * @param timestamp
     * @param nonce
     */
    void shareShow(String appKey, String sign, String timestamp, String nonce, String number, String clientKey, OnShareOptionCallBack back);
}
