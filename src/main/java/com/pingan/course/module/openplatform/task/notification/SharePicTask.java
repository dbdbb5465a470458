/*
 * Turns a page request into a picture share, choosing the path by shareWay and type. With
 * CREATE_SHARE_PIC, type 5 builds a card from the title, content, name and date keys of params and
 * hands it to the share adapter, while any other type shows a share bubble through the
 * notification adapter. WEIXIN, IM and WEIXIN_FRIEND share a picture directly. call ends with a
 * hang-up result on every path, and the page's answer comes later through onResult, from
 * answerPage's callback or the bubble's close listener.
 */
package com.pingan.course.module.openplatform.task.notification;

import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.INotification;
import com.pingan.course.module.openplatform.business.IShare;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.task.entity.ShareBean;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class SharePicTask extends ZNTask {
    private static final String KEY_CARD_TITLE = "title";
    private static final String KEY_CARD_CONTENT = "content";
    private static final String KEY_CARD_NAME = "name";
    private static final String KEY_CARD_DATE = "date";

    private static final String KEY_TYPE = "type";
    private static final String KEY_RANK_TEXT = "rankText";
    private static final String KEY_CARD_URL = "cardUrl";
    private static final String KEY_QRCODESTR = "qrcodeStr";

    /**
     * Compared against the type field: only 5 selects the card path, every other type goes to the
     * bubble path.
     */
    private static final int TYPE_TANGTANG_UPGRADE_PIC_NEW = 5;
    private static final int TYPE_YEAR_MEET_PAPER = 7;

    @RequestField
    private int shareWay;
    @RequestField
    private String prizeId;
    @RequestField
    private String cardUrl;
    @RequestField
    private String from;
    @RequestField
    private int type;
    @RequestField
    private String inviteCode;
    /**
     * 排名信息透出
     */
    @RequestField
    private String rankText;
    @RequestField
    private String qrcodeStr;
    /**
     * 是否需要保存，0不保存；1：保存
     */
    @RequestField
    private int needSave;

    /**
     * Free-form JSON; the card path reads its four card keys, while the bubble path forwards the
     * whole object in the ShareBean.
     */
    @RequestField
    private JsonObject params;

    /**
     * Set to 1 only when the bubble is closed; the sharing paths leave it at its default 0.
     */
    @ResponseField
    private int state;

    public SharePicTask(String hybridId, IZNWebView iHybridView, ArrayList<String> functionArgList) {
        super(hybridId, iHybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        if (PetShareWay.CREATE_SHARE_PIC == shareWay) {
            // Type 5 needs all four card keys in params; if any is missing, nothing is generated
            // and no result is ever sent. Otherwise the page hears when the card has been shared.
            if (type == TYPE_TANGTANG_UPGRADE_PIC_NEW) {
                JsonObject params = this.params;
                if (params != null && params.get(KEY_CARD_TITLE) != null && params.get(KEY_CARD_CONTENT) != null
                        && params.get(KEY_CARD_NAME) != null && params.get(KEY_CARD_DATE) != null) {
                    // These reads run only after the null checks, so each key is present, but a
                    // key holding a JSON object would still make getAsString throw.
                    String title = params.get(KEY_CARD_TITLE).getAsString();
                    String content = params.get(KEY_CARD_CONTENT).getAsString();
                    String name = params.get(KEY_CARD_NAME).getAsString();
                    String date = params.get(KEY_CARD_DATE).getAsString();

                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(title);
                    shareBean.setContent(content);
                    shareBean.setName(name);
                    shareBean.setDate(date);
                    shareBean.setShow(true);
                    shareBean.setCardUrl(this.cardUrl);
                    shareBean.setQrcodeStr(this.qrcodeStr);
                    shareBean.setInviteCode(inviteCode);
                    shareBean.setPrizeId(prizeId);
                    getShareAdapter().generateSharePic(shareBean, answerPage());
                }
            } else {
                //弹分享气泡
                ShareBean shareBean = new ShareBean();
                shareBean.setRankText(rankText);
                shareBean.setCardUrl(cardUrl);
                shareBean.setType(type);
                shareBean.setShow(true);
                shareBean.setPrizeId(prizeId);
                shareBean.setQrcodeStr(qrcodeStr);
                shareBean.setInviteCode(inviteCode);
                shareBean.setParams(params);
                // Bubble path: the page hears nothing until the close button fires, and then it
                // gets success with state 1.
                getNotificationAdapter().showPetSharePic(shareBean, new INotification.OnCloseClickListener() {
                    @Override
                    public void onClose() {
                        state = 1;
                        onResult(createSuccessResult());
                    }
                });
            }
        } else if (PetShareWay.WEIXIN == shareWay || PetShareWay.IM == shareWay || PetShareWay.WEIXIN_FRIEND == shareWay) {
            // The enum is picked by position, so shareWay 2 takes values()[2] and the order of
            // IShare.ShareType must match PetShareWay's 0, 1 and 2. needSave counts as true only
            // when it is exactly 1.
            getShareAdapter().sharePic(IShare.ShareType.values()[this.shareWay], type, prizeId, cardUrl, needSave == 1, answerPage());
        }

        return createHangUpResult();
    }

    /**
     * Codes the page sends in shareWay; 0 to 2 double as enum indices, and 100 is handled before
     * the enum lookup.
     */
    public interface PetShareWay {
        int WEIXIN = 0;
        int IM = 1;
        int WEIXIN_FRIEND = 2;
        int CREATE_SHARE_PIC = 100;
    }

    /** Answers the page with the share's outcome. */
    private IShare.OnShareCallBack answerPage() {
        // Each share call gets a fresh listener: failure forwards the adapter's code and message
        // in a FailureResponse, success sends plain success, and the start notice is ignored.
        return new IShare.OnShareCallBack() {
            @Override
            public void OnStartShare(String channel) {

            }

            @Override
            public void OnFailure(int code, String error) {
                onResult(createFailureResult(new FailureResponse(code, error)));
            }

            @Override
            public void OnSuccess() {
                onResult(createSuccessResult());
            }
        };
    }
}
