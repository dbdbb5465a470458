/*
 * Opens the course module's practice list for the current user. It shows a loading indicator,
 * fetches a user id and token through ApiRequests.loadUserOnly, and hands them to
 * ZnPracticeManager through setUser. It then opens the list for the given key and forwards the
 * module's result to the optional PracticeCallback.
 */
package app.media;

import android.app.Activity;

import com.pingan.course.module.practicepartner.ZnPracticeManager;
import com.sylefen.saas_reconfiguration.modules.zhiniao.bean.ZhiNiaoTokenVo;

import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

public class PracticeLauncher {
    public interface PracticeCallback {
        public void onSuccess();

        public void onFail(int errorCode);
    }

    public static void openPractice(final Activity context, final String key, final PracticeCallback callback) {
        ToastUtils.showLoading(context);
        ApiRequests.loadUserOnly(new PagedJsonCallback() {
            @Override
            public void onError(int status, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
                if (callback != null) {
                    // The request's status code is passed on as the error code.
                    callback.onFail(status);
                }
            }

            @Override
            public void onListResult(String response, int code, String msg) {
                ToastUtils.dismissLoading();
                ZhiNiaoTokenVo vo = JsonUtils.fromJsonOrNull(response, ZhiNiaoTokenVo.class);
                // If the response does not parse, the loading indicator is dismissed, but no
                // callback method runs and no message is shown.
                if (vo != null) {
                    // setUser runs first, so the manager already holds the id and token when the
                    // list is opened.
                    ZnPracticeManager.getInstance().setUser(vo.getUserId(), vo.getToken());
                    ZnPracticeManager.getInstance().openMyPracticeList(context, key, new ZnPracticeManager.ZnPracticeCallback() {
                        @Override
                        public void faile(int fCode) {
                            ToastUtils.showToast("FAILED：" + fCode);
                            if (callback != null) {
                                callback.onFail(fCode);
                            }
                        }

                        @Override
                        public void success() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }
}
