/*
 * Holds a process-wide map from task id to a completion flag. A separate helper turns a task's
 * submission type and review fields into the status text on a TextView. The map is static and
 * created on the first setCompleted, so reads before then report false. The text helper shares no
 * state with the map.
 */
package app.course.resource;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import java.util.HashMap;
import java.util.Map;

public class CourseTaskStatus {
    /**
     * 完成状态缓存.
     * key为任务id,value为完成状态.
     */
    public static Map<Long, Boolean> completionCache;

    /**
     * Returns false when the map does not exist yet or has no entry for the id. The null checks
     * run before the Boolean is unboxed.
     */
    public static boolean isCompleted(long taskId) {
        return completionCache != null && completionCache.get(taskId) != null && completionCache.get(taskId);
    }

    /**
     * Creates the map on first use. A later call for the same id overwrites the earlier flag.
     */
    public static void setCompleted(long taskId, boolean completed) {
        if (completionCache == null)
            completionCache = new HashMap<>();
        completionCache.put(taskId, completed);
    }

    /**
     * 设置任务状态文字,未知类型时隐藏控件
     *
     * @param taskStatuTv    显示任务状态控件
     * @param taskCommitType 任务提交类型
     * @param examStatusTag  类型1时显示的状态文字,为空时显示默认文字
     * @param hasCheckServer 类型4时为1则显示选中状态
     * @param auditStatus    类型4时的审核状态
     */
    public static void setStatusText(TextView taskStatuTv, int taskCommitType, String examStatusTag, int hasCheckServer, int auditStatus) {
        // Selection and visibility are reset first, so a selected state or GONE left by an earlier
        // call on the same view does not carry over.
        taskStatuTv.setSelected(false);
        taskStatuTv.setVisibility(View.VISIBLE);
        switch (taskCommitType) {
            case 1:
                // Type 1 shows the default text when the tag is null or empty, and otherwise a
                // formatted text containing the tag. Type 3 reuses that same default text.
                if (TextUtils.isEmpty(examStatusTag))
                    taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_003));
                else
                    taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_004, examStatusTag));
                break;
            case 2:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_005));
                break;
            case 3:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_003));
                break;
            case 4:
                // hasCheckServer == 1 takes precedence over auditStatus and is the only branch
                // that marks the view selected. auditStatus 2 is checked only when hasCheckServer
                // is not 1.
                if (hasCheckServer == 1) {
                    taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_015));
                    taskStatuTv.setSelected(true);
                } else if (auditStatus == 2) {
                    taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_013));
                } else
                    taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_006));
                break;
            case 5:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_007));
                break;
            case 6:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_008));
                break;
            case 7:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_009));
                break;
            case 10:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_010));
                break;
            case 11:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_012));
                break;
            case 12:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_017));
                break;
            case 13:
                taskStatuTv.setText(taskStatuTv.getContext().getString(R.string.class_task_list_adapter_018));
                break;
            default:
                // Unknown types hide the view; it is made visible again at the start of each call.
                taskStatuTv.setVisibility(View.GONE);
                break;
        }
    }
}
