package com.sylefen.saas_reconfiguration.modules.raffle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardHistoryVo;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 抽奖历史: 我参加过的抽奖, 每条显示活动、奖品(没中奖时写未中奖)和时间。
 */
public class RaffleHistoryActivity extends PagedListActivity<AwardHistoryVo> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RaffleHistoryActivity.class));
    }

    @Override
    public String getListTitle() {
        return getString(R.string.raffle_history_activity_001);
    }

    @Override
    public int getItemLayout() {
        return R.layout.raffle_history_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.fetchUserRecords(page, pageSize, callback);
    }

    @Override
    public List<AwardHistoryVo> parseRows(String json) {
        return JsonUtils.parseList(json, AwardHistoryVo[].class);
    }

    @Override
    public void bindRow(ViewHolder holder, AwardHistoryVo award, int position) {
        holder.setText2(R.id.mTvTitle, award.getLotteryName());
        holder.setText2(R.id.mTvPrize, TextUtils.isEmpty(award.getPrizeName())
                ? getString(R.string.raffle_history_activity_002) : award.getPrizeName());
        holder.setText2(R.id.mTvTime, DateUtils.formatTime(this, award.getAwardTime()));
        ImageLoader.load((ImageView) holder.findView(R.id.mIvPrize), award.getPrizeIcon());
    }
}
