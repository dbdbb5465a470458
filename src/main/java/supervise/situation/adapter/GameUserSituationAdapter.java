/*
 * Binds one list row for each player's game-completion summary, using a fixed row layout and the
 * gameId and orgId given at construction. bindView looks up every child view, fills in the avatar
 * and name, then branches on the earliest play time. A non-positive time shows zero counts, a "--"
 * rank and zero progress. Otherwise it shows the real stars, scores, rank and pass rate. Tapping
 * the content area opens the per-user detail screen with the adapter's ids and the bound item.
 */
package supervise.situation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.GameUserSituationActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameUserFinishVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.List;

/**
 * 玩通关情况列表
 */

public class GameUserSituationAdapter extends ViewHolderListAdapter<InspectorsGameUserFinishVo> {

    /**
     * The click listener reads this public field when the row is tapped, not when it is bound, so
     * a later change also reaches rows that are already bound; orgId works the same way.
     */
    public long gameId;

    public long orgId;

    public GameUserSituationAdapter(Context context, long gameId, long orgId, List<InspectorsGameUserFinishVo> dataList) {
        super(context, dataList, R.layout.supervise_game_situation_list_item);
        this.gameId = gameId;
        this.orgId = orgId;
    }

    @Override
    public void bindView(ViewHolder holder, final InspectorsGameUserFinishVo item, int position) {
        View mLayoutContent = holder.findView(R.id.mLayoutContent);
        ImageView mIvAvatar = holder.findView(R.id.mIvAvatar);
        TextView mTvUserName = holder.findView(R.id.mTvUserName);
        TextView mTvFirstTime = holder.findView(R.id.mTvFirstTime);
        TextView mTvStarNum = holder.findView(R.id.mTvStarNum);
        TextView mTvTotalScore = holder.findView(R.id.mTvTotalScore);
        TextView mTvAverageScore = holder.findView(R.id.mTvAverageScore);
        TextView mTvRank = holder.findView(R.id.mTvRank);
        V4_LineProgressView mProgress = holder.findView(R.id.mProgress);
        TextView mTvProgress = holder.findView(R.id.mTvProgress);
        TextView mTvPercent = holder.findView(R.id.mTvPercent);
        ImageLoader.displayAvatar(mIvAvatar, item.getAvatarUrl(), item.getGender());
        mTvUserName.setText(item.getRealName());
        // A non-positive earliest time is the "no play yet" case. Both branches set every text and
        // the progress bar, so a view bound earlier for another item keeps none of its old values.
        if (item.getEarliestTime() <= 0) {
            mTvFirstTime.setText(context.getString(R.string.supervise_game_situation_activity_009));
            mTvStarNum.setText("0");
            mTvTotalScore.setText("0");
            mTvAverageScore.setText("0");
            mTvRank.setText("--");
            mProgress.setLineProgress(0);
            mTvProgress.setText(context.getString(R.string.supervise_game_situation_activity_008, 0));
            // Shows zero out of the quest count, e.g. "0/12" when getQuestCount() is 12. The %d
            // conversion needs the getter to return an integral type, or String.format throws.
            mTvPercent.setText(String.format("0/%d", item.getQuestCount()));
        } else {
            mTvFirstTime.setText(context.getString(R.string.supervise_game_situation_activity_003, DateUtils.formatDateTime(item.getEarliestTime())));
            mTvStarNum.setText(String.valueOf(item.getTotalStarNum()));
            mTvTotalScore.setText(String.valueOf(item.getTotalScore()));
            mTvAverageScore.setText(item.getAvgScore());
            mTvRank.setText(String.valueOf(item.getRank()));
            // The same pass-rate value feeds both the bar and the formatted label. Passed and
            // total quest counts are shown beside them, e.g. "4/10" for 4 passed of 10.
            mProgress.setLineProgress(item.getPassRate());
            mTvProgress.setText(context.getString(R.string.supervise_game_situation_activity_008, item.getPassRate()));
            mTvPercent.setText(String.format("%d/%d", item.getPassCount(), item.getQuestCount()));
        }
        // Only the content layout is clickable, not the whole row. A new listener is set on each
        // bind, so it always captures the item bound last.
        mLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUserSituationActivity.start(context, gameId, orgId, item);
            }
        });
    }
}
