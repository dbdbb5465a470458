/*
 * Binds one row for a user's task. The row shows the avatar, name and task name, an optional
 * category tag, a rounded percentage on a progress ring, and status tags plus a time line chosen
 * from taskUserState, taskExecuteState and doAfterExpire. Three colours (active, timeout,
 * inactive) are resolved once in the constructor and reused on every bind for tag text, tag
 * borders, the percentage and the ring. setTopLineVisible lets the caller show a divider above the
 * first row, and tapping any row opens task info for that user and task.
 */
package supervise.situation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.core.ui.style.color.text.TextStyler;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 任务完成情况用户列表
 */
public class TaskUserAdapter extends ViewHolderListAdapter<InspectorsTaskUserVo> {

    /**
     * Defaults to false, which hides the top line on every row.
     */
    public boolean topLineVisible = false;

    /**
     * Resolved once from the constructor's context. colorTimeout and colorInactive are set the
     * same way.
     */
    public int colorActive;

    public int colorTimeout;

    public int colorInactive;

    public TaskUserAdapter(final Context context, final List<InspectorsTaskUserVo> dataList) {
        super(context, dataList, R.layout.lv_inspectors_task_user_item);
        colorActive = ContextCompat.getColor(context, R.color.v4_sup_25c97c);
        colorTimeout = ContextCompat.getColor(context, R.color.v4_sup_fb4e4e);
        colorInactive = ContextCompat.getColor(context, R.color.v4_sup_9b9ea4);
    }

    @Override
    public void bindView(final ViewHolder holder, final InspectorsTaskUserVo item, int position) {
        View mViewTopLine = holder.findView(R.id.mViewTopLine);
        RoundedImageView mIvHeader = holder.findView(R.id.mIvHeader);
        TextView mTvUserName = holder.findView(R.id.mTvUserName);
        TextView mTvTaskName = holder.findView(R.id.mTvTaskName);
        ColorTextView mTvTaskTag = holder.findView(R.id.mTvTaskTag);
        ColorTextView mTvDoingTag = holder.findView(R.id.mTvDoingTag);
        ColorTextView mTvTimeoutTag = holder.findView(R.id.mTvTimeoutTag);
        TextView mTvTime = holder.findView(R.id.mTvTime);
        V4_RoundProgressView mV4_RoundProgressView = holder.findView(R.id.mV4_RoundProgressView);
        TextView mTvPercent = holder.findView(R.id.mTvPercent);
        TextView mTvPercentMark = holder.findView(R.id.mTvPercentMark);

        // Even when enabled, only position 0 shows the line.
        if (topLineVisible) {
            mViewTopLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } else {
            mViewTopLine.setVisibility(View.GONE);
        }

        ImageLoader.displayAvatar(mIvHeader, item.getAvatar(), item.getSex());
        mTvUserName.setText(item.getRealName());
        mTvTaskName.setText(item.getTaskName());

        // Only type 1 shows the tag. TextUtils.isEmpty treats both null and "" as empty, and
        // either one falls back to a default label.
        if (item.getType() == 1) {
            if (TextUtils.isEmpty(item.getClassifyName())) {
                mTvTaskTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_001));
            } else {
                mTvTaskTag.setText(item.getClassifyName());
            }
            mTvTaskTag.setVisibility(View.VISIBLE);
        } else {
            mTvTaskTag.setVisibility(View.GONE);
        }
        // Rounds down, so the ring never shows more than what is done, e.g. 2 of 3 items gives
        // 66.67, shown as 66. A zero item count skips the division and stays at 0.
        int percent = 0;
        if (item.getTaskItemCount() > 0) {
            percent = (int) Math.floor(item.getTaskItemFinishedCount() * 100.0f / item.getTaskItemCount());
        }
        mTvPercent.setText("" + percent);
        mV4_RoundProgressView.setRoundProgress(percent);

        if (item.getTaskUserState() == 1) { // 未完成
            if (item.getTaskExecuteState() == 1) { // 未执行
                mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_009));
                TextStyler.setTextColor(mTvDoingTag, colorInactive, true);
                TextStyler.setBorderColor(mTvDoingTag, colorInactive, true);
                mTvDoingTag.setVisibility(View.VISIBLE);
                mTvTimeoutTag.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
            } else if (item.getTaskExecuteState() == 2) { // 进行中
                mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_002));
                TextStyler.setTextColor(mTvDoingTag, colorActive, true);
                TextStyler.setBorderColor(mTvDoingTag, colorActive, true);
                mTvDoingTag.setVisibility(View.VISIBLE);
                mTvTimeoutTag.setVisibility(View.GONE);
                // The remaining-time diff is formatted by DateUtils and inserted into the "in
                // progress" time string.
                mTvTime.setText(context.getString(R.string.inspectors_task_user_list_adapter_003, DateUtils.formatTimeDiff(context, item.getTimeRemainingDiff())));
                mTvTime.setVisibility(View.VISIBLE);
                mTvPercent.setTextColor(colorActive);
                mTvPercentMark.setTextColor(colorActive);
                mV4_RoundProgressView.setRoundForegroundColor(colorActive);
            } else { // 已结束
                // When work may continue after expiry, the row shows both the status tag and a
                // timeout tag in the timeout colour. The time line then shows the overdue diff
                // instead of the remaining one.
                if (item.getDoAfterExpire() == 1) { // 继续执行
                    mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_004));
                    TextStyler.setTextColor(mTvDoingTag, colorActive, true);
                    TextStyler.setBorderColor(mTvDoingTag, colorActive, true);
                    mTvDoingTag.setVisibility(View.VISIBLE);
                    mTvTimeoutTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_005));
                    TextStyler.setTextColor(mTvTimeoutTag, colorTimeout, true);
                    TextStyler.setBorderColor(mTvTimeoutTag, colorTimeout, true);
                    mTvTimeoutTag.setVisibility(View.VISIBLE);
                    mTvTime.setText(context.getString(R.string.inspectors_task_user_list_adapter_006, DateUtils.formatTimeDiff(context, item.getTimeOutDiff())));
                    mTvTime.setVisibility(View.VISIBLE);
                    mTvPercent.setTextColor(colorActive);
                    mTvPercentMark.setTextColor(colorActive);
                    mV4_RoundProgressView.setRoundForegroundColor(colorActive);
                } else { // 不继续执行
                    mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_007));
                    TextStyler.setTextColor(mTvDoingTag, colorInactive, true);
                    TextStyler.setBorderColor(mTvDoingTag, colorInactive, true);
                    mTvDoingTag.setVisibility(View.VISIBLE);
                    mTvTimeoutTag.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.GONE);
                    mTvPercent.setTextColor(colorInactive);
                    mTvPercentMark.setTextColor(colorInactive);
                    mV4_RoundProgressView.setRoundForegroundColor(colorInactive);
                }
            }
        } else { // 已完成
            mTvDoingTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_008));
            TextStyler.setTextColor(mTvDoingTag, colorInactive, true);
            TextStyler.setBorderColor(mTvDoingTag, colorInactive, true);
            mTvDoingTag.setVisibility(View.VISIBLE);
            if (item.getTaskUserState() == 2) {
                mTvTimeoutTag.setVisibility(View.GONE);
            } else {
                mTvTimeoutTag.setText(context.getString(R.string.inspectors_task_user_list_adapter_005));
                TextStyler.setTextColor(mTvTimeoutTag, colorInactive, true);
                TextStyler.setBorderColor(mTvTimeoutTag, colorInactive, true);
                mTvTimeoutTag.setVisibility(View.VISIBLE);
            }
            // Joda DateTime reads the finish time in the default time zone and formats it as
            // year.month.day and 24-hour hour:minute.
            mTvTime.setText(new DateTime(item.getFinishTime()).toString("yyyy.MM.dd HH:mm"));
            mTvTime.setVisibility(View.VISIBLE);
            mTvPercent.setTextColor(colorActive);
            mTvPercentMark.setTextColor(colorActive);
            mV4_RoundProgressView.setRoundForegroundColor(colorActive);
        }
        // The whole row is clickable. A new listener is set on each bind, so it always uses the
        // current item's user and task ids.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperviseStudyTaskInfoActivity.start(context, item.getUserId(), item.getTaskId());
            }
        });
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

}
