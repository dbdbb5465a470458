package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 炫技赛排行: 一个赛季的全员排名(名次、头像、姓名、段位星级和积分), 分页。
 */
public class PKRankActivity extends PagedListActivity<PkUserInfoVo> {

    public static void start(Context context, long seasonId) {
        Intent intent = new Intent(context, PKRankActivity.class);
        intent.putExtra("seasonId", seasonId);
        context.startActivity(intent);
    }

    public static void openRank(Context context, long seasonId) {
        start(context, seasonId);
    }

    @Override
    public String getListTitle() {
        return getString(R.string.pk_rank_activity_001);
    }

    @Override
    public int getItemLayout() {
        return R.layout.pk_rank_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        // Department 0 ranks everyone of the season.
        ApiRequests.querySeasonMatchPage(getIntent().getLongExtra("seasonId", 0L), 0L, page, pageSize, callback);
    }

    @Override
    public List<PkUserInfoVo> parseRows(String json) {
        return JsonUtils.parseList(json, PkUserInfoVo[].class);
    }

    @Override
    public void bindRow(ViewHolder holder, PkUserInfoVo user, int position) {
        holder.setText2(R.id.mTvRank, String.valueOf(user.getRank()));
        holder.setText2(R.id.mTvName, user.getRealName());
        holder.setText2(R.id.mTvPoint, getString(R.string.pk_rank_activity_002, user.getPoint()));
        ImageLoader.loadAvatar((ImageView) holder.findView(R.id.mIvAvatar), user.getAvatar(), user.getSex());
        PKStarView starView = holder.findView(R.id.mStarView);
        starView.setLevel(user.getLv());
        starView.setStarNumber(user.getStar());
    }
}
