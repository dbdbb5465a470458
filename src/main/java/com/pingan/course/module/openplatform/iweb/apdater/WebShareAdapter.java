package com.pingan.course.module.openplatform.iweb.apdater;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.api.request.ApiRequests;
import app.common.core.support.share.ShareStub;
import app.core.common.module.pk.dialog.PkPosterDialog;
import app.core.common.ui.share.ShareDialog;
import app.core.common.ui.share.ShareParams;
import app.net.callback.ResponseCallback;
import app.util.log.Logger;
import app.util2.FileUtils;
import app.util2.ViewUtils;

import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.business.IShare;
import com.pingan.course.module.openplatform.task.entity.ShareBean;

import java.io.File;
import java.util.Map;

/**
 * The web view's share business: the page's link and poster shares open the bottom share
 * sheet (ShareDialog). A share counts as done when the sheet closes through sharing, as failed when
 * the sheet reports a failure or the user cancels it. A picture share fetches the picture and shares
 * it as an image (saving it to the gallery when asked). Parameters are named as the tasks pass them.
 */
public class WebShareAdapter implements IShare {

    private static final String TAG = "WebShareAdapter";
    /** Error code sent to the page when the user closes the sheet without sharing. */
    public static final int ERROR_CANCELLED = -2;

    private Activity mActivity;

    public WebShareAdapter(Activity activity) {
        mActivity = activity;
    }

    /** Opens the sheet and reports its outcome to the task's callbacks. */
    private void showSheet(ShareParams params, final OnShareCallBack shareCallBack, final OnShareOptionCallBack optionCallBack) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final boolean[] ended = new boolean[1];
        ShareDialog dialog = ShareDialog.show(mActivity, params, new ShareDialog.ShareCallback() {
            @Override
            public void onFailed(int code) {
                ended[0] = true;
                if (shareCallBack != null) {
                    shareCallBack.OnFailure(code, "share failed");
                }
                if (optionCallBack != null) {
                    optionCallBack.OnFailure(code, "share failed");
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                ended[0] = true;
                if (shareCallBack != null) {
                    shareCallBack.OnFailure(ERROR_CANCELLED, "cancelled");
                }
                if (optionCallBack != null) {
                    optionCallBack.OnFailure(ERROR_CANCELLED, "cancelled");
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (ended[0]) {
                    return;
                }
                ended[0] = true;
                if (shareCallBack != null) {
                    shareCallBack.OnSuccess();
                }
                if (optionCallBack != null) {
                    optionCallBack.OnSuccess();
                }
            }
        });
    }

    @Override
    public void share(String title, ShareType shareType, String[] shareChannels, String content, ShareStub shareStub, String getShareId, OnShareCallBack callBack) {
        showSheet(new ShareParams(null, title, content, null), callBack, null);
    }

    /** ShareTask passes the page's url, title, content and image in the last four places. */
    @Override
    public void share(String unusedTitle, ShareType shareType, String[] shareChannels, String unusedContent, String url, String title, String content, String image, OnShareCallBack callBack) {
        showSheet(new ShareParams(url, title, content, image), callBack, null);
    }

    /** ShowShareTask passes the channel, url, image, title, introduction and whether to hide. */
    @Override
    public void shareShow(String type, String url, String imageUrl, String title, String introduction, String isHide, OnShareOptionCallBack back) {
        showSheet(new ShareParams(url, title, introduction, imageUrl), null, back);
    }

    /** SharePicTask passes the prize id and the picture's url. */
    @Override
    public void sharePic(ShareType shareType, int picType, String prizeId, String cardUrl, boolean save, OnShareCallBack callBack) {
        fetchPicture(cardUrl, save, true, callBack);
    }

    /**
     * Fetches the picture at url into a file (in the gallery's folder when it is to be saved),
     * then saves and shares it as asked; the callback hears of the fetch's failure or the end.
     */
    private void fetchPicture(String url, final boolean save, final boolean share, final OnShareCallBack callBack) {
        final Activity activity = mActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String dir = save ? FileUtils.getCameraDir(activity) : activity.getCacheDir().getPath();
        final File file = new File(dir, "share_pic_" + System.currentTimeMillis() + ".png");
        ApiRequests.downloadFile(file.getPath(), url, new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (callBack != null) {
                    callBack.OnFailure(code, message);
                }
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] content) {
                if (save) {
                    ViewUtils.saveToGallery(activity, file);
                }
                if (share) {
                    PkPosterDialog.shareImage(activity, file);
                }
                if (callBack != null) {
                    callBack.OnSuccess();
                }
            }
        });
    }

    @Override
    public void shareAwardPic(int awardType, String imgUrl, OnShareCallBack callBack) {
        showSheet(new ShareParams(imgUrl, null, null, imgUrl), callBack, null);
    }

    /** The card's picture: shared when the bean is to be shown, otherwise saved to the gallery. */
    @Override
    public void generateSharePic(ShareBean shareBean, OnShareCallBack callBack) {
        fetchPicture(shareBean.getCardUrl(), !shareBean.isShow(), shareBean.isShow(), callBack);
    }

    @Override
    public void generateSharePic(int picType, String courseId) {
        Logger.info(TAG, "generateSharePic: no poster generator");
    }

    @Override
    public void intelligentCircleShare(String description, String thumbURL, String imageURL, String webURL, String shareType, String title, String wxThumbURL, String wxImageURL, String wxWebURL) {
        showSheet(new ShareParams(webURL, title, description, imageURL), null, null);
    }

    @Override
    public void bankDataShare(String imgurl, JsonObject param) {
        showSheet(new ShareParams(imgurl, null, null, imgurl), null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void destroy() {
        mActivity = null;
    }

    @Override
    public void resume() {
    }
}
