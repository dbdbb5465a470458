package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.course.company.CompanyCourseFragment;
import app.main.core.widget.TitleBar2;
import app.ui.base.BaseActivity2;

/**
 * 班级(首页快捷方式): 我的企业班级和项目班级列表, 标题由快捷方式给出。
 */
public class ClassActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    /** 快捷方式打开的是第一版的“我的班级”页(MyClassActivity, 同样读 title, 另有班级搜索) */
    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, MyClassActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        String title = getIntent().getStringExtra("title");
        header.setTitle(TextUtils.isEmpty(title) ? getString(R.string.class_activity_001) : title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.mLayoutContent, new CompanyCourseFragment()).commitAllowingStateLoss();
    }
}
