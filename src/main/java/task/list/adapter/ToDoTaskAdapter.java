package task.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.core.ui.style.color.text.TextStyler;
import app.redpoint.RedPointManager;

import java.util.List;

/**
 * Lists to-do tasks, marking those with a pending red point and opening the matching detail screen
 * on click.
 */
public class ToDoTaskAdapter extends ViewHolderListAdapter<ToDoTaskVo> {
    /**
     * The list is shared with the caller and changed in place when a task is clicked.
     */
    public List<RedPointVo> redPointList;

    public ToDoTaskAdapter(Context context, List<ToDoTaskVo> list, List<RedPointVo> redPointList) {
        super(context, list, R.layout.lv_todotask_item);
        this.redPointList = redPointList;
    }

    /**
     * Linear search by task id that returns the first match, or null when the list is null or
     * empty.
     */
    public final RedPointVo findRedPoint(long taskId) {
        if (!ViewUtils.isEmpty(redPointList)) {
            for (RedPointVo redPointVo : redPointList) {
                if (taskId == redPointVo.getObjId()) {
                    return redPointVo;
                }
            }
        }
        return null;
    }

    public final boolean hasRedPoint(long taskId) {
        if (!ViewUtils.isEmpty(redPointList)) {
            for (RedPointVo redPointVo : redPointList) {
                if (taskId == redPointVo.getObjId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void bindView(ViewHolder holder, ToDoTaskVo item, int position) {
        final View layoutItem = holder.findView(R.id.mLayoutItem);
        final ColorView viewRedPoint = holder.findView(R.id.mViewRedPoint);
        final TextView tvTitle = holder.findView(R.id.mTvTitle);
        final ColorTextView tvState = holder.findView(R.id.mTvState);
        final TextView tvTimeOut = holder.findView(R.id.mTvTimeOut);
        final TextView tvTime = holder.findView(R.id.mTvTime);
        final TextView tvPercent = holder.findView(R.id.mTvPercent);
        final View layoutProgress = holder.findView(R.id.mLayoutProgress);
        final V4_RoundProgressView roundProgressView = holder.findView(R.id.mV4_RoundProgressView);

        String str;
        // Recomputed every bind, so removing a red point followed by notifyDataSetChanged hides
        // the dot.
        viewRedPoint.setVisibility(hasRedPoint(item.getTaskId()) ? View.VISIBLE : View.GONE);
        tvTitle.setText(item.getTitle());
        layoutItem.setOnClickListener(new TaskClickListener(item));

        holder.setVisible(R.id.mViewDividerAtFirst, position == 0);

        // The date range is built once; states 2 and 3 prepend a label to it, while state 1 shows
        // it unchanged.
        str = DateUtils.formatDate(item.getBeginTime()) + " - " + DateUtils.formatDate(item.getEndTime());
        // Progress is reset to visible and the time-out hidden on each bind, since recycled rows
        // keep the last item's state.
        layoutProgress.setVisibility(View.VISIBLE);
        tvTimeOut.setVisibility(View.GONE);
        // For state 1, any execute state other than 1, 2 or 3 leaves the previous row's text and
        // colors on tvState.
        if (item.getState() == 1) {
            tvState.setVisibility(View.VISIBLE);
            tvTime.setText(str);

            if (item.getTaskExecuteState() == 1) {
                tvState.setText(context.getString(R.string.todo_task_fragment_adapter_001));
                TextStyler.applyTextColor(tvState, ContextCompat.getColor(context, R.color.v4_sup_ffb300), false);
                TextStyler.applyBorderColor(tvState, ContextCompat.getColor(context, R.color.v4_sup_ffb300), false);
                tvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_bdc3d3));
                roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_text_aaaaaa));
            } else if (item.getTaskExecuteState() == 2) {
                tvState.setText(context.getString(R.string.todo_task_fragment_adapter_002));
                TextStyler.applyTextColor(tvState, ContextCompat.getColor(context, R.color.v4_sup_25c97c), false);
                TextStyler.applyBorderColor(tvState, ContextCompat.getColor(context, R.color.v4_sup_25c97c), false);
                tvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            } else if (item.getTaskExecuteState() == 3) {
                // An expired task that may still be done looks like state 2 and additionally shows
                // the time-out label.
                if (item.getDoAfterExpire() == 1) {
                    tvState.setText(context.getString(R.string.todo_task_fragment_adapter_002));
                    TextStyler.applyTextColor(tvState, ContextCompat.getColor(context, R.color.v4_sup_25c97c), false);
                    TextStyler.applyBorderColor(tvState, ContextCompat.getColor(context, R.color.v4_sup_25c97c), false);
                    tvTimeOut.setVisibility(View.VISIBLE);
                    tvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                } else {
                    tvState.setText(context.getString(R.string.todo_task_fragment_adapter_003));
                    TextStyler.applyTextColor(tvState, ContextCompat.getColor(context, R.color.v4_text_999999), false);
                    TextStyler.applyBorderColor(tvState, ContextCompat.getColor(context, R.color.v4_text_999999), false);
                    tvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_9b9ea4));
                    roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_text_aaaaaa));
                }
            }

            // 进度百分比
            int percent = Math.round(item.getTaskItemFinishedCount() * 100f / item.getTaskItemCount());
            tvPercent.setText(String.format("%d%%", percent));
            roundProgressView.setRoundProgress(percent);

        } else {
            tvState.setVisibility(View.GONE);
            layoutProgress.setVisibility(View.GONE);
            tvPercent.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
            roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));

            // States other than 1, 2 and 3 leave tvTime with the text from the previous bind.
            if (item.getState() == 2) {
                str = context.getString(R.string.todo_task_fragment_adapter_004) + str;
                tvTime.setText(str);
            } else if (item.getState() == 3) {
                str = context.getString(R.string.todo_task_fragment_adapter_005) + str;
                tvTime.setText(str);
            }
        }
    }

    public class TaskClickListener implements View.OnClickListener {
        public ToDoTaskVo task;

        public TaskClickListener(ToDoTaskVo task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            // The red point is removed locally and redrawn before RedPointManager is told, so the
            // dot disappears at once.
            if (null != task) {
                RedPointVo redPoint = findRedPoint(task.getTaskId());
                if (null != redPoint) {
                    redPointList.remove(redPoint);
                    notifyDataSetChanged();
                    RedPointManager.removeRedPoint(redPoint);
                }

                // Execute state 1 opens the info screen by task id as a string; every other state
                // passes the whole task to TaskDetailActivity.
                if (task.getTaskExecuteState() == 1) {
                    TaskDetailInfoActivity.start(context, task.getTaskId() + "", true);
                } else {
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskVo", task);
                    context.startActivity(intent);
                }

            }
        }
    }
}
