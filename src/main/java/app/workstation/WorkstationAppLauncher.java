/*
 * Helpers for the workstation screens. Two launchers fetch the main record for a data id, then
 * open either the detail page of an existing submission or the editor. An event writer saves an
 * AppEvent through OrmDbManager, and view helpers switch enabled state together with padding. The
 * two launchers differ only in which editor entry point they call.
 */
package app.workstation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitResultVo;

import app.client.core.event.AppEvent;
import app.ui.base.toast.ToastUtils;
import app.util2.OrmDbManager;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

public class WorkstationAppLauncher {
    /**
     * A loading indicator is shown first and dismissed on both the error path and the result path.
     * The code and msg of a successful result are not used.
     */
    public static void openAppAfterSubmit(Context context, long dataId, long appId) {
        ToastUtils.showLoading(context);
        ApiRequests.getMainRecord(dataId, new PagedJsonCallback() {
            @Override
            public void onError(int status, String msg) {
                // The error message is shown before the indicator is dismissed, and no screen is
                // opened.
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
            }

            @Override
            public void onListResult(String response, int code, String msg) {
                ToastUtils.dismissLoading();
                // The response is parsed as a SubmitResultVo, which carries both the submit id and
                // the main id used by the branch below.
                SubmitResultVo submitResultVo = JsonUtils.fromJson(response, SubmitResultVo.class);
                // an existing submission opens its detail page, otherwise the editor
                if (submitResultVo.getSubmitId() > 0) {
                    WorkstationAppDetailActivity.start(context, submitResultVo.getSubmitId());
                } else {
                    WorkstationAppEditorActivity.startFromWorkstation(context, submitResultVo.getMainId(), appId);
                }
            }
        });
    }

    /**
     * Same flow as openAppAfterSubmit. The detail branch is identical; only the editor entry
     * differs, startFromTask instead of startFromWorkstation.
     */
    public static void openAppEditorAfterSubmit(Context context, long dataId, long appId) {
        ToastUtils.showLoading(context);
        ApiRequests.getMainRecord(dataId, new PagedJsonCallback() {
            @Override
            public void onError(int status, String msg) {
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
            }

            @Override
            public void onListResult(String response, int code, String msg) {
                ToastUtils.dismissLoading();
                SubmitResultVo submitResultVo = JsonUtils.fromJson(response, SubmitResultVo.class);
                // an existing submission opens its detail page, otherwise the editor
                if (submitResultVo.getSubmitId() > 0) {
                    WorkstationAppDetailActivity.start(context, submitResultVo.getSubmitId());
                } else {
                    WorkstationAppEditorActivity.startFromTask(context, submitResultVo.getMainId(), appId);
                }
            }
        });
    }

    public static void postEvent(String eventId, String data) {
        // The event is stored through OrmDbManager rather than dispatched, so anything reading it
        // must read it back from storage.
        OrmDbManager.save(new AppEvent(eventId, data));
    }

    public static void setViewEnabledWithPadding(View v, boolean isEnabled) {
        Context context = v.getContext();
        v.setEnabled(isEnabled);
        // Enabled views get 10 dp left and right and 13 dp top and bottom, each converted to
        // pixels. Disabled views lose all padding, so enabling a view again sets these fixed
        // values, not any padding it had before.
        if (isEnabled) {
            v.setPadding(ViewUtils.dpToPx(context, 10.0F), ViewUtils.dpToPx(context, 13.0F),
                    ViewUtils.dpToPx(context, 10.0F), ViewUtils.dpToPx(context, 13.0F));
        } else {
            v.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Style of a tap-to-pick value: enabled with the same padding as an input while editable,
     * disabled and flush when read-only.
     */
    public static void setEditStyle(TextView v, boolean editable) {
        setViewEnabledWithPadding(v, editable);
    }
}
