/*
 * Binds a flat list of quest results grouped under parent levels. Each item is a sub-level row,
 * and the first item in each run of equal parentId also shows a parent header with its name and
 * finished/total count. Grouping compares each item with the one before it through
 * getItem(position - 1), so items sharing a parentId must be next to each other in the list. The
 * sub-level part shows state text for join states 0 and 1, otherwise up to three stars. Tapping it
 * opens the small-level screen with the adapter's ids and the item's quest ids.
 */
package supervise.situation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SmallLevelsSituationActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameUserQuestFinishVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 玩通关用户 - 闯关情况列表
 */

public class QuestSituationAdapter extends ViewHolderListAdapter<InspectorsGameUserQuestFinishVo> {

    public long gameId;

    public long orgId;

    public long classId;

    public QuestSituationAdapter(Context context, long gameId, long orgId, long classId, List<InspectorsGameUserQuestFinishVo> dataList) {
        super(context, dataList, R.layout.game_user_situation_list_item);
        this.gameId = gameId;
        this.orgId = orgId;
        this.classId = classId;
    }

    @Override
    public void bindView(ViewHolder holder, final InspectorsGameUserQuestFinishVo item, int position) {
        View mViewDividerTop = holder.findView(R.id.mViewDividerTop);
        View mLayoutBigLevels = holder.findView(R.id.mLayoutBigLevels);
        TextView mTvBigLevelsName = holder.findView(R.id.mTvBigLevelsName);
        TextView mTvProgress = holder.findView(R.id.mTvProgress);
        View mLayoutSmallLevels = holder.findView(R.id.mLayoutSmallLevels);
        TextView mTvSmallLevelsName = holder.findView(R.id.mTvSmallLevelsName);
        ImageView mIvStar1 = holder.findView(R.id.mIvStar1);
        ImageView mIvStar2 = holder.findView(R.id.mIvStar2);
        ImageView mIvStar3 = holder.findView(R.id.mIvStar3);
        TextView mTvState = holder.findView(R.id.mTvState);
        // At position 0 the item's own parentId is used, so the divider stays hidden for the first
        // row. Example with parentIds [5, 5, 7]: row 0 gets a header and no divider, row 1 gets
        // neither, and row 2 gets both.
        long preParentId;
        if (position == 0) {
            preParentId = item.getParentId();
        } else {
            preParentId = getItem(position - 1).getParentId();
        }
        ViewUtils.setVisible(mViewDividerTop, preParentId != item.getParentId());
        // 大关卡
        if (position == 0 || preParentId != item.getParentId()) {
            mTvBigLevelsName.setText(item.getParentName());
            mTvProgress.setText(String.format("%d/%d", item.getQuestFinishCount(), item.getQuestCount()));
            // Marks the count as selected only when every quest is finished, e.g. 3/3 is selected
            // and 2/3 is not; the layout decides how selected looks.
            mTvProgress.setSelected(item.getQuestFinishCount() == item.getQuestCount());
            mLayoutBigLevels.setVisibility(View.VISIBLE);
        } else {
            mLayoutBigLevels.setVisibility(View.GONE);
        }
        mTvSmallLevelsName.setText(item.getQuestName());
        // All stars and the state text are hidden first, so only what the branches below turn on
        // is shown.
        mIvStar1.setVisibility(View.GONE);
        mIvStar2.setVisibility(View.GONE);
        mIvStar3.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        if (item.getJoinState() == 0) {
            mTvState.setText(context.getString(R.string.game_user_situation_activity_005));
            mTvState.setVisibility(View.VISIBLE);
        } else if (item.getJoinState() == 1) {
            mTvState.setText(context.getString(R.string.game_user_situation_activity_006));
            mTvState.setVisibility(View.VISIBLE);
        } else {
            // Stars are shown by threshold. A starNum of 2 shows the first two, 0 or less shows
            // none, and anything above 3 still shows three.
            if (item.getStarNum() > 0) {
                mIvStar1.setVisibility(View.VISIBLE);
            }
            if (item.getStarNum() > 1) {
                mIvStar2.setVisibility(View.VISIBLE);
            }
            if (item.getStarNum() > 2) {
                mIvStar3.setVisibility(View.VISIBLE);
            }
        }
        // Only the sub-level area gets a listener, so tapping a parent header does nothing.
        mLayoutSmallLevels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmallLevelsSituationActivity.start(context, item.getQuestName(), gameId, orgId, item.getQuestId(), item.getQuestResultId(), classId);
            }
        });
    }
}
