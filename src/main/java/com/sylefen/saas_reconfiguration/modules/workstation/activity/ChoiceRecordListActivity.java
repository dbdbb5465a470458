package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引用表单：列出我提交过的记录，点选一条后作为结果 CHOICE_RECORD_RESULT 返回。
 */
public class ChoiceRecordListActivity extends ChoiceListActivity<AppsInfoVo> {

    public static void startForResult(Context context, List<AppsInfoVo> selected, int requestCode) {
        Intent intent = new Intent(context, ChoiceRecordListActivity.class);
        intent.putExtra("selected", selected == null ? new ArrayList<AppsInfoVo>() : new ArrayList<>(selected));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.choice_record_list_activity;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.choice_record_list_item;
    }

    @Override
    public int getTitleId() {
        return R.string.ws_choice_record_title;
    }

    @Override
    public String getResultKey() {
        return "CHOICE_RECORD_RESULT";
    }

    @Override
    public Class<AppsInfoVo[]> getArrayType() {
        return AppsInfoVo[].class;
    }

    /**
     * The user's own submitted records, of every category (-1) and type.
     */
    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.loadClassifiedPageByType(page, pageSize, -1, "", callback);
    }

    @Override
    public boolean isSameItem(AppsInfoVo a, AppsInfoVo b) {
        return a.getSubmitId() == b.getSubmitId();
    }

    @Override
    public void bindItem(TextView nameView, TextView descView, AppsInfoVo item) {
        nameView.setText(item.getAppsName());
        long time = item.getSendTime() > 0 ? item.getSendTime() : item.getCreateTime();
        descView.setText(getString(R.string.workstation_choice_record_element_003, DateUtils.formatDateTime(time)));
    }
}
