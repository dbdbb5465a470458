package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;

/**
 * 培训班的面授课程详情：课程名、地点、讲师、学分说明和简介。
 */
public class ClassCourseDetailActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvClassCourseName)
    public TextView nameText;
    @BindView(id = R.id.mTvClassCourseAddress)
    public TextView addressText;
    @BindView(id = R.id.mTvClassCourseTeacher)
    public TextView teacherText;
    @BindView(id = R.id.mTvClassCourseCredits)
    public TextView creditsText;
    @BindView(id = R.id.mTvClassCourseIntro)
    public TextView introText;

    public long courseId;

    public static void launch(Context context, long courseId) {
        Intent intent = new Intent(context, ClassCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_course_detail_activity);
    }

    @Override
    public void initData() {
        courseId = getIntent().getLongExtra("courseId", 0L);
        header.initTitle(getString(R.string.class_course_detail_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        showLoading();
        ApiRequests.fetchCourseInfo(courseId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                ClassCourseVo vo = JsonUtils.parseObject(result, ClassCourseVo.class);
                if (vo == null) {
                    showToast(getString(R.string.scho_null_data));
                    return;
                }
                nameText.setText(vo.getName());
                addressText.setText(TextUtils.isEmpty(vo.getAddress()) ? getString(R.string.class_course_list_activity_003) : vo.getAddress());
                StringBuilder teachers = new StringBuilder();
                if (vo.getTeachers() != null) {
                    for (TeacherVo teacher : vo.getTeachers()) {
                        if (teachers.length() > 0) teachers.append("、");
                        teachers.append(teacher.getName());
                    }
                }
                teacherText.setText(teachers.toString());
                creditsText.setText(vo.getScoreComment());
                introText.setText(TextUtils.isEmpty(vo.getDescription()) ? getString(R.string.class_course_list_activity_003) : vo.getDescription());
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
            }
        });
    }
}
