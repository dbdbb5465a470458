package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 班级(首页快捷方式): 打开第一版的“我的班级”页(MyClassActivity, 标题由快捷方式给出, 另有班级搜索)。
 */
public class ClassActivity {

    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, MyClassActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
