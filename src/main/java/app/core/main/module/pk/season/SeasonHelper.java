package app.core.main.module.pk.season;

import android.content.Context;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKHomeActivity;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKSeasonEndActivity;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkIndexVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;

/**
 * 打开一个炫技赛赛季: 先取赛季信息, 已结束(timeState 2)的打开赛季总结, 未开始(0)的提示, 进行中的进入赛场。
 */
public class SeasonHelper {

    public interface SeasonCallback {
        void onSuccess();

        void onFailure();
    }

    public static void openSeason(final Context context, final long seasonId, final SeasonCallback callback) {
        ToastUtils.showLoading(context);
        ApiRequests.querySeasonInfo(seasonId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onListResult(String json, int total, String msg) {
                ToastUtils.dismissLoading();
                PkIndexVo indexVo = JsonUtils.parseObject(json, PkIndexVo.class);
                if (indexVo == null || indexVo.getSeasonInfo() == null) {
                    ToastUtils.showToast(context.getString(R.string.scho_null_data));
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                int timeState = indexVo.getSeasonInfo().getTimeState();
                if (timeState == 0) {
                    ToastUtils.showToast(context.getString(R.string.pk_list_activity_003));
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                if (timeState == 2) {
                    PKSeasonEndActivity.start(context, seasonId, indexVo);
                } else {
                    PKHomeActivity.start(context, seasonId, indexVo);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
