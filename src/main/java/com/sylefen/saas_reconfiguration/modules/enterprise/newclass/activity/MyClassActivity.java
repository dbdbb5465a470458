/*
 * Shows a class screen whose header title comes from the launching intent, with a search icon that
 * opens ClassSearchActivity and a CompanyCourseFragment hosted in the fl_myclass container.
 * initLayout supplies the act_my_class layout, and onCreate then finds the header inside that
 * layout.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassSearchActivity;

import app.course.company.CompanyCourseFragment;
import app.ui.base.SaasBaseActivity;
import app.main.core.widget.TitleBar2;

public class MyClassActivity extends SaasBaseActivity {

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_my_class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty treats a missing extra (null) and an empty string the same way, so
        // both fall back to the my_class_activity_001 resource.
        String tit =  TextUtils.isEmpty(title) ? getString(R.string.my_class_activity_001) : title;
        V4_HeaderViewDark headerView = findViewById(R.id.mV4_HeaderView_Dark);
        headerView.initTitleWithRightIcon(tit,  R.drawable.v4_pic_theme_icon_search,new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The base listener's onRightClick runs before the search screen is opened with
                // the activity's context.
                super.onRightClick();
                startActivity(new Intent(context, ClassSearchActivity.class));
            }
        });

        // The fragment is added only on first creation; after recreation the restored instance
        // stays in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_myclass, new CompanyCourseFragment()).commit();
        }
    }
}
