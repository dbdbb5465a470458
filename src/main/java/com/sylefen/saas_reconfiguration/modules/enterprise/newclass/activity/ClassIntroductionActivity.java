package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.newclass.ui.TeacherAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级简介：未加入的企业班级的介绍、讲师列表和报名。
 * 参数：classid 班级 id（字符串）。
 */
public class ClassIntroductionActivity extends ClassHeaderActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvJoin)
    public TextView joinView;

    public TextView descView;

    public List<TeacherVo> teachers = new ArrayList<>();
    public TeacherAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_introduction_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readClassId();

        header.setTitle(getString(R.string.class_introduction_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.class_introduction_header, null);
        findClassViews(headerView);
        descView = (TextView) headerView.findViewById(R.id.mTvDescription);
        listView.addHeaderView(headerView, null, false);
        adapter = new TeacherAdapter(context, teachers);
        listView.setAdapter(adapter);

        joinView.setOnClickListener(this);
        showLoading();
        loadClass();
    }

    public final void loadClass() {
        ApiRequests.getClassUsers(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                classVo = JsonUtils.parseObject(json, TrainingClassVo.class);
                if (classVo == null) {
                    return;
                }
                // A class the user has already joined opens its detail page instead.
                if (classVo.getJoinState() == 2) {
                    openDetail();
                    return;
                }
                bindClass();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    public final void bindClass() {
        bindClassViews();
        descView.setText(TextUtils.isEmpty(classVo.getDescription()) ? getString(R.string.class_introduction_activity_002) : classVo.getDescription());

        teachers.clear();
        if (classVo.getTeacherList() != null) {
            teachers.addAll(classVo.getTeacherList());
        }
        adapter.notifyDataSetChanged();
        updateJoinView();
    }

    /**
     * Join state 1 means the application waits for approval, so the button is disabled.
     */
    public final void updateJoinView() {
        if (classVo.getJoinState() == 1) {
            joinView.setText(getString(R.string.class_adapter_001));
            joinView.setEnabled(false);
        } else {
            joinView.setText(getString(R.string.class_introduction_activity_003));
            joinView.setEnabled(true);
        }
        joinView.setVisibility(View.VISIBLE);
    }

    public final void joinClass() {
        showLoading();
        ApiRequests.joinTrainingClass(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                showToast(getString(R.string.class_introduction_activity_004));
                // The class is read again so the button shows the state the server keeps.
                loadClass();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    public final void openDetail() {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("classid", classId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == joinView && classVo != null) {
            joinClass();
        }
    }
}
