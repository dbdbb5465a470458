/*
 * Requests the evaluation result for a topic and evaluation id and acts on the reply. A non-empty
 * result with comType 1 opens the result screen, and any other non-empty result shows a message.
 * An empty result runs the caller's fallback or, if there is none, a single-button dialog. Request
 * errors show the server's info text as a toast.
 */
package study.evaluation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;

import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;

import org.json.JSONObject;

public class EvaluationUtils {
    /**
     * Called when the result is empty; passing null to requestEvaluation shows the default dialog
     * instead.
     */
    public interface EvaluationFallback {
        /**
         * 结果为空时的备用操作
         */
        public void onFallback();
    }

    /**
     * 请求测评结果，comType为1时打开结果界面，否则提示
     *
     * @param context     来源的上下文
     * @param isClose     查看结果后是否关闭来源界面
     * @param topicID     专题ID
     * @param evaluatonID 测评ID
     * @param fallback    结果为空时的备用操作，为空时弹出提示框
     */
    public static void requestEvaluation(final Context context, final boolean isClose, long topicID, long evaluatonID, final EvaluationFallback fallback) {
        ApiRequests.submitExamResult(topicID, evaluatonID, new JsonResponseCallback() {

            @Override
            public void onError(int flowCode, String info) {
                super.onError(flowCode, info);
                ToastUtils.showToast(info);
            }

            @Override
            public void onObjectMessage(JSONObject jsonObject, String message) {
                super.onObjectMessage(jsonObject, message);
                // An empty JSON object counts as no result, and only in that case is the fallback
                // used.
                if (jsonObject.length() > 0) {
                    CpCpqResultVo mVo = JsonUtils.fromJson(jsonObject.toString(), CpCpqResultVo.class);
                    // The parsed result object is passed whole to the result screen under its
                    // EXTRA_RESULT key.
                    if (mVo.getComType() == 1) {
                        Intent intent = new Intent(context, EvaluationResultActivity.class);
                        intent.putExtra(EvaluationResultActivity.EXTRA_RESULT, mVo);
                        context.startActivity(intent);
                        // isClose requires context to be an Activity, since it is cast to one to
                        // finish the source screen after the result screen starts.
                        if (isClose) {
                            ((Activity) context).finish();
                        }
                    } else {
                        ToastUtils.showToast(context.getString(R.string.evaluation_utils_001));
                    }
                } else {
                    if (fallback != null) {
                        fallback.onFallback();
                    } else {
                        // Both listener methods are empty, so the dialog only informs the user and
                        // then closes.
                        new ConfirmDialog(context, context.getString(R.string.evaluation_utils_002), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSure(boolean isCancel) {
                            }

                            @Override
                            public void onCancel(boolean isCancel) {
                            }

                        }).singleButton().show();
                    }

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (fallback == null) {
                    ToastUtils.cancel();
                }
            }
        });
    }
}
