package com.pingan.course.module.ai.face.activity;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.webview.activity.fragment.CameraPreview;

import app.dialog.PracticeDialog;
import app.util.log.Logger;

import java.util.List;

/**
 * 刷脸采集的基类: 前置摄像头预览, 预览帧交给人脸检测(动作见 getDetectorMode), 检测到人脸后在主线程
 * 回调 detectSuccess; 每次 startDetector 只回调一次。子类在 onActivityResume 里决定何时开始预览和检测。
 */
public abstract class FaceCaptureActivity extends BaseActivity implements Camera.PreviewCallback,
        PaFaceDetectorManager.OnFaceDetectorListener {

    public final String TAG = getClass().getSimpleName();

    /** 采集说明(开始前显示) */
    public View mGuideLayout;
    /** 采集界面(预览和检测动画) */
    public View mCaptureLayout;
    public FrameLayout mPreviewLayout;
    public View mWaveView;
    public Dialog mExitDialog;

    private Camera mCamera;
    private int mCameraRotation;
    private final PaFaceDetectorManager mDetector = new PaFaceDetectorManager();
    private long mDetectStartTime;

    /** 检测要求的动作 */
    public abstract List<Integer> getDetectorMode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_face_capture);
        mDetector.setOnFaceDetectorListener(this);
        initViews();
    }

    public void initViews() {
        mGuideLayout = findViewById(R.id.guide_layout);
        mCaptureLayout = findViewById(R.id.capture_layout);
        mPreviewLayout = (FrameLayout) findViewById(R.id.face_preview_layout);
        mWaveView = findViewById(R.id.face_wave_view);
        findViewById(R.id.face_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onActivityResume();
    }

    /** 回到前台时调用; 子类在这里重新开始预览和检测 */
    public void onActivityResume() {
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDetector();
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPreview();
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /** 打开前置摄像头并显示预览; 没有摄像头时提示后保持在当前界面 */
    public void startPreview() {
        if (mCamera != null) {
            return;
        }
        int cameraId = getFrontCameraId();
        try {
            mCamera = Camera.open(cameraId);
        } catch (Exception e) {
            Logger.error(TAG, "open camera failed: " + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        mCameraRotation = info.orientation;
        mCamera.setPreviewCallback(this);
        mPreviewLayout.removeAllViews();
        mPreviewLayout.addView(new CameraPreview(this, mCamera, info, getWindowManager().getDefaultDisplay().getRotation()));
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        if (mPreviewLayout != null) {
            mPreviewLayout.removeAllViews();
        }
    }

    public void startDetector() {
        mDetector.setMotions(getDetectorMode());
        mDetectStartTime = System.currentTimeMillis();
        mDetector.startDetect();
    }

    public void stopDetector() {
        mDetector.stopDetect();
    }

    public void restartDetector() {
        stopDetector();
        startDetector();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        mDetector.detectPreviewFrame(data, size.width, size.height, mCameraRotation);
    }

    @Override
    public void onDetectComplete(final PaFaceDetectFrame frame) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    detectSuccess(frame);
                }
            }
        });
    }

    /** 检测到人脸; 子类据此上传比对 */
    public void detectSuccess(PaFaceDetectFrame frame) {
        Logger.info(TAG, String.format("face detected in %d ms", System.currentTimeMillis() - mDetectStartTime));
    }

    /** 记录本次检测的情况(动作、帧数、用时)以便排查 */
    public void collectLog() {
        Logger.info(TAG, String.format("detector motions=%s frames=%d elapsed=%d ms", mDetector.getMotions(),
                mDetector.getFrameCount(), System.currentTimeMillis() - mDetectStartTime));
    }

    public void showWaveAnim() {
        if (mWaveView == null) {
            return;
        }
        mWaveView.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0.8F, 1.2F, 0.8F, 1.2F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(600L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mWaveView.startAnimation(animation);
    }

    public void stopWaveAnim() {
        if (mWaveView == null) {
            return;
        }
        mWaveView.clearAnimation();
        mWaveView.setVisibility(View.GONE);
    }

    /** 退出确认; 确认后结束采集并关闭 */
    public void showExitDialog() {
        if (mExitDialog == null) {
            PracticeDialog.Builder builder = PracticeDialog.builder(this).setContent(R.string.ai_exit_tip)
                    .setPositiveText(R.string.confirm).setNegativeText(R.string.cancel);
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                    stopDetector();
                    finish();
                }
            };
            builder.negativeListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                }
            };
            mExitDialog = builder.build();
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
