package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.PersonGroupVo;

import app.api.request.ApiRequests;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.session.UserSession;
import app.util2.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 人群切换: 列出我所属的人群, 当前人群打勾; 选另一个人群就改为当前人群, 各页面按新人群刷新。
 */
public class GroupUpdateActivity extends PagedListActivity<PersonGroupVo> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GroupUpdateActivity.class));
    }

    @Override
    public String getListTitle() {
        return getString(R.string.group_update_activity_001);
    }

    @Override
    public int getItemLayout() {
        return R.layout.group_update_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        // The groups come as one list.
        ApiRequests.loadUserPersonInfo(callback);
    }

    @Override
    public List<PersonGroupVo> parseRows(String json) {
        // The groups come as one list, so there is never a next page.
        List<PersonGroupVo> list = JsonUtils.parseList(json, PersonGroupVo[].class);
        pageSize = Math.max(pageSize, list.size() + 1);
        return list;
    }

    @Override
    public void bindRow(ViewHolder holder, final PersonGroupVo group, int position) {
        holder.setText2(R.id.mTvName, group.getPersonGrpName());
        holder.setVisible(R.id.mIvChecked, group.getPersonGrpId() != null && group.getPersonGrpId().equals(UserSession.getPersonGroupId()));
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group.getPersonGrpId() == null || group.getPersonGrpId().equals(UserSession.getPersonGroupId())) {
                    return;
                }
                UserSession.putString(UserSession.KEY_PERSON_GROUP_ID, group.getPersonGrpId());
                showToast(getString(R.string.group_update_activity_002, group.getPersonGrpName()));
                EventBus.getDefault().post(new LoginRefreshEvent());
                finish();
            }
        });
    }
}
