/*
 * Bridges a web page's share request to the share adapter and, when asked, also prepares a share
 * picture. call() starts the share with the request fields, then returns a hang-up result at once;
 * the share callback later delivers success or failure through onResult. If needSaveSharePic is
 * "1", the JSON param's "type" picks a branch: the generic picture via generateSharePic, a card
 * built from a nested "params" object, or a poster shown through the notification adapter. Errors
 * while building the picture are only printed, so they never change the share outcome.
 */
package com.pingan.course.module.openplatform.task.share;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.IShare;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.task.entity.ShareBean;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ShareTask extends ZNTask {

    @ResponseField
    private String shareType;

    @RequestField
    private String url;

    @RequestField
    private String image;

    @RequestField
    private String content;

    @RequestField
    private String title;

    @RequestField
    private int type;

    /**
     * Only the value "1" (SAVE) turns on the picture step; any other value, including null, skips
     * it.
     */
    @RequestField
    private String needSaveSharePic;

    /**
     * Optional JSON holding "type" plus the picture keys: cardUrl, qrcodeStr, rankText and
     * inviteCode at the top level, and card text inside a nested "params" object.
     */
    @RequestField
    private JsonObject param;

    /**
     * Takes precedence over param's "inviteCode"; the branches below fill it from param only when
     * this is empty, writing the value back into this field.
     */
    @RequestField
    private String inviteCode;

    private static final String SAVE = "1";//需要存储分享的图片

    private static final String KEY_TYPE = "type";
    private static final String KEY_CARD_URL = "cardUrl";
    private static final String KEY_QRCODESTR = "qrcodeStr";
    private static final String KEY_RANK_TEXT = "rankText";
    private static final String KEY_RANK_CODE = "inviteCode";
    private static final String KEY_CARD_PARAMS = "params";
    private static final String KEY_CARD_TITLE = "title";
    private static final String KEY_CARD_NAME = "name";
    private static final String KEY_CARD_DATE = "date";
    private static final String KEY_CARD_CONTENT = "content";

    /**
     * 唐唐android的分享，js没有，获取的分享图片
     */
    private static final int TYPE_TANGTANG_COMMON_PIC = 1;

    //分享 成长记录 图片
    private static final int TYPE_TANGTANG_UPGRADE_PIC = 2;
    //分享 成长记录 图片（新）
    private static final int TYPE_TANGTANG_UPGRADE_PIC_NEW = 5;
    //唐糖更新
    private static final int TYPE_TANGTANG_NEW_UPGRADE_PIC = 4;

    public ShareTask(String method, IZNWebView webView, ArrayList<String> callBacks) {
        super(method, webView, callBacks);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // The request's int type is used as an index into IShare.ShareType.values(), so it must be
        // a valid ordinal; an out-of-range value throws here, outside the try below, and escapes
        // call().
        getShareAdapter().share(null, IShare.ShareType.values()[type], null, null, url, title, content, image, new IShare.OnShareCallBack() {

            // Either OnSuccess or OnFailure ends the request by handing its result to onResult;
            // OnStartShare does nothing.
            @Override
            public void OnStartShare(String shareType) {
            }

            @Override
            public void OnSuccess() {
                onResult(createSuccessResult());
            }

            @Override
            public void OnFailure(int errorCode, String errorMsg) {
                onResult(createFailureResult(new FailureResponse(errorCode, errorMsg)));
            }
        });
        // The share has already started above, so any exception below, such as a non-numeric
        // "type", is caught and printed and the method still returns the hang-up result.
        try {
            if (SAVE.equals(needSaveSharePic)) {
                // A null param, or one without "type", goes to the else branch and produces the
                // generic picture, the same as type 0 or TYPE_TANGTANG_COMMON_PIC.
                if (null != param && null != param.get(KEY_TYPE)) {
                    // This local shadows the share-type field; from here on "type" means param's
                    // picture type.
                    int type = param.get(KEY_TYPE).getAsInt();
                    switch (type) {
                        case TYPE_TANGTANG_COMMON_PIC:
                        case 0:
                            getShareAdapter().generateSharePic(0, "");

                            break;
                        // Example: {"type":5,"cardUrl":"u","qrcodeStr":"q","params":{"title":"t"}}
                        // gives a bean with title "t", empty content, name and date, card URL "u"
                        // and QR string "q", passed to generateSharePic.
                        case TYPE_TANGTANG_UPGRADE_PIC_NEW:
                            // Without a "params" JSON object nothing is generated, and the method
                            // returns the same hang-up result it would return at the end.
                            if (null == param.get(KEY_CARD_PARAMS) || !param.get(KEY_CARD_PARAMS).isJsonObject()) {
                                return createHangUpResult();
                            }

                            JsonObject params = param.get(KEY_CARD_PARAMS).getAsJsonObject();
                            // Card text comes from the nested params object, and each missing key
                            // becomes an empty string.
                            String title = params.get(KEY_CARD_TITLE) != null ? params.get(KEY_CARD_TITLE).getAsString() : "";
                            String content = params.get(KEY_CARD_CONTENT) != null ? params.get(KEY_CARD_CONTENT).getAsString() : "";
                            String name = params.get(KEY_CARD_NAME) != null ? params.get(KEY_CARD_NAME).getAsString() : "";
                            String date = params.get(KEY_CARD_DATE) != null ? params.get(KEY_CARD_DATE).getAsString() : "";
                            // Card URL and QR string are read from the top level of param, not
                            // from params.
                            String cardUrl = param.get(KEY_CARD_URL) != null ? param.get(KEY_CARD_URL).getAsString() : "";
                            String qrCodeStr = param.get(KEY_QRCODESTR) != null ? param.get(KEY_QRCODESTR).getAsString() : "";
                            if (TextUtils.isEmpty(inviteCode)) {
                                inviteCode = param.get(KEY_RANK_CODE) != null ? param.get(KEY_RANK_CODE).getAsString() : "";
                            }

                            ShareBean shareBean = new ShareBean();
                            shareBean.setTitle(title);
                            shareBean.setContent(content);
                            shareBean.setName(name);
                            shareBean.setDate(date);
                            shareBean.setShow(false);
                            shareBean.setCardUrl(cardUrl);
                            shareBean.setQrcodeStr(qrCodeStr);
                            shareBean.setInviteCode(inviteCode);

                            getShareAdapter().generateSharePic(shareBean, null);
                            break;
                        // Example: {"type":2,"cardUrl":"u","qrcodeStr":"q","rankText":"r"} builds
                        // a bean tagged TYPE_TANGTANG_NEW_UPGRADE_PIC and shows it via
                        // showPetSharePic; the bean's type is replaced rather than copied from
                        // param.
                        case TYPE_TANGTANG_UPGRADE_PIC:
                            //唐糖更新提示->分享图片
                            String url = param.get(KEY_CARD_URL) != null ? param.get(KEY_CARD_URL).getAsString() : "";
                            String qrCode = param.get(KEY_QRCODESTR) != null ? param.get(KEY_QRCODESTR).getAsString() : "";
                            String rankText = param.get(KEY_RANK_TEXT) != null ? param.get(KEY_RANK_TEXT).getAsString() : "";
                            // The poster is shown only if both cardUrl and qrcodeStr are
                            // non-empty; rankText and inviteCode may stay empty.
                            if (TextUtils.isEmpty(inviteCode)) {
                                inviteCode = param.get(KEY_RANK_CODE) != null ? param.get(KEY_RANK_CODE).getAsString() : "";
                            }

                            //唐糖更新成功提示页面
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(qrCode)) {
                                ShareBean shareBean1 = new ShareBean();
                                shareBean1.setCardUrl(url);
                                shareBean1.setType(TYPE_TANGTANG_NEW_UPGRADE_PIC);
                                shareBean1.setShow(false);
                                shareBean1.setRankText(rankText);
                                shareBean1.setQrcodeStr(qrCode);
                                shareBean1.setInviteCode(inviteCode);
                                getNotificationAdapter().showPetSharePic(shareBean1, null);
                            }
                            break;
                        // Any other type, such as 3 or 4, reads the same keys as
                        // TYPE_TANGTANG_UPGRADE_PIC but keeps param's type on the bean, so
                        // {"type":3,...} shows a bean of type 3; cardUrl and qrcodeStr must again
                        // both be non-empty.
                        default:
                            //分享成长记录
                            String shareUrl = param.get(KEY_CARD_URL) != null ? param.get(KEY_CARD_URL).getAsString() : "";
                            String codeurl = param.get(KEY_QRCODESTR) != null ? param.get(KEY_QRCODESTR).getAsString() : "";
                            String str = param.get(KEY_RANK_TEXT) != null ? param.get(KEY_RANK_TEXT).getAsString() : "";
                            if (TextUtils.isEmpty(inviteCode)) {
                                inviteCode = param.get(KEY_RANK_CODE) != null ? param.get(KEY_RANK_CODE).getAsString() : "";
                            }

                            //唐糖更新成功提示页面
                            if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(codeurl)) {
                                ShareBean shareBean1 = new ShareBean();
                                shareBean1.setCardUrl(shareUrl);
                                shareBean1.setType(type);
                                shareBean1.setShow(false);
                                shareBean1.setQrcodeStr(codeurl);
                                shareBean1.setRankText(str);
                                shareBean1.setInviteCode(inviteCode);
                                getNotificationAdapter().showPetSharePic(shareBean1, null);
                            }
                            break;
                    }
                } else {
                    // No param or no "type" key falls back to the generic picture, matching type
                    // 0.
                    getShareAdapter().generateSharePic(0, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned before the share finishes; the real result comes later through onResult in the
        // share callback.
        return createHangUpResult();
    }
}
