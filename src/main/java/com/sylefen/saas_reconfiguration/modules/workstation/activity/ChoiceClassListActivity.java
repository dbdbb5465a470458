package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级：列出我创建的班级，点选一个后作为结果 CHOICE_CLASS_RESULT 返回。
 */
public class ChoiceClassListActivity extends ChoiceListActivity<ClassDefineAllVo> {

    private String moduleCode;
    private boolean onlyNotUsed;

    /**
     * moduleCode names the module asking ("APPS" for forms); onlyNotUsed hides classes already
     * used by that module.
     */
    public static void launch(Context context, List<ClassDefineAllVo> selected, String moduleCode, boolean onlyNotUsed, int requestCode) {
        Intent intent = new Intent(context, ChoiceClassListActivity.class);
        intent.putExtra("selected", selected == null ? new ArrayList<ClassDefineAllVo>() : new ArrayList<>(selected));
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("onlyNotUsed", onlyNotUsed);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.choice_class_list_activity;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.choice_class_list_item;
    }

    @Override
    public int getTitleId() {
        return R.string.ws_choice_class_title;
    }

    @Override
    public String getResultKey() {
        return "CHOICE_CLASS_RESULT";
    }

    @Override
    public Class<ClassDefineAllVo[]> getArrayType() {
        return ClassDefineAllVo[].class;
    }

    @Override
    public void initData() {
        super.initData();
        moduleCode = getIntent().getStringExtra("moduleCode");
        onlyNotUsed = getIntent().getBooleanExtra("onlyNotUsed", false);
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.listModuleClasses(page, pageSize, moduleCode, onlyNotUsed, callback);
    }

    @Override
    public boolean isSameItem(ClassDefineAllVo a, ClassDefineAllVo b) {
        return a.getClassId() == b.getClassId();
    }

    @Override
    public void bindItem(TextView nameView, TextView descView, ClassDefineAllVo item) {
        nameView.setText(item.getClassName());
        descView.setText(getString(R.string.workstation_choice_class_element_001, item.getJoinUserCount())
                + "  " + DateUtils.formatDate(item.getBeginTime()) + " ~ " + DateUtils.formatDate(item.getEndTime()));
    }
}
