/*
 * Sends a user into a live session according to the session's type and state. enterLiveWithCheck
 * checks the input: a null session fails, type 1 opens its own URL directly, any type other than
 * 0, 2 or 3 fails with a toast, and states 1, 2 and 4 go to the promotion endpoint while state 3
 * goes to the other entry endpoint. Once the entry request succeeds, types 2 and 3 make a second
 * request for a web address and open it in WebActivity. Type 0 parses the response into a
 * LiveEntryResultVo and launches LiveShowActivity. The callback is optional, and every path that
 * finishes calls exactly one of onEntered or onFailed on it.
 */
package live.player;

import android.content.Context;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveShowActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveEntryResultVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.web.WebParams;
import app.ui.base.toast.ToastUtils;

/**
 * 直播相关统一封装逻辑 全局使用
 */
public class LiveEnterHelper {

    /**
     * Outcome of an entry attempt; either method may be called from a request response.
     */
    public interface LiveEnterCallback {
        void onEntered();
        void onFailed();
    }

    /** 检查直播类型和状态后进入直播，不符合条件时弹出toast */
    public static void enterLiveDefault(Context ctx, LiveSimpleVo liveSimpleVo) {
        // No linkId and no callback, so the user learns the result only from toasts or the opened
        // screen.
        enterLiveWithCheck(ctx, liveSimpleVo, null, null);
    }

    /** 获取网页地址后以网页方式打开直播 */
    public static void enterLive(Context ctx, LiveSimpleVo liveSimpleVo, LiveEnterCallback callback) {
        // Skips every type and state check. It dismisses the loading dialog on response but never
        // shows one, which suits callers that already showed it.
        openLiveWebPage(ctx, liveSimpleVo, callback);
    }

    /** 检查直播类型和状态后进入直播，不符合条件时弹出toast */
    public static void enterLiveWithCheck(Context ctx, LiveSimpleVo liveSimpleVo, String linkId, LiveEnterCallback callback) {
        // A null session fails without any toast.
        if (liveSimpleVo == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // 特例 直接打开网页
        if (liveSimpleVo.getLiveType() == 1) {
            // Type 1 needs no request: its own URL is opened with the session name.
            WebActivity.start(ctx, new WebParams(liveSimpleVo.getLiveUrl(), liveSimpleVo.getLiveName()));
            if (callback != null) {
                callback.onEntered();
            }
            return;
        }
        // 未定义
        int type = liveSimpleVo.getLiveType();
        // For example, type 5 shows the 002 toast and fails.
        if (!(type == 0 || type == 2 || type == 3)) {
            ToastUtils.showToast(ctx.getString(R.string.check_and_enter_live_utils_002));
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // 状态
        int state = liveSimpleVo.getState();
        // The loading dialog is shown before each request; the response handlers dismiss it,
        // directly or through openLiveWebPage.
        if (state == 1 || state == 2) {
            ToastUtils.showLoading(ctx);
            joinLiveByPromotion(ctx, liveSimpleVo, linkId, callback);
        } else if (state == 3) {
            ToastUtils.showLoading(ctx);
            joinLiveByTicket(ctx, liveSimpleVo, linkId, callback);
        } else if (state == 4) {
            ToastUtils.showLoading(ctx);
            joinLiveByPromotion(ctx, liveSimpleVo, linkId, callback);
        } else {
            ToastUtils.showToast(ctx.getString(R.string.check_and_enter_live_utils_001));
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
    }

    /** 状态1、2、4时加入直播间，类型2、3改为网页打开 */
    public static void joinLiveByPromotion(final Context ctx, final LiveSimpleVo liveSimpleVo, String linkId, final LiveEnterCallback callback) {
        ApiRequests.enterLivePromotion(liveSimpleVo.getLiveId(), linkId, new PagedJsonCallback() {
            @Override
            public void onListResult(String liveUrl, int total, String errMsg) {
                // For types 2 and 3 the entry response body is ignored and the loading dialog
                // stays up until openLiveWebPage finishes.
                if (liveSimpleVo.getLiveType() == 2 || liveSimpleVo.getLiveType() == 3) {
                    enterLive(ctx, liveSimpleVo, callback);
                } else {
                    // The first callback string holds the response JSON; a null parse result takes
                    // the failure branch below.
                    LiveEntryResultVo liveResultVo = JsonUtils.parseObject(liveUrl, LiveEntryResultVo.class);
                    ToastUtils.dismissLoading();
                    if (liveResultVo != null) {
                        // The last argument is true when a linkId was given.
                        LiveShowActivity.launch(ctx, liveSimpleVo.getLiveId(), liveResultVo, !ViewUtils.isEmpty(linkId));
                        if (callback != null) {
                            callback.onEntered();
                        }
                    } else {
                        ToastUtils.showToast(ctx.getString(R.string.scho_null_data));
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /** 状态3时加入直播间，类型2、3改为网页打开 */
    public static void joinLiveByTicket(final Context ctx, final LiveSimpleVo liveSimpleVo, String linkId, final LiveEnterCallback callback) {
        // Handled the same way as joinLiveByPromotion; only the endpoint differs.
        ApiRequests.enterLive(liveSimpleVo.getLiveId(), linkId, new PagedJsonCallback() {
            @Override
            public void onListResult(String liveUrl, int total, String errMsg) {
                if (liveSimpleVo.getLiveType() == 2 || liveSimpleVo.getLiveType() == 3) {
                    enterLive(ctx, liveSimpleVo, callback);
                } else {
                    LiveEntryResultVo liveResultVo = JsonUtils.parseObject(liveUrl, LiveEntryResultVo.class);
                    ToastUtils.dismissLoading();
                    if (liveResultVo != null) {
                        LiveShowActivity.launch(ctx, liveSimpleVo.getLiveId(), liveResultVo, !ViewUtils.isEmpty(linkId));
                        if (callback != null) {
                            callback.onEntered();
                        }
                    } else {
                        ToastUtils.showToast(ctx.getString(R.string.scho_null_data));
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /** 请求直播网页地址并用WebActivity打开 */
    public static void openLiveWebPage(final Context ctx, final LiveSimpleVo liveSimpleVo, final LiveEnterCallback callback) {
        // The response string is used directly as the page URL, and the live id is attached to the
        // WebParams.
        ApiRequests.reportParams(4, liveSimpleVo.getLiveId(), "", new PagedJsonCallback() {
            @Override
            public void onListResult(String liveUrl, int total, String errMsg) {
                ToastUtils.dismissLoading();
                WebParams webParams = new WebParams(liveUrl, liveSimpleVo.getLiveName());
                webParams.setLiveId(liveSimpleVo.getLiveId());
                WebActivity.start(ctx, webParams);
                if (callback != null) {
                    callback.onEntered();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

}
