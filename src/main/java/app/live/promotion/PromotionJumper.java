/*
 * Turns promotion data into navigation. openLiveList starts the live list screen for a placement
 * record id. handlePromotion parses the JSON payload; for object type 1 it requests the live's
 * entry data and enters through LiveEnterHelper's checked path, and any other type is rejected.
 * The failures found here (unparsable payload, request error, unsupported type) hide the loading
 * indicator, then report onFailed. The result of entering is passed on unchanged to the optional
 * callback.
 */
package app.live.promotion;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.home.bean.PromotionContentVo;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;
import live.player.LiveEnterHelper;

public class PromotionJumper {
    public static void openLiveList(Context context, long placeRecordId) {
        // Passes a fixed title and the placement record id as extras.
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra("title", "酷推");
        intent.putExtra("placeRecordId", placeRecordId);
        context.startActivity(intent);
    }

    /**
     * 处理推广
     */
    public static void handlePromotion(final Context context, String promotionResponse, final PromotionCallback callback) {
        final PromotionContentVo content = JsonUtils.parseJson(promotionResponse, PromotionContentVo.class);
        // A payload that could not be parsed ends here, with the loading indicator hidden and
        // onFailed reported.
        if (content == null) {
            ToastUtils.hideLoading();
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        if (content.getObjType() == 1) {//直播
            // The object id is turned into a string by concatenation for the request.
            ApiRequests.sendLiveEnter("" + content.getObjId(), new PagedJsonCallback() {
                @Override
                public void onListResult(String response, int statusCode, String message) {
                    final LiveSimpleVo liveSimpleVo = JsonUtils.parseObject(response, LiveSimpleVo.class);
                    // The promotion ticket is passed with the parsed live, and the helper's
                    // outcome is forwarded to the caller's callback.
                    LiveEnterHelper.enterLiveWithCheck(context, liveSimpleVo, content.getPromotionTicket(), new LiveEnterHelper.LiveEnterCallback() {
                        @Override
                        public void onEntered() {
                            if (callback != null) {
                                callback.onEntered();
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    });
                }

                @Override
                public void onError(int hCode, String errorMessage) {
                    // The indicator is hidden and the server's message shown before the failure is
                    // reported.
                    ToastUtils.hideLoading();
                    ToastUtils.showToast(errorMessage);
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            });
        } else {
            // Any object type other than 1 shows the unsupported message and counts as a failure.
            ToastUtils.hideLoading();
            ToastUtils.showToast(context.getString(R.string.scho_not_support));
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * Receives the outcome of handlePromotion; either method may run on failure paths, and a null
     * callback is allowed.
     */
    public interface PromotionCallback {
        void onEntered();

        void onFailed();
    }
}
