package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoOfObjectVo;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 在线活动: 企业的全部活动, 分页; 点一个活动进入活动详情。标题由快捷方式给出。
 */
public class ActivitiesActivity extends PagedListActivity<ActivityInfoOfObjectVo> {

    @Override
    public String getListTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.activities_activity_001) : title;
    }

    @Override
    public int getItemLayout() {
        return R.layout.activities_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.getAllActivity(page, pageSize, callback);
    }

    @Override
    public List<ActivityInfoOfObjectVo> parseRows(String json) {
        return JsonUtils.parseList(json, ActivityInfoOfObjectVo[].class);
    }

    @Override
    public void bindRow(ViewHolder holder, final ActivityInfoOfObjectVo activityInfo, int position) {
        holder.setText2(R.id.mTvTitle, activityInfo.getActivityName());
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitiesActivity.this, ActivityInfoActivity.class);
                intent.putExtra("activityId", activityInfo.getActivityId());
                intent.putExtra("enterObjType", "");
                intent.putExtra("enterObjId", "");
                startActivity(intent);
            }
        });
    }
}
