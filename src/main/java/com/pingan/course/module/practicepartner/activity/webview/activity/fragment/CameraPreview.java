package com.pingan.course.module.practicepartner.activity.webview.activity.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.log.Logger;

/**
 * 摄像头预览: 表面就绪后按摄像头朝向和屏幕旋转设置显示方向并开始预览, 表面销毁时停止预览。
 * 摄像头的释放由打开它的一方负责。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final Camera mCamera;
    private final Camera.CameraInfo mCameraInfo;
    private final int mDisplayRotation;

    public CameraPreview(Context context, Camera camera, Camera.CameraInfo cameraInfo, int displayRotation) {
        super(context);
        mCamera = camera;
        mCameraInfo = cameraInfo;
        mDisplayRotation = displayRotation;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.setDisplayOrientation(getDisplayOrientation());
            mCamera.startPreview();
        } catch (Exception e) {
            Logger.error(TAG, "start preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Logger.error(TAG, "restart preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            Logger.error(TAG, "stop preview failed: " + e.getMessage());
        }
    }

    private int getDisplayOrientation() {
        int degrees = 0;
        switch (mDisplayRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (mCameraInfo == null) {
            return (90 - degrees + 360) % 360;
        }
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (mCameraInfo.orientation + degrees) % 360) % 360;
        }
        return (mCameraInfo.orientation - degrees + 360) % 360;
    }
}
