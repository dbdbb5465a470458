/*
 * Sets a task item's status label from its objType. Types 1 to 13, 22 and 23 each get a localized
 * string, and any other type hides the view. Type 1 adds the item's column name to its label. Type
 * 2 depends on the resit flag, and when resits are allowed it is the one case that marks the view
 * selected.
 */
package app.task.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;

public class TaskDetailTextHelper {

    /**
     * The TextView may be recycled. Selected state is reset first so only the resit case leaves it
     * selected. The default branch hides the view, and visibility is restored first so a
     * recycled view hidden once is shown again for a known type.
     */
    public static void bindStatusText(TextView textView, TaskDetailItemVo item) {

        textView.setSelected(false);
        textView.setVisibility(View.VISIBLE);

        switch (item.getObjType()) {
            case 1: {
                String columnName = item.getColumnName();
                // An empty or null column name falls back to a generic label. Otherwise the prefix
                // string and the name are joined with no separator added.
                if (TextUtils.isEmpty(columnName)) {
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_001));
                } else {
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_002) + columnName);
                }
                break;
            }
            case 2:
                // Only a value of exactly 1 gets the resit label. Any other value gets the plain
                // type-2 label, with selected left false from the reset above.
                if (item.getIsAllowResit() == 1) {
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_017));
                    textView.setSelected(true);
                } else {
                    textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_003));
                }
                break;
            // Types 3 to 13 each map to one fixed string. Types 14 to 21 have no case and fall to
            // the default.
            case 3:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_004));
                break;
            case 4:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_005));
                break;
            case 5:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_006));
                break;
            case 6:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_007));
                break;
            case 7:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_008));
                break;
            case 8:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_009));
                break;
            case 9:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_010));
                break;
            case 10:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_011));
                break;
            case 11:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_012));
                break;
            case 12:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_013));
                break;
            case 13:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_014));
                break;
            case 22:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_015));
                break;
            case 23:
                textView.setText(textView.getContext().getString(R.string.todo_task_detail_adapter_018));
                break;
            // The text from an earlier binding stays in the view but is not visible while it is
            // hidden.
            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

}
