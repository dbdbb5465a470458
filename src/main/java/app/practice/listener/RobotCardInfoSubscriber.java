/*
 * Handles the robot-card info response for RobotCardActivity. A body with an irobot info id is
 * stored in activity.robotCardInfo. The header, background, title, task-count and rank views are
 * then filled. It may also show the one-time micro-expression guide and a no-permission dialog,
 * and it decides how the resource download starts through downloadType. An error, an unsuccessful
 * response or a body without that id closes the activity.
 */
package app.practice.listener;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.practicepartner.RobotCardInfo;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import com.pingan.course.module.practicepartner.api.GetEmotionPluginFileApi;
import app.dialog.PracticeDialog;
import app.util.FileUtils;
import app.util.ViewUtils;
import practice.draw.guide.MicroExpressionGuideDialog;

public class RobotCardInfoSubscriber extends ZNApiSubscriber {
    public final RobotCardActivity activity;

    public RobotCardInfoSubscriber(RobotCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // The screen is closed because no card info was stored for the views or the download.
        ViewUtils.showToastWithGravity(activity, e.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        activity.cancelWaiting();
        activity.finish();
    }

    @Override
    public void onNext(Object object) {
        final GenericResp<RobotCardInfo.Entity> resp = (GenericResp<RobotCardInfo.Entity>) object;
        if (resp.isSuccess()) {
            // 客户卡片信息
            if (resp.getBody() == null
                    || TextUtils.isEmpty(resp.getBody().getIdItrainIrobotInfo())) {
                // 数据异常
                activity.finish();
            } else {
                activity.robotCardInfo = resp.getBody();
                final RobotCardInfo.Entity entity = activity.robotCardInfo;
                // 头像
                ZnSDKImageLoader.getInstance().loadCircleImg(activity.headImage,
                        new LoaderOptions.Builder(entity.getImageUrl()).build());
                // 年龄
                if (!TextUtils.isEmpty(entity.getAgeRange())) {
                    // Age is set only when present; otherwise the view keeps its layout text.
                    activity.ageText.setText(entity.getAgeRange());
                }
                // 姓名
                activity.nameText.setText(entity.getCustomerName());
                // 职业
                activity.workText.setText(entity.getJob());
                // 背景
                if (TextUtils.isEmpty(entity.getBackground())) {
                    // An empty background hides both the text and its scroll container.
                    activity.introduceText.setVisibility(View.GONE);
                    activity.introScrollView.setVisibility(View.GONE);
                } else {
                    activity.introduceText.setText(entity.getBackground());
                }
                if (entity.getExerciseName() != null) {
                    // The title is replaced only for a non-null exercise name, so a missing one
                    // keeps the earlier title.
                    activity.title = entity.getExerciseName();
                    activity.titleText.setText(activity.title);
                }
                // 训练N次 or 考核N次
                if (entity.getStageType() == 2 && entity.getRemainTrainNumType() == 1) {
                    // Only stage type 2 combined with remain type 1 uses the exam wording; every
                    // other combination uses the training wording, e.g. a count of 3 gives
                    // "完成任务还需训练：3次".
                    activity.finishText.setText(String.format("完成任务还需考核：%d次", entity.getRemainTrainNum()));
                } else {
                    activity.finishText.setText(String.format("完成任务还需训练：%d次", entity.getRemainTrainNum()));
                }
                // 排行榜
                activity.showRankList(activity.robotCardInfo);
                // 微表情引导
                if (activity.robotCardInfo.getOpenMicroEmotion() == 1
                        && ViewUtils.getPrefs().getBoolean("FIRST_START_PRACTICE_FOR_MICRO_EXPRESSIO", true)) {
                    // 创建Dialog并显示
                    activity.practiceHelper = new MicroExpressionGuideDialog(activity);
                    activity.practiceHelper.show();
                    // 记录已显示引导
                    ViewUtils.saveBooleanPref("FIRST_START_PRACTICE_FOR_MICRO_EXPRESSIO", false);
                }
                // If a guide dialog exists, the supervision tip waits for CardDismissListener;
                // otherwise it is shown at once.
                if (activity.practiceHelper != null) {
                    activity.practiceHelper.setOnDismissListener(new CardDismissListener(activity));
                } else {
                    activity.showSupervisionTip();
                }
                // When supervision is required but the component reports it disabled, a tip dialog
                // is shown whose button finishes the activity; the download setup below still
                // runs.
                if (activity.robotCardInfo.getOpenSupervisionModel() == 1
                        && !Components.find(ZNComponent.class).isPracticeSuperviseEnable()) {
                    // 没有权限
                    PracticeDialog.Builder builder = PracticeDialog.builder(activity);
                    builder.title = "提示";
                    builder.content = "您没有权限进行本次陪练！";
                    builder.positiveText = "好的";
                    builder.positiveListener = new RobotCardCancelCallback(activity);
                    activity.tipDialog = builder.build();
                    activity.tipDialog.show();
                }
                // With micro-emotion on, the plugin-file info is requested and
                // EmotionPluginSubscriber takes over the download setup.
                if (activity.robotCardInfo.getOpenMicroEmotion() == 1) {
                    // 需要下载模型文件
                    final EmotionPluginSubscriber subscriber = new EmotionPluginSubscriber(activity);
                    activity.addWaiting();
                    ZNApiExecutor.execute(new GetEmotionPluginFileApi().build(), subscriber, activity);
                } else if (FileUtils.exists(activity.getZipPath())) {
                    // An existing zip means no download is needed, so downloadType is 0 and the
                    // stage buttons are refreshed directly.
                    activity.downloadType = 0;
                    RobotCardActivity.updateStageButtons(activity, activity.robotCardInfo);
                } else {
                    // 按钮状态 = 点击下载
                    activity.showStartState(activity.getString(R.string.robot_download_resource_btn));
                    // downloadType 1 tells the cancel dialog to pause and delete the zip at
                    // getZipPath.
                    activity.downloadType = 1;
                }
            }
        } else {
            // An unsuccessful response shows the server message and closes the screen.
            ViewUtils.showToastWithGravity(activity, resp.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
            activity.finish();
        }
        activity.cancelWaiting();
    }
}
