package app.core.main.module.extension.launcher;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;

/**
 * 打开轮播图上的扩展功能: 编号是工作站应用的表单, 打开该应用去填写。
 */
public class FeatureLauncher {

    public static void launch(Context context, long objId) {
        WorkstationAppEditorActivity.startFromWork(context, objId);
    }
}
