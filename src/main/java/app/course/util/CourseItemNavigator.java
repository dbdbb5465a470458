package app.course.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

/**
 * 打开列表里的一门课：专辑课程（课程类型 2）进入章节课程详情，其它进入课程详情。
 * 调用方准备好的 Intent 里的参数原样带过去，没有课程 id 时补上。
 */
public class CourseItemNavigator {

    public static final int COURSE_TYPE_PACKAGE = 2;

    /**
     * @param showCompany 课程详情里是否显示所属企业和能力标签
     */
    public static void openCourse(Context context, Intent intent, CourseItemBean course, boolean showCompany) {
        if (context == null || course == null) return;
        if (intent == null) intent = new Intent();
        if (!intent.hasExtra("courseId")) {
            intent.putExtra("courseId", course.getCourseId());
        }
        if (!intent.hasExtra("courseTagId")) {
            intent.putExtra("courseTagId", showCompany ? 0L : -1L);
        }
        intent.setClass(context, course.getCourseType() == COURSE_TYPE_PACKAGE
                ? CoursePackageInfoActivity.class : CourseInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, Intent intent, CourseItemBean course, boolean showCompany) {
        openCourse(context, intent, course, showCompany);
    }

    public static void open(Context context, Intent intent, CourseItemBean course) {
        openCourse(context, intent, course, true);
    }

    public static void navigate(Context context, Intent intent, CourseItemBean course) {
        openCourse(context, intent, course, true);
    }

    public static void openCourseItem(Context context, Intent intent, CourseItemBean course) {
        openCourse(context, intent, course, true);
    }
}
