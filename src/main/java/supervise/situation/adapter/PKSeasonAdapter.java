/*
 * Binds PK season rows, each showing a title, a time line and formatted participation figures;
 * tapping a row opens the season screen with its title, instance id and season id. The displayMode
 * field, set through setDisplayMode, chooses the time text: 2 shows a friendly end time, and any
 * other value shows a begin-to-end date range. A null list entry hides its row, and only the first
 * row shows a top divider.
 */
package supervise.situation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.PKSeasonSituationActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsPKSeasonVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.List;

/**
 * PK列表
 */

public class PKSeasonAdapter extends ViewHolderListAdapter<InspectorsPKSeasonVo> {

    /**
     * Defaults to 0, which selects the date-range text; only exactly 2 switches to the end-time
     * text. Rows already bound keep their old time text until they are bound again.
     */
    public int displayMode;

    public PKSeasonAdapter(Context context, List<InspectorsPKSeasonVo> dataList) {
        super(context, dataList, R.layout.pk_season_situation_list_item);
    }

    @Override
    public void bindView(ViewHolder holder, final InspectorsPKSeasonVo item, int position) {
        // A null entry hides the whole row instead of binding it; a later non-null bind shows the
        // recycled view again.
        if (item == null) {
            holder.getView().setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to VISIBLE on every non-null bind, so a view hidden for a null
        // entry shows again when it is bound to real data.
        holder.getView().setVisibility(View.VISIBLE);
        View mViewTopLine = holder.findView(R.id.mViewTopLine);
        TextView mTvName = holder.findView(R.id.mTvName);
        TextView mTvTime = holder.findView(R.id.mTvTime);
        TextView mTvJoinNum = holder.findView(R.id.mTvJoinNum);
        TextView mTvAllNum = holder.findView(R.id.mTvAllNum);
        TextView mTvLv6Num = holder.findView(R.id.mTvLv6Num);
        TextView mTvAverageNum = holder.findView(R.id.mTvAverageNum);
        TextView mTvAverageStar = holder.findView(R.id.mTvAverageStar);
        // Only position 0 shows the top line, so the divider appears above the first row alone.
        ViewUtils.setVisible(mViewTopLine, position == 0);
        mTvName.setText(item.getSeasonTitle());
        if (displayMode == 2) {
            mTvTime.setText(context.getString(R.string.supervise_pk_activity_003, DateUtils.formatFriendlyTime(context, item
                    .getEndTime())));
        } else {
            mTvTime.setText(context.getString(R.string.supervise_pk_activity_009,
                    DateUtils.formatDate(item.getBeginTime()),
                    DateUtils.formatDate(item.getEndTime())));
        }

        mTvJoinNum.setText(ViewUtils.formatNumber(item.getJoinUserCount()));
        // Splits the figure across two views: the join view holds the formatted join count, and
        // this one holds "/", the formatted total and a unit string, so together they read as
        // joined over total.
        mTvAllNum.setText("/" + ViewUtils.formatNumber(item.getTotalUserCount()) + context.getString(R.string
                .supervise_pk_activity_004));
        mTvLv6Num.setText(ViewUtils.formatNumber(item.getMaxLevelUserCount()));
        mTvAverageNum.setText(ViewUtils.formatNumber(item.getJoinMeanValue()));
        mTvAverageStar.setText(ViewUtils.formatNumber(item.getLevelStarMeanValue()));

        // The whole row is clickable. The listener is replaced on each bind, so it opens the
        // season of the item bound last.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PKSeasonSituationActivity.start(context, item.getSeasonTitle(), item.getInstanceId(), item
                        .getSeasonId());
            }
        });

    }

    /**
     * Affects only rows bound after the call.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }
}
