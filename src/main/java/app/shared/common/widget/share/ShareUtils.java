package app.shared.common.widget.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

/**
 * 分享课程：用系统分享面板分享课程标题、简介和封面地址。
 */
public class ShareUtils {

    public static void share(Activity activity, CourseVo course) {
        if (activity == null || course == null) return;
        StringBuilder text = new StringBuilder();
        text.append(course.getTitle() == null ? "" : course.getTitle());
        if (!TextUtils.isEmpty(course.getDescription())) {
            text.append('\n').append(course.getDescription());
        }
        if (!TextUtils.isEmpty(course.getMiddleIcon())) {
            text.append('\n').append(course.getMiddleIcon());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, course.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_utils_001)));
    }
}
