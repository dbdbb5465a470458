/*
 * Shows a full-screen promotion image and, after fixed delays, reports that it was shown and then
 * acts on the promotion's content type. The image view schedules two tasks: one at 500 ms calls
 * the caller's onShown, and one at 800 ms opens a live list, fetches the place record and passes
 * the response to PromotionJumper, or shows an unsupported message. Every branch closes the dialog
 * through cancel, either directly or from a request or jump callback. That cancel also hides the
 * loading indicator that the fetch path shows.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.live.promotion.PromotionJumper;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.home.bean.PromotionPlaceVo;

public class PromotionDialog extends BaseDialog<PromotionDialog> {

    /**
     * The promotion is read while the view is built and the callback at 500 ms, so neither may be
     * null.
     */
    public final PromotionPlaceVo promotion;
    public final PromotionCallback callback;

    public PromotionDialog(Context context, PromotionPlaceVo promotion, PromotionCallback callback) {
        super(context, R.style.Scho_Dialog_Fullscreen);
        this.promotion = promotion;
        this.callback = callback;
        cancelable(false);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Hiding the loading indicator here covers every exit, including the content type 1 path
        // that shows it before the request.
        ToastUtils.hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null){
            ViewUtils.setupFullscreen(window);
        }
        setContentView(R.layout.second_floor_dialog);
        ImageView mIvContent = (ImageView) findViewById(R.id.mIvContent);
        ImageLoader.displayImage(mIvContent, promotion.getImgUrl(), R.drawable.none, R.drawable.none);
        // Both tasks are posted on the image view, so they run on the UI thread, the 500 ms one
        // first.
        mIvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onShown();
            }
        }, 500);
        mIvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (promotion.getContentType() == 2) {
                    PromotionJumper.openLiveList(context, promotion.getPlaceRecordId());
                    cancel();
                } else if (promotion.getContentType() == 1) {
                    ToastUtils.showLoading(context);
                    // The place record id and content id select the record; on error the message
                    // is shown and the dialog closes.
                    ApiRequests.fetchPlaceRecord(promotion.getPlaceRecordId(), promotion.getContentId(), new PagedJsonCallback() {
                        @Override
                        public void onError(int statusCode, String error) {
                            PromotionDialog.this.showToast(error);
                            PromotionDialog.this.cancel();
                        }

                        @Override
                        public void onListResult(String responseString, int offset, String list) {
                            PromotionJumper.handlePromotion(context, responseString, new PromotionJumper.PromotionCallback() {

                                @Override
                                public void onEntered() {
                                    PromotionDialog.this.cancel();
                                }

                                @Override
                                public void onFailed() {
                                    PromotionDialog.this.cancel();
                                }
                            });
                        }
                    });
                } else {
                    PromotionDialog.this.showToast(context.getString(R.string.scho_not_support));
                    cancel();
                }
            }
        }, 800);
    }

    public interface PromotionCallback {
        void onShown();
    }
}
