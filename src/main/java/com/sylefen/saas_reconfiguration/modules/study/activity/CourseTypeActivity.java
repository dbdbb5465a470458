package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.course.adapter.CourseListAdapter;
import app.home.page.PagedListActivity;
import app.net.callback.ResponseCallback;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 按课程形式列出课程(首页"最新课程"的更多, 快捷方式"课程形式"), 标题由入口给出; 点课程进入课程详情。
 */
public class CourseTypeActivity extends PagedListActivity<CourseItemBean> {

    public static void start(Context context, String title, String typeCode) {
        Intent intent = new Intent(context, CourseTypeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeCode", typeCode);
        context.startActivity(intent);
    }

    public static void launch(Context context, String title, String typeCode) {
        start(context, title, typeCode);
    }

    @Override
    public String getListTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public ViewHolderListAdapter<CourseItemBean> createAdapter() {
        return new CourseListAdapter(this, rows);
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        String typeCode = getIntent().getStringExtra("typeCode");
        // The type code of a shortcut is the column id of its courses; without one every course
        // is listed, newest first.
        long columnId = TextUtils.isDigitsOnly(typeCode == null ? "" : typeCode) && !TextUtils.isEmpty(typeCode) ? Long.parseLong(typeCode) : 0L;
        ApiRequests.fetchCoursePage("", columnId, page, pageSize, callback);
    }

    @Override
    public List<CourseItemBean> parseRows(String json) {
        return JsonUtils.parseList(json, CourseItemBean[].class);
    }
}
