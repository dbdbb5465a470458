package app.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;

/**
 * 从课程等对象进入与它关联的活动。
 */
public class ActivityEntryHelper {

    public static void open(Context context, String activityId, String enterObjType, String enterObjId) {
        Intent intent = new Intent(context, ActivityInfoActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("enterObjType", enterObjType);
        intent.putExtra("enterObjId", enterObjId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
