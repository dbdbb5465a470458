package app.core.main.module.course.launch;

import android.content.Context;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;

import app.util2.ViewUtils;

/**
 * 从某个入口(如首页轮播图)打开课程: 课程详情按"从活动进入"记下入口类型和入口编号。
 */
public class LaunchHelper {

    public static void openCourse(Context context, String courseId, String enterObjType, String enterObjId) {
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("courseId", ViewUtils.parseLong(courseId, 0L));
        intent.putExtra("flag", "fromactivity");
        intent.putExtra("enterObjType", enterObjType);
        intent.putExtra("enterObjId", enterObjId);
        context.startActivity(intent);
    }
}
