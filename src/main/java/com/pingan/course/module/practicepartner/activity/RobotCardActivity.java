package com.pingan.course.module.practicepartner.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.RobotCardInfo;
import com.pingan.base.module.http.api.practicepartner.SaveStudyRecord;
import com.pingan.common.core.download.DownloadParam;
import com.pingan.common.core.download.IDownload;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.RobotNextApi;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PracticeDialog;
import app.login.ShareService;
import app.practice.listener.DialSupportClickListener;
import app.practice.listener.DrawExplainFragment;
import app.practice.listener.EmotionModelDownloadNotifier;
import app.practice.listener.RobotCancelDialogBinder;
import app.practice.listener.RobotCardCloseListener;
import app.practice.listener.RobotCardFragmentResultListener;
import app.practice.listener.RobotCardInfoSubscriber;
import app.practice.listener.RobotCardModeOffListener;
import app.practice.listener.RobotCardModeOnListener;
import app.practice.listener.RobotCardResultListener;
import app.practice.listener.RobotCardQuitClickListener;
import app.practice.listener.RobotCardShareClickListener;
import app.practice.listener.RobotCardShowDialogListener;
import app.practice.listener.RobotResourceDownloadNotifier;
import app.practice.listener.SaveImagePermissionClickListener;
import app.practice.listener.RobotCardClickListener;
import app.practice.storage.PracticeFileStorage;
import app.ui.dialog.ConfigDialog;
import app.upload.service.PracticeDownloadManager;
import app.util.ViewUtils;
import practice.draw.guide.GuideEntryPopup;
import practice.draw.guide.SuperviseDialog;
import practice.ui.RobotPracticeSubscriber;

/**
 * 机器人陪练卡片: 客户画像和剩余训练次数; 先下载机器人视频资源包(开了微表情时还有表情模型),
 * 再按阶段开始训练或考核。
 */
@Route(group = "智能陪练", name = "机器人陪练卡片", path = "/practice_partner/RobotCard")
public class RobotCardActivity extends BaseActivity implements ShareService.ServiceOptions {

    public static final String LOG_TAG = RobotCardActivity.class.getSimpleName();
    public static final String KEY_DRAW_GUIDE_SHOWN = "ROBOT_CARD_DRAW_GUIDE_SHOWN";

    public String exerciseId;
    public String title;
    public RobotCardInfo.Entity robotCardInfo;

    /**
     * 0 资源已就绪, 1 要下载机器人资源包, 2 要下载微表情模型; -1 卡片信息还没有回来。
     */
    public int downloadType = -1;
    /**
     * 开始练习的阶段: 0 训练, 1 考核。
     */
    public int practiceIndex;
    /**
     * 一次下载的第一个进度回调: 只在这时检查一次剩余空间和文件大小。
     */
    public boolean cameraRequested;
    /**
     * 取消下载后是否同时退出本页。
     */
    public boolean quitRequested;
    public boolean guideShown;

    /**
     * 微表情模型的文件名和下载地址。
     */
    public String fileName;
    public String downloadUrl;

    public TextView titleText;
    public ImageView headImage;
    public TextView nameText;
    public TextView ageText;
    public TextView workText;
    public TextView introduceText;
    public ScrollView introScrollView;
    public TextView finishText;
    public View rankView;
    public View stageLayout;
    public DownloadProgressView downloadProgressView;
    public View downloadLayout;
    public TextView speedText;
    public TextView fileSizeText;

    public ConfigDialog commonDialog;
    public PracticeDialog artificialHelpDialog;
    public PracticeDialog tipDialog;
    public Dialog practiceHelper;
    public GuideEntryPopup guidePopup;
    public ShareService recordManager;
    public MicroExpressionComponent microExpressionComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_robot_card);
        exerciseId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("name");
        setFrom(getIntent().getStringExtra("from"));
        guideShown = ViewUtils.getPrefs().getBoolean(KEY_DRAW_GUIDE_SHOWN, false);

        titleText = (TextView) findViewById(R.id.robot_card_title);
        headImage = (ImageView) findViewById(R.id.robot_card_head);
        nameText = (TextView) findViewById(R.id.robot_card_name);
        ageText = (TextView) findViewById(R.id.robot_card_age);
        workText = (TextView) findViewById(R.id.robot_card_job);
        introduceText = (TextView) findViewById(R.id.robot_card_introduce);
        introScrollView = (ScrollView) findViewById(R.id.robot_card_introduce_scroll);
        finishText = (TextView) findViewById(R.id.robot_card_finish_tip);
        rankView = findViewById(R.id.robot_card_rank);
        stageLayout = findViewById(R.id.robot_card_stage_layout);
        downloadProgressView = (DownloadProgressView) findViewById(R.id.robot_card_start);
        downloadLayout = findViewById(R.id.robot_card_download_layout);
        speedText = (TextView) findViewById(R.id.robot_card_download_speed);
        fileSizeText = (TextView) findViewById(R.id.robot_card_download_size);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        findViewById(R.id.robot_card_back).setOnClickListener(new RobotCardQuitClickListener(this));
        findViewById(R.id.robot_card_share).setOnClickListener(new RobotCardShareClickListener(this));
        findViewById(R.id.robot_card_download_cancel).setOnClickListener(new RobotCardShowDialogListener(this));
        findViewById(R.id.robot_card_practice).setOnClickListener(new RobotCardModeOffListener(this));
        findViewById(R.id.robot_card_assess).setOnClickListener(new RobotCardModeOnListener(this));
        findViewById(R.id.robot_card_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDrawGuide(RobotCardActivity.this, new RobotCardFragmentResultListener(RobotCardActivity.this));
            }
        });
        downloadProgressView.setOnClickListener(new SaveImagePermissionClickListener(this));
        rankView.setVisibility(View.GONE);
        stageLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        downloadProgressView.setVisibility(View.GONE);

        commonDialog = new ConfigDialog(this, 0, 0, new RobotCancelDialogBinder(this), R.layout.zn_dialog_robot_cancel_download);
        PracticeDialog.Builder builder = PracticeDialog.builder(this)
                .setTitle(R.string.robot_help_title)
                .setContent(R.string.robot_help_content)
                .setNegativeText(R.string.robot_help_dial)
                .setPositiveText(R.string.robot_help_close);
        builder.negativeListener = new DialSupportClickListener(this);
        builder.positiveListener = new RobotCardCloseListener(this);
        artificialHelpDialog = builder.build();
        artificialHelpDialog.setCancelable(false);

        microExpressionComponent = Components.find(MicroExpressionComponent.class);

        addWaiting();
        ZNApiExecutor.execute(new RobotCardInfo(exerciseId).build(), new RobotCardInfoSubscriber(this), this);
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override
    public void onDestroy() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 机器人视频资源包的保存位置: 练习目录旁的同名 zip。
     */
    public String getZipPath() {
        return PracticeFileStorage.getExerciseFilePath(this, exerciseId) + ".zip";
    }

    /**
     * 还没就绪时只显示一个按钮(如"下载资源"), 阶段按钮和下载进度都收起。
     */
    public void showStartState(String text) {
        stageLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        downloadProgressView.setVisibility(View.VISIBLE);
        downloadProgressView.setEnabled(true);
        downloadProgressView.setText(TextUtils.isEmpty(text) ? getString(R.string.robot_download_resource_btn) : text);
    }

    public void showRankList(RobotCardInfo.Entity info) {
        rankView.setVisibility(View.VISIBLE);
        rankView.setOnClickListener(new RobotCardClickListener(this, info));
    }

    /**
     * 开了监学的卡片先提示一次: 练习时要正对屏幕。
     */
    public void showSupervisionTip() {
        if (robotCardInfo != null && robotCardInfo.getOpenSupervisionModel() == 1) {
            new SuperviseDialog(this, robotCardInfo.getRemainTrainNum(), robotCardInfo.getExerciseName(), null).show();
        }
    }

    /**
     * 正在下载时先确认取消(取消后退出本页), 否则直接退出。
     */
    public void showQuitDialog() {
        if (downloadLayout.getVisibility() == View.VISIBLE) {
            setQuitRequested(this, true);
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        } else {
            finish();
        }
    }

    public static boolean setCameraRequested(RobotCardActivity activity, boolean requested) {
        activity.cameraRequested = requested;
        return requested;
    }

    public static boolean setQuitRequested(RobotCardActivity activity, boolean requested) {
        activity.quitRequested = requested;
        return requested;
    }

    public static boolean setGuideShown(RobotCardActivity activity, boolean shown) {
        activity.guideShown = shown;
        ViewUtils.saveBooleanPref(KEY_DRAW_GUIDE_SHOWN, shown);
        return shown;
    }

    public static String formatFileSize(RobotCardActivity activity, long size) {
        return Formatter.formatFileSize(activity, size);
    }

    /**
     * 资源已就绪: 阶段 2 可选训练或考核, 其余阶段只有一个开始按钮。第一次进入时提示画图引导。
     */
    public static void updateStageButtons(RobotCardActivity activity, RobotCardInfo.Entity info) {
        if (info == null) {
            return;
        }
        activity.downloadLayout.setVisibility(View.GONE);
        if (info.getStageType() == 2) {
            activity.downloadProgressView.setVisibility(View.GONE);
            activity.stageLayout.setVisibility(View.VISIBLE);
        } else {
            activity.stageLayout.setVisibility(View.GONE);
            activity.downloadProgressView.setVisibility(View.VISIBLE);
            activity.downloadProgressView.setEnabled(true);
            activity.downloadProgressView.setProgress(100, 100);
            activity.downloadProgressView.setText(activity.getString(info.getStageType() == 1
                    ? R.string.robot_start_assess : R.string.robot_start_practice));
        }
        if (!activity.guideShown && activity.guidePopup == null) {
            final View anchor = activity.findViewById(R.id.robot_card_root);
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing() || activity.guideShown) {
                        return;
                    }
                    activity.guidePopup = new GuideEntryPopup(activity, anchor, new GuideResultListener(activity));
                    activity.guidePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    /**
     * downloadType 1 下载机器人资源包, 2 下载微表情模型; 没有下载器时只能求助人工。
     */
    public static void handleDownload(RobotCardActivity activity) {
        IDownload downloader = PracticeDownloadManager.Holder.INSTANCE.downloader;
        if (downloader == null || activity.robotCardInfo == null) {
            activity.artificialHelpDialog.show();
            return;
        }
        String url;
        String path;
        DownloadParam param;
        if (activity.downloadType == 2) {
            url = activity.downloadUrl;
            path = activity.microExpressionComponent.getFilePath(activity, activity.fileName);
            param = new DownloadParam(url, path, new EmotionModelDownloadNotifier(activity, path, url));
        } else {
            url = activity.robotCardInfo.getSourceUrl();
            path = activity.getZipPath();
            param = new DownloadParam(url, path, new RobotResourceDownloadNotifier(activity, path));
        }
        activity.stageLayout.setVisibility(View.GONE);
        activity.downloadProgressView.setVisibility(View.VISIBLE);
        activity.downloadProgressView.setEnabled(false);
        activity.downloadProgressView.setText(activity.getString(R.string.robot_downloading));
        activity.downloadProgressView.setProgress(100, 0);
        activity.downloadLayout.setVisibility(View.VISIBLE);
        activity.speedText.setText("0KB/s");
        activity.fileSizeText.setText("");
        downloader.start(param);
    }

    /**
     * 先建一条练习记录, 成功后由 RobotPracticeSubscriber 打开机器人练习页。
     */
    public static void startPractice(RobotCardActivity activity) {
        RobotCardInfo.Entity info = activity.robotCardInfo;
        String robotInfoId = info.getIdItrainIrobotInfo();
        activity.addWaiting();
        ZNApiExecutor.execute(new SaveStudyRecord(activity.exerciseId, robotInfoId, activity.practiceIndex).build(),
                new RobotPracticeSubscriber(activity, activity.exerciseId, info.getExerciseName(), robotInfoId,
                        info.getCustomerName(), info.getDefaultEmotion(), activity.practiceIndex,
                        info.getOpenMicroEmotion(), info.getOpenSupervisionModel()), activity);
    }

    /**
     * 打开画图讲解的引导页(一步示例画板); 引导结束或退出后由 listener 收起引导入口并记下已看过。
     */
    public static void startDrawGuide(RobotCardActivity activity, BaseActivity.FragmentResultListener listener) {
        RobotCardInfo.Entity info = activity.robotCardInfo;
        String videoPath = info == null ? "" : PracticeFileStorage.findExistingFile(activity,
                activity.exerciseId, info.getDefaultEmotion());
        List<RobotNextApi.Entity.DrawStep> steps = new ArrayList<>();
        steps.add(new RobotNextApi.Entity.DrawStep());
        activity.startDialogFragmentForResult(DrawExplainFragment.newGuidanceInstance(videoPath, "", steps, null, false),
                0, listener, false);
    }

    /**
     * 画图引导入口的回调: 开始时打开引导页, 关闭或跳过则不再提示。
     */
    public static class GuideResultListener implements GuideEntryPopup.GuideEntryListener {
        public final RobotCardActivity activity;

        public GuideResultListener(RobotCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGuideStart() {
            startDrawGuide(activity, new RobotCardResultListener(this));
        }

        @Override
        public void onClose() {
            activity.guidePopup.dismiss();
            setGuideShown(activity, true);
        }

        @Override
        public void onSkip() {
            activity.guidePopup.dismiss();
            setGuideShown(activity, true);
        }
    }

    /**
     * 开始按钮: 文字之下按进度(progress / max)从左铺一层底色, 显示下载进度。
     */
    public static class DownloadProgressView extends TextView {
        public int max = 100;
        public int progress;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DownloadProgressView(Context context) {
            this(context, null);
        }

        public DownloadProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.parseColor("#330076FF"));
        }

        public void setProgress(int max, int progress) {
            this.max = max <= 0 ? 100 : max;
            this.progress = Math.max(0, Math.min(progress, this.max));
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (progress > 0 && progress < max) {
                canvas.drawRect(0, 0, getWidth() * progress / (float) max, getHeight(), paint);
            }
            super.onDraw(canvas);
        }
    }
}
