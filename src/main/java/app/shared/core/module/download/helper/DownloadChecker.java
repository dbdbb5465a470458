package app.shared.core.module.download.helper;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

/**
 * 离线下载的条件：视频、网页、PDF、PPT、图片和音频（资源类型 1–5、9）且有资源地址的课程才能下载。
 */
public class DownloadChecker {

    public static boolean canDownload(CourseVo course) {
        if (course == null || TextUtils.isEmpty(course.getResUrl()) || TextUtils.isEmpty(course.getResTypeId())) {
            return false;
        }
        try {
            int type = Integer.parseInt(course.getResTypeId());
            return (type >= 1 && type <= 5) || type == 9;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
