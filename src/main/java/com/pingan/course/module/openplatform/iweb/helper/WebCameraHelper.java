/*
 * Shows a live camera preview inside a web page's container. The constructor finds the preview
 * frame and its surrounding layout. openCamera opens a camera, wraps it in a CameraPreview added
 * to the frame and reveals the layout. closeCamera releases the camera, empties the frame and
 * hides the layout. isCameraOpened stops repeated opens from adding a second preview, and destroy
 * closes the camera and drops the activity.
 */
package com.pingan.course.module.openplatform.iweb.helper;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.util.log.Logger;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.webview.activity.fragment.CameraPreview;

public class WebCameraHelper {
    private static final String TAG = "WebCameraHelper";
    private boolean isCameraOpened;
    private Camera mCamera;

    private RelativeLayout mCameraPreviewLayout;
    private FrameLayout mCameraPreview;
    private Activity mActivity;
    private static final int CAMERA_ID = 0;

    /**
     * Both views are looked up in container by these ids, and the casts fix their types.
     */
    public WebCameraHelper(Activity mActivity, View container) {
        this.mActivity = mActivity;
        mCameraPreviewLayout = (RelativeLayout) container.findViewById(R.id.camera_preview_layout);
        mCameraPreview = (FrameLayout) container.findViewById(R.id.camera_preview);
    }

    // 判断摄像头对象是否可用的方法
    private Camera getCameraInstance(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            Logger.error(TAG, "Camera " + cameraId + " is not available: " + e.getMessage());
        }
        return camera;
    }

    /**
     * Can run any number of times, since every step checks for null; the flag is cleared first so
     * a later openCamera starts over.
     */
    public void closeCamera() {
        isCameraOpened = false;
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        if (mCameraPreview != null) {
            mCameraPreview.removeAllViews();
        }
        if (mCameraPreviewLayout != null) {
            mCameraPreviewLayout.setVisibility(View.GONE);
        }
    }


    /**
     * With the activity cleared, a later openCamera returns before opening anything.
     */
    public void destroy() {
        closeCamera();
        mActivity = null;
    }

    public boolean openCamera() {
        if (isCameraOpened) {
            return true;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return true;
        }
        // Proceeds only when the device reports exactly two cameras, then opens index 1 and reads
        // that camera's info for the preview.
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras != 2) {
            return false;
        }

        mCamera = getCameraInstance(1);
        Camera.CameraInfo info = null;
        if (mCamera != null) {
            info = new Camera.CameraInfo();
            Camera.getCameraInfo(1, info);
        }
        if (mCamera == null) {
            return false;
        } else {
            // The current display rotation and the camera info are passed to CameraPreview along
            // with the camera.
            int displayOrientation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
            CameraPreview preview = new CameraPreview(mActivity, mCamera, info, displayOrientation);
            // Old preview views are removed first, so the frame holds only the new preview.
            mCameraPreview.removeAllViews();
            mCameraPreview.addView(preview);
            mCameraPreviewLayout.setVisibility(View.VISIBLE);
            isCameraOpened = true;
        }
        return true;
    }
}
