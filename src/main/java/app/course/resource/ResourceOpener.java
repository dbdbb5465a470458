/*
 * Fetches a course resource's details by id, then opens the screen for its type or shows a
 * message. A loading indicator is shown before the request and dismissed on both success and
 * error. The class id, event-resource id and can-finish flag pass unchanged into whichever screen
 * opens.
 */
package app.course.resource;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResourceVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.web.WebParams;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;

/**
 * 课程资源打开分发
 */
public class ResourceOpener {

    /**
     * 打开课程资源
     */
    public static void openResource(final Context context, final long resId, final long classId, final long eventResId, final boolean canFinishItem) {
        ToastUtils.showLoading(context);
        ApiRequests.getResourceDetail(resId, new PagedJsonCallback() {
            @Override
            public void onListResult(String jsonStr, int totalCount, String message) {
                // Parsing happens before the loading indicator is dismissed. A null parse result
                // leads to the toast in the else branch below.
                ClassResourceVo classResourceVo = JsonUtils.parseObject(jsonStr, ClassResourceVo.class);
                ToastUtils.dismissLoading();
                if (classResourceVo != null) {
                    Intent intent = new Intent();
                    // These extras serve only the activity-based types. The web types build
                    // WebParams instead and never use this intent.
                    intent.putExtra("title", classResourceVo.getResName());
                    intent.putExtra("classId", classId);
                    intent.putExtra("eventResId", eventResId);
                    intent.putExtra("canFinishItem", canFinishItem);
                    // Types 1 and 2 open the video and image screens with the resource URL and a
                    // watermark. Types 3 and 4 share the multi-page display screen.
                    switch (classResourceVo.getResTypeId()) {
                        case 1: // 视频
                            intent.putExtra("resUrl", classResourceVo.getResUrl());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, ShowVideoActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2: // 图片
                            intent.putExtra("resUrl", classResourceVo.getResUrl());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, ShowImgActivity.class);
                            context.startActivity(intent);
                            break;
                        case 3:
                        case 4:
                            // Putting "title" again replaces the resource name set above with the
                            // original name for this screen. Type and page count are passed as
                            // strings.
                            intent.putExtra("title", classResourceVo.getOriginalName());
                            intent.putExtra("resUrl", classResourceVo.getResUrl());
                            intent.putExtra("resType", classResourceVo.getResTypeId() + "");
                            intent.putExtra("pages", classResourceVo.getPages() + "");
                            intent.putExtra("watermark", true);
                            intent.setClass(context, DisplayImageActivity.class);
                            context.startActivity(intent);
                            break;
                        case 5:
                            WebParams webParams = new WebParams();
                            // Type 5 builds its URL from the base URL, a slash, the resource name
                            // and ".html". Types 6 and 8 open the URL as given.
                            webParams.setUrl(classResourceVo.getResUrl() + "/" + classResourceVo.getResName() + ".html");
                            webParams.setTitle(classResourceVo.getOriginalName()).setWatermark(true);
                            webParams.setClassId(classId).setEventResId(eventResId).setCanFinishItem(canFinishItem);
                            WebActivity.start(context, webParams);
                            break;
                        case 6:
                        case 8:
                            webParams = new WebParams();
                            webParams.setUrl(classResourceVo.getResUrl()).setTitle(classResourceVo.getOriginalName()).setWatermark(true);
                            webParams.setClassId(classId).setEventResId(eventResId).setCanFinishItem(canFinishItem);
                            WebActivity.start(context, webParams);
                            break;
                        case 7:
                        case 9:
                            // Types 7 and 9 only show a message, and any other type shows a
                            // different one. Nothing is opened in either case.
                            ToastUtils.showToast(context.getString(R.string.class_res_utils_001));
                            break;
                        default:
                            ToastUtils.showToast(context.getString(R.string.class_res_utils_002));
                            break;
                    }
                } else
                    ToastUtils.showToast(context.getString(R.string.class_res_utils_003));
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Dismissing here keeps the indicator from staying up after a failed request. The
                // server's message is shown as received.
                ToastUtils.dismissLoading();
                ToastUtils.showToast(strMsg);
            }
        });
    }

}
