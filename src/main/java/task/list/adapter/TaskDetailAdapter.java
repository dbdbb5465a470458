package task.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.list.refresh.ViewHolder;
import app.task.detail.TaskDetailTextHelper;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;

import app.ui.base.toast.ToastUtils;

import java.util.List;

/**
 * Flat list of task items in which consecutive items sharing a stage id form one collapsible group
 * headed by that stage's title.
 */
public class TaskDetailAdapter extends ViewHolderListAdapter<TaskDetailItemVo> {
    // 每个阶段的展开状态
    public LongSparseArray<Boolean> expandedStages;
    // 是否不做规则分组
    public boolean isGroupingDisabled = false;
    public boolean isHighlighted = false;
    // 是否过关模式
    public boolean isPassMode = false;
    // 是否显示特殊类型子项
    public boolean isSpecialTypeVisible = false;

    /**
     * When set, an item is dimmed and its click shows a toast unless it is accessible (see
     * isItemAccessible).
     */
    public boolean isLocked = false;

    public OnStageItemClickListener itemClickListener;

    public TaskDetailAdapter(Context context, List<TaskDetailItemVo> list) {
        super(context, list, R.layout.task_item);

        // Stages missing from this map count as expanded, because every lookup defaults to true.
        expandedStages = new LongSparseArray<>();
    }

    /**
     * An item is accessible only when no earlier item has an id above 0; position 0 is always
     * accessible. Each call scans backwards, costing O(position).
     */
    public final boolean isItemAccessible(int position) {
        if (0 == position) return true;
        boolean accessible = true;
        for (int i = position - 1; i > -1; i--) {
            if (getItem(i).getId() > 0) {
                accessible = false;
                break;
            }
        }
        return accessible;
    }

    public boolean isStageExpanded(int position) {
        // Throws if the item has no stage info.
        return expandedStages.get(getItem(position).getStageInfo().getId(), true);
    }

    public void toggleStageExpanded(int position) {
        if (!isGroupingDisabled) {
            final long id = getItem(position).getStageInfo().getId();
            // Flips the stage's state, where a stage never stored flips from expanded to
            // collapsed.
            expandedStages.put(id, !expandedStages.get(id, true));
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnStageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindView(final ViewHolder holder, final TaskDetailItemVo item, final int position) {
        final View layoutContent = holder.findView(R.id.mLayoutContent);
        final View viewDividerGroup = holder.findView(R.id.mViewDividerGroup);
        final View viewDividerTop = holder.findView(R.id.mViewDividerTop);

        // 规则分组
        final View layoutGroup = holder.findView(R.id.mLayoutGroup);
        final ImageView ivExamFlag = holder.findView(R.id.mIvExamFlag);
        final TextView tvGroupTitle = holder.findView(R.id.mTvGroupTitle);
        final ImageView ivGroupExpend = holder.findView(R.id.mIvGroupExpend);

        // 子项
        final View layoutChild = holder.findView(R.id.mLayoutChild);
        final TextView tvChildTitle = holder.findView(R.id.mTvChildTitle);
        final TextView tvNeed = holder.findView(R.id.mTvNeed);
        final TextView tvResult = holder.findView(R.id.mTvResult);
        final TextView tvTag = holder.findView(R.id.mTvTag);
        final View dividerLast = holder.findView(R.id.mViewDividerLast);

        final ImageView ivLock = holder.findView(R.id.mIvLock);
        // Both branches set alpha, backgrounds and the lock icon, because recycled holders keep
        // the values from their last item.
        if (isLocked && !isItemAccessible(position)) {
            layoutContent.setAlpha(0.35f);
            layoutGroup.setBackground(null);
            layoutChild.setBackground(null);
            ivLock.setVisibility(View.VISIBLE);
        } else {
            layoutContent.setAlpha(1f);
            layoutGroup.setBackgroundResource(R.drawable.v4_dra_bg_clickable);
            layoutChild.setBackgroundResource(R.drawable.v4_dra_bg_clickable);
            ivLock.setVisibility(View.INVISIBLE);
        }

        final long stageId = item.getStageInfo().getId();
        // The first row always shows the group divider. With grouping disabled it shows a top
        // divider instead of a header.
        if (0 == position) {
            viewDividerGroup.setVisibility(View.VISIBLE);

            if (isGroupingDisabled) {
                layoutGroup.setVisibility(View.GONE);
                viewDividerTop.setVisibility(View.VISIBLE);
            } else {
                layoutGroup.setVisibility(View.VISIBLE);
                viewDividerTop.setVisibility(View.GONE);
                tvGroupTitle.setText(item.getStageInfo().getTitle());
            }
        } else {
            // A header appears only where the stage id differs from the previous item, so items of
            // one stage must be adjacent or the stage is split into several headers.
            if (item.getStageInfo().getId() == getItem(position - 1).getStageInfo().getId()) {
                layoutGroup.setVisibility(View.GONE);
                viewDividerGroup.setVisibility(View.GONE);
            } else {
                viewDividerGroup.setVisibility(View.VISIBLE);
                if (isGroupingDisabled) {
                    ViewUtils.setVisible(layoutGroup, false);
                } else {
                    ViewUtils.setVisible(layoutGroup, true);
                    tvGroupTitle.setText(item.getStageInfo().getTitle());
                }
            }
            viewDividerTop.setVisibility(View.GONE);
        }

        // With grouping disabled every row is treated as expanded.
        if (isGroupingDisabled || expandedStages.get(stageId, true)) {
            ivGroupExpend.setSelected(true);

            // Items with a negative id are header-only placeholders with no child row.
            if (item.getId() < 0) {
                layoutChild.setVisibility(View.GONE);
                dividerLast.setVisibility(View.GONE);
            } else {
                layoutChild.setVisibility(View.VISIBLE);
                // 规则内容
                tvChildTitle.setText(item.getObjName());
                // 是否必须规则
                ViewUtils.setVisible(tvNeed, item.getRequireLevel() == 1);
                TaskDetailTextHelper.bindStatusText(tvTag, item);
                // 是否考核主体
                if (isPassMode) {
                    if (item.getIsSelectedForPass() == 1) {
                        if (item.getTaskItemResultState() == 1) {
                            ivExamFlag.setVisibility(View.VISIBLE);
                            ivExamFlag.setImageResource(R.drawable.task_details_icon_hourglass);
                        } else if (item.getTaskItemResultState() == 2) {
                            ivExamFlag.setVisibility(View.VISIBLE);
                            ivExamFlag.setImageResource(R.drawable.task_details_icon_warning);
                        } else {
                            ivExamFlag.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ivExamFlag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ivExamFlag.setVisibility(View.INVISIBLE);
                }

                // 任务结果
                boolean canResultVisible;
                // Object types 1, 4 and 5 never show a result. Types 2 and 3 show one only when
                // isSpecialTypeVisible is set.
                if (item.getObjType() == 1 || item.getObjType() == 4 || item.getObjType() == 5
                        || (item.getObjType() == 2 || item.getObjType() == 3) && !isSpecialTypeVisible) {
                    canResultVisible = false;
                } else {
                    canResultVisible = true;
                }

                if (canResultVisible) {
                    // States 2, 3 and 4 share the formatted result string and differ only in
                    // color, hiding it when the result is empty. States 1 and 5 show fixed
                    // strings, and any other state hides it.
                    if (item.getTaskItemResultState() == 1) {
                        tvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_003));
                        tvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                        tvResult.setVisibility(View.VISIBLE);
                    } else if (item.getTaskItemResultState() == 2) {
                        if (TextUtils.isEmpty(item.getTaskItemResult())) {
                            tvResult.setVisibility(View.GONE);
                        } else {
                            tvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_005, item.getTaskItemResult()));
                            tvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                            tvResult.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getTaskItemResultState() == 3) {
                        if (TextUtils.isEmpty(item.getTaskItemResult())) {
                            tvResult.setVisibility(View.GONE);
                        } else {
                            tvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_005, item.getTaskItemResult()));
                            tvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                            tvResult.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getTaskItemResultState() == 4) {
                        if (TextUtils.isEmpty(item.getTaskItemResult())) {
                            tvResult.setVisibility(View.GONE);
                        } else {
                            tvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_005, item.getTaskItemResult()));
                            tvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_4385f5));
                            tvResult.setVisibility(View.VISIBLE);
                        }
                    } else if (item.getTaskItemResultState() == 5) {
                        tvResult.setText(context.getString(R.string.supervise_study_end_task_item_fragment_006));
                        tvResult.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                        tvResult.setVisibility(View.VISIBLE);
                    } else {
                        tvResult.setVisibility(View.GONE);
                    }
                } else {
                    tvResult.setVisibility(View.GONE);
                }

                // 显示分割线
                if (position >= getCount() - 1) {
                    dividerLast.setVisibility(View.VISIBLE);
                } else {
                    if (item.getStageInfo().getId() == getItem(position + 1).getStageInfo().getId()) {
                        dividerLast.setVisibility(View.GONE);
                    } else {
                        dividerLast.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            ivGroupExpend.setSelected(false);
            layoutChild.setVisibility(View.GONE);
            dividerLast.setVisibility(View.GONE);
        }

        // A listener is attached only to a visible header. On a recycled view a listener from an
        // earlier bind stays attached, which is harmless while the view is hidden.
        if (layoutGroup.getVisibility() == View.VISIBLE) {
            layoutGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isGroupingDisabled) {
                        // Same toggle as toggleStageExpanded, using the stage id captured at bind
                        // time.
                        expandedStages.put(stageId, !expandedStages.get(stageId, true));
                        notifyDataSetChanged();
                    }
                }
            });
        }

        // The lock is checked again at click time so that a change to isLocked after binding is
        // still honored.
        if (layoutChild.getVisibility() == View.VISIBLE) {
            layoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        // Clicks reach the listener only when one is set. Without a listener,
                        // locked items do nothing, not even show the toast.
                        if (isLocked && !isItemAccessible(position)) {
                            ToastUtils.show(context.getString(R.string.todo_task_detail_adapter_019));
                            return;
                        }

                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setGroupingDisabled(boolean groupingDisabled) {
        isGroupingDisabled = groupingDisabled;
    }

    public void setPassMode(boolean passMode) {
        isPassMode = passMode;
    }

    public void setSpecialTypeVisible(boolean specialTypeVisiable) {
        isSpecialTypeVisible = specialTypeVisiable;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public interface OnStageItemClickListener {
        public void onItemClick(int index);
    }
}
