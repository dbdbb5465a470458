package com.pingan.course.module.ai.face.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pingan.ai.face.manager.PaFaceDetectorManager;

/**
 * Sets up the face detector for supervised practice: the cloud-platform login parameters are kept
 * from setLoginParams, and init hands out a detector once the camera may be used.
 */
public class FaceDetectorInitHelper {

    public interface InitCallback {
        void initSuccess(PaFaceDetectorManager manager);

        /**
         * @param isOpen whether the camera permission was granted (false: it was not)
         */
        void initFail(boolean isOpen, Throwable throwable);
    }

    public static String umId;
    public static String userId;
    public static String sid;

    public static void setLoginParams(String umId, String userId, String sid) {
        FaceDetectorInitHelper.umId = umId;
        FaceDetectorInitHelper.userId = userId;
        FaceDetectorInitHelper.sid = sid;
    }

    public static void init(Activity activity, InitCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            callback.initFail(false, new SecurityException("camera permission not granted"));
            return;
        }
        callback.initSuccess(initDetectorManager(activity));
    }

    public static PaFaceDetectorManager initDetectorManager(Activity activity) {
        return new PaFaceDetectorManager();
    }
}
