/*
 * Static helpers for the course flow. canEnterGroup lets a user into a course group only when
 * every compulsory item in groups that start earlier has state 2, and it shows a toast on the
 * first item that blocks entry. markCourseRead submits an item state through ApiRequests. When the
 * JSON reply has a true "flag", it marks the given CourseVo as read and posts a CourseReadEvent on
 * the default EventBus. The pref helpers store ints in a named private SharedPreferences file. The
 * readers append "_1" or "_2" to the name, while savePrefInt writes the name as given, so a value
 * stored for them must be saved under the suffixed name.
 */
package app.course.completion;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseItemVo;

import app.api.request.ApiRequests;
import app.util2.JsonUtils;
import app.net.callback.ResponseCallback;
import app.ui.base.toast.ToastUtils;
import app.course.event.CourseReadEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.json.JSONObject;

public class CourseUtils {

    /**
     * groupIndex must be a valid index, or groups.get throws. Only groups whose start time is
     * strictly earlier than the target's are checked, so the target itself and groups starting at
     * the same time never block. Example: the target starts at 100 and a group starting at 50 has
     * a compulsory item in state 1, so the method returns false.
     */
    public static boolean canEnterGroup(Context context, int groupIndex, List<CourseGroupVo> groups) {

        final CourseGroupVo currentGroup = groups.get(groupIndex);
        long targetStart = currentGroup.getStartTime();

        boolean canEnter = true;
        // 检查开始时间更早的分组中是否有未完成的必修课程
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getStartTime() < targetStart) {
                List<CourseItemVo> courseItems = groups.get(i).getCourseItems();
                if (courseItems != null && courseItems.size() > 0) {

                    for (CourseItemVo item : courseItems) {
                        // Only an exact "Y" counts as compulsory, and the isEmpty check keeps a
                        // null value away from equals. State 2 is the only state that counts as
                        // done.
                        if (!TextUtils.isEmpty(item.getIsCompulsory())
                                && item.getIsCompulsory().equals("Y")
                                && item.getState() != 2) {

                            ToastUtils.show(context.getString(R.string.class_utils_001));
                            canEnter = false;
                            // This break leaves only the item loop, so the check below also stops
                            // the group loop and the toast is shown at most once.
                            break;
                        }
                    }

                }

                if (!canEnter) {
                    break;
                }
            }
        }

        return canEnter;
    }

    /**
     * The method is asynchronous and returns before the request finishes, so courseVo changes
     * later, on the callback.
     */
    public static void markCourseRead(String mainBizId, int vcType, String voId, String voSchoolId, CourseVo courseVo) {
        ApiRequests.submitCourseItemState(voSchoolId, mainBizId, vcType, voId, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errDesc) {
                super.onFailure(errorCode, errDesc);
                ToastUtils.show(errDesc);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // A reply that yields no JSON object is ignored, as is one whose "flag" is missing
                // or false, because optBoolean then returns false.
                JSONObject jsonObject = JsonUtils.parseObject(response);
                if (jsonObject == null) {
                    return;
                }

                if (jsonObject.optBoolean("flag")) {
                    courseVo.setHasReaded(true);
                    EventBus.getDefault().post(new CourseReadEvent(true));
                }

            }
        });
    }

    /**
     * commit writes synchronously before returning. Any exception is printed and swallowed, so
     * callers get no sign that the write failed.
     */
    public static void savePrefInt(Context context, String key, String name, int value) {
        try {
            SharedPreferences preference = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editer = preference.edit();
            editer.putInt(name, value);
            editer.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads name + "_1" through the application context. A missing key and any exception both give
     * 0, so 0 cannot be told apart from a stored 0.
     */
    public static int readPrefIntOne(Context context, String key, String name) {
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
            return preference.getInt(name + "_" + "1", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same as readPrefIntOne, but for the key name + "_2".
     */
    public static int readPrefIntTwo(Context context, String key, String name) {
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
            return preference.getInt(name + "_" + "2", 0);
        } catch (Exception e) {
            return 0;
        }
    }

}
